/*
 * Screen that prompts the user to install a newer version of the app. onCreate sets up a toolbar
 * whose up arrow closes the screen, and an update button that opens a link built from the
 * app_website_play string plus the package name when a connection exists, or NoConnectionActivity
 * otherwise. It also draws a large icon-font glyph and adds an AdMob banner through AdmobHelper.
 * Any exception during setup is logged and the remaining steps are skipped.
 */
package com.evvatra.jadwalpenerbangan.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvatra.jadwalpenerbangan.R;
import com.evvatra.jadwalpenerbangan.helper.AdmobHelper;
import com.evvatra.jadwalpenerbangan.helper.FontManager;
import com.evvatra.jadwalpenerbangan.helper.NetworkHelper;

public class UpdateActivity extends AppCompatActivity {

    public static final String NAME = "UpdateActivity";

    private FirebaseAnalytics firebaseAnalytics;

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private Button btnUpdate;
    private TextView txtUpdateIcon;

    private AdmobHelper admobBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_update);

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            appBarLayout = findViewById(R.id.appBarLayout);

            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.app_update_new_version);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            btnUpdate = findViewById(R.id.btnUpdate);
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked on each click rather than at creation, so connectivity gained or
                    // lost while the screen is open is taken into account.
                    if (NetworkHelper.hasConnection(view.getContext())) {
                        // The package name is appended to the resource string with no separator,
                        // and ACTION_VIEW leaves the choice of handler to the system.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_website_play) + getPackageName()));
                        startActivity(intent);
                    } else {
                        Intent noConnectionIntent = new Intent(view.getContext(), NoConnectionActivity.class);
                        startActivity(noConnectionIntent);
                    }
                }
            });

            // The icon view uses the txtNoConnectionIcon id from this layout; the icon font turns
            // md_google_play into a glyph drawn at 150 scaled pixels in the accent colour over a
            // transparent background.
            txtUpdateIcon = findViewById(R.id.txtNoConnectionIcon);
            txtUpdateIcon.setTypeface(FontManager.getTypeface(this, "fonts/materialdesignicons-webfont.ttf"));
            txtUpdateIcon.setTextSize(150);
            txtUpdateIcon.setTextColor(ContextCompat.getColor(this,R.color.accent));
            txtUpdateIcon.setBackgroundColor(Color.TRANSPARENT);
            txtUpdateIcon.setText(getString(R.string.md_google_play));

            showAdmobBanner(this);

        }catch (Exception ex){
            Log.e(NAME, "Can't create activity");
        }
    }

    /**
     * Failures in banner setup are caught here, so an ad problem only logs and never aborts
     * onCreate.
     */
    private void showAdmobBanner(Activity activity){
        try {
            admobBanner = new AdmobHelper();
            admobBanner.showAdmob(activity);
        }catch (Exception ex){
            Log.e(NAME, "Can't show admob banner");
        }
    }

}
