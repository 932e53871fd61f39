package host;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvatra.jadwalpenerbangan.helper.HTTPHelper;

import flightinfo.FlightInfoService;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Stand-in for Android starting the app (Android is the host, and Robolectric is that host here):
 * starts the flight-info replacement on 127.0.0.1, points the app's setting at it, launches the
 * app's launcher activity as Android would, prints the texts the screen shows and writes the
 * screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		FlightInfoService service = FlightInfoService.withDataFile();
		System.setProperty(HTTPHelper.SERVICE_ADDRESS_SETTING, service.start());
		
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		ComponentName component = launch.getComponent();
		Activity activity = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		ShadowLooper.idleMainLooper();
		
		View screen = activity.getWindow().getDecorView();
		System.out.println("Started " + component.getShortClassName() + "; the screen shows:");
		print(screen);
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try(FileOutputStream out = new FileOutputStream("target/start.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
		service.stop();
	}
	
	private static void print(View view)
	{
		if(view instanceof TextView && view.isShown())
		{
			System.out.println("  " + ((TextView)view).getText());
		}
		if(view instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
			{
				print(((ViewGroup)view).getChildAt(i));
			}
		}
	}
}
