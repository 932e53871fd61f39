#!/usr/bin/env python3
"""Build step, run by Maven in generate-sources (what the Android Gradle plugin does on Android).

Unpacks the AARs that Maven copied to target/aars/, puts their classes on the class paths, packs
the app's resources and assets with the resources of the AARs into target/resources.ap_ (the apk
that Robolectric loads) with Debian's aapt, and writes R for the app and for each AAR's package.
"""
import glob
import os
import re
import shutil
import subprocess
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
R_DIR = "target/generated-sources/r"
# The support libraries give classes only: their resources have the same names in AndroidX.
CLASSES_ONLY = ("com.android.support.", "android.arch.")


def unpack(scope, classes_dir):
    """Unpacks each AAR of one scope and extracts its jars into classes_dir."""
    libraries = []
    for aar in sorted(glob.glob("target/aars/%s/*.aar" % scope)):
        name = os.path.basename(aar)[:-4]
        folder = os.path.join("target/aar", name)
        shutil.rmtree(folder, ignore_errors=True)
        with zipfile.ZipFile(aar) as archive:
            archive.extractall(folder)
        for jar in glob.glob(folder + "/classes.jar") + glob.glob(folder + "/libs/*.jar"):
            with zipfile.ZipFile(jar) as archive:
                archive.extractall(classes_dir)
        libraries.append((name, folder))
    return libraries


def symbols(path):
    """Reads an R.txt: {(type, name): (java type, value)}."""
    table = {}
    with open(path) as lines:
        for line in lines:
            parts = line.strip().split(" ", 3)
            if len(parts) == 4:
                table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_r(package, names, table):
    """Writes R for a library package with the names it uses and the app's values."""
    types = {}
    for (kind, name) in sorted(names):
        if (kind, name) in table:
            types.setdefault(kind, []).append((name,) + table[(kind, name)])
    folder = os.path.join(R_DIR, package.replace(".", "/"))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as out:
        out.write("package %s;\n\npublic final class R {\n" % package)
        for kind, fields in sorted(types.items()):
            out.write("    public static final class %s {\n" % kind)
            for name, java_type, value in fields:
                out.write("        public static %s %s = %s;\n" % (java_type, name, value))
            out.write("    }\n")
        out.write("}\n")


def main():
    libraries = unpack("main", "target/classes")
    unpack("test", "target/test-classes")

    resources = [folder + "/res" for name, folder in libraries
                 if os.path.isdir(folder + "/res") and not name.startswith(CLASSES_ONLY)]
    resources.sort(key=lambda res: "material-" not in res)
    shutil.rmtree(R_DIR, ignore_errors=True)
    os.makedirs(R_DIR)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
               "-S", "src/main/res"]
    for res in resources:
        command += ["-S", res]
    command += ["-A", "src/main/assets", "-I", FRAMEWORK, "-F", "target/resources.ap_",
                "-J", R_DIR, "--output-text-symbols", "target"]
    subprocess.run(command, check=True)

    table = symbols("target/R.txt")
    packages = {}
    for name, folder in libraries:
        manifest = folder + "/AndroidManifest.xml"
        if os.path.exists(folder + "/R.txt") and os.path.exists(manifest):
            with open(manifest) as text:
                package = re.search(r'package="([^"]+)"', text.read()).group(1)
            packages.setdefault(package, set()).update(symbols(folder + "/R.txt"))
    for package, names in packages.items():
        if package != "com.evvatra.jadwalpenerbangan":
            write_r(package, names, table)


main()
