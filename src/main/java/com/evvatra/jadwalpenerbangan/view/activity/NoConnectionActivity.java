/*
 * Shows an offline notice with a large cloud-off icon and a banner ad. MainActivity and
 * ScheduleActivity open it when NetworkHelper reports no connection. It has no retry logic of its
 * own: the toolbar back arrow and the try-again button both just call finish, which returns to the
 * screen that opened it.
 */
package com.evvatra.jadwalpenerbangan.view.activity;

import android.app.Activity;
import android.graphics.Color;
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

public class NoConnectionActivity extends AppCompatActivity {
    public static final String NAME = "NoConnectionActivity";
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private Button btnTryAgain;
    private TextView txtNoConnectionIcon;
    private AdmobHelper admobBanner;

    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup is one try block, so a failure such as a missing view stops every later step and
        // is only logged.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_no_connection);

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            appBarLayout = findViewById(R.id.appBarLayout);
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.app_name);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            btnTryAgain = findViewById(R.id.btnUpdate);
            // Try-again only closes this screen. It neither checks the network nor reloads data,
            // so the calling screen shows what it had until the user refreshes there.
            btnTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            txtNoConnectionIcon = findViewById(R.id.txtNoConnectionIcon);
            txtNoConnectionIcon.setTypeface(FontManager.getTypeface(this, "fonts/materialdesignicons-webfont.ttf"));
            // The size is in scaled pixels, the default unit of setTextSize, so the glyph grows
            // with the user's font-size setting.
            txtNoConnectionIcon.setTextSize(150);
            txtNoConnectionIcon.setTextColor(ContextCompat.getColor(NoConnectionActivity.this, R.color.accent));
            txtNoConnectionIcon.setBackgroundColor(Color.TRANSPARENT);
            // The icon is a character of the icon font, so md_cloud_outline_off renders as the
            // symbol only with the typeface set above.
            txtNoConnectionIcon.setText(getString(R.string.md_cloud_outline_off));

            showAdmobBanner(NoConnectionActivity.this);
        } catch (Exception ex) {
            Log.e(NAME, "Can't create activity");
        }
    }

    private void showAdmobBanner(final Activity activity) {
        try {
            admobBanner = new AdmobHelper();
            admobBanner.showAdmob(activity);
        } catch (Exception ex) {
            Log.e(NAME, "Can't show admob banner");
        }
    }
}
