/*
 * Shows the airport list screen. onCreate binds the views and toolbar, then calls getData. getData
 * checks the network and either starts a GetAirportTask that holds a reference to this activity,
 * or opens NoConnectionActivity. showData takes a list of IData, hides the progress bar and puts
 * an AirportAdapter, which also gets this activity, into the RecyclerView; an empty or null list
 * gets a not-found Snackbar instead. The toolbar refresh button reruns getData, and the overflow
 * menu leads to rating, store and social pages, an about dialog and Firebase sign-out. A banner is
 * shown at start, and an interstitial is loaded once and reloaded each time it is closed. Every
 * method catches its own exceptions and only logs them.
 */
package com.evvatra.jadwalpenerbangan.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.sbstrm.appirater.Appirater;
import com.evvatra.jadwalpenerbangan.R;
import com.evvatra.jadwalpenerbangan.constant.AppConstants;
import com.evvatra.jadwalpenerbangan.helper.AdmobHelper;
import com.evvatra.jadwalpenerbangan.helper.FontManager;
import com.evvatra.jadwalpenerbangan.helper.NetworkHelper;
import com.evvatra.jadwalpenerbangan.proxy.async.GetAirportTask;
import com.evvatra.jadwalpenerbangan.proxy.domain.IData;
import com.evvatra.jadwalpenerbangan.view.adapter.AirportAdapter;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Log tag shared by every catch block in this activity.
     */
    public static final String NAME = "MainActivity";
    private AirportAdapter airportAdapter;

    private Toolbar toolbar;
    private ArrayList<IData> dataList;
    private SmoothProgressBar progressBar;
    private RecyclerView recyclerView;
    private CoordinatorLayout coordinatorLayout;
    private Button btnRefresh;
    /**
     * Call counter for showAdmobInterstitial; it runs from 0 up to
     * AppConstants.ADMOB_INTERSTITIAL_MAX and then wraps back to 0.
     */
    public Integer totalNextShowInterstitial = 0;

    /**
     * Holds the interstitial; the close listener set in createAdmobInterstitial reloads through
     * this same helper instance.
     */
    public AdmobHelper admobInterstitial;
    private AdmobHelper admobBanner;

    private FirebaseAnalytics firebaseAnalytics;
    private FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup sits in one try block, so a failure at any step, including super.onCreate,
        // skips every later step and is only logged.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            firebaseAuth = FirebaseAuth.getInstance();

            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            toolbar = findViewById(R.id.toolbar);
            progressBar = findViewById(R.id.progressBar);
            recyclerView = findViewById(R.id.recycleView);

            // The toolbar has to be installed as the action bar first, or getSupportActionBar
            // returns null and setting the title throws.
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(R.string.app_name);
            // Called only after progressBar and recyclerView are bound, because getData shows the
            // progress bar and showData fills the RecyclerView.
            getData();

            showAdmobBanner(MainActivity.this);
            createAdmobInterstitial(MainActivity.this);
            Appirater.appLaunched(this, null);
        } catch (Exception ex) {
            Log.e(NAME, "Can't create activity");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_main, menu);
            // Expects the first item of menu_main to carry a Button as its action view. Any other
            // view type makes this cast throw, which is caught and logged, and the menu still
            // appears because true is returned below.
            btnRefresh = (Button) menu.getItem(0).getActionView();
            // The refresh symbol is a glyph of the Material Design icon font, so the button draws
            // the text md_refresh in that typeface instead of using an image.
            btnRefresh.setTypeface(FontManager.getTypeface(this, "fonts/materialdesignicons-webfont.ttf"));
            btnRefresh.setTextSize(24);
            btnRefresh.setTextColor(Color.WHITE);
            btnRefresh.setBackgroundColor(Color.TRANSPARENT);
            btnRefresh.setText(getString(R.string.md_refresh));
            btnRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getData();
                }
            });
        } catch (Exception ex) {
            Log.e(NAME, "Can't create option menu");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == R.id.action_rate) {
                rateIt();
            } else if (item.getItemId() == R.id.action_google_play) {
                goToPlayStore();
            } else if (item.getItemId() == R.id.action_twitter) {
                goToTwitter();
            } else if (item.getItemId() == R.id.action_facebook) {
                goToFacebook();
            } else if (item.getItemId() == R.id.action_about) {
                showAbout();
            }  else if (item.getItemId() == R.id.action_signout) {
                signOut();
            }
        }catch (Exception ex){
            Log.e(NAME, "Cant select option menu");
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }

    private void showAdmobBanner(final Activity activity) {
        try {
            admobBanner = new AdmobHelper();
            admobBanner.showAdmob(activity);
        } catch (Exception ex) {
            Log.e(NAME, "Can't show admob banner");
        }
    }

    private void createAdmobInterstitial(final Activity activity) {
        try {
            admobInterstitial = new AdmobHelper();
            admobInterstitial.loadAdmobInterstitial(activity);

            // The close listener is attached only if the first load produced an ad object right
            // away; otherwise no reload-on-close is set up.
            if (admobInterstitial.getInterstitialAd() != null) {
                admobInterstitial.getInterstitialAd().setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        try {
                            super.onAdClosed();
                            // Reloads as soon as the ad is dismissed so that the next
                            // showAdmobInterstitial call has a fresh ad.
                            admobInterstitial.loadAdmobInterstitial(activity);
                        } catch (Exception ex) {
                            Log.e(NAME, "Can't create new interstitial");
                        }
                    }
                });
            }
        } catch (Exception ex) {
            Log.e(NAME, "Can't create admob interstitial");
        }
    }

    public void showAdmobInterstitial() {
        try {
            // The counter cycles up to ADMOB_INTERSTITIAL_MAX; the ad is shown at one point of each cycle
            if (totalNextShowInterstitial == 2) {
                admobInterstitial.showAdmobInterstitial();
            }

            // Uses >= so that a counter already above the maximum also resets to 0.
            if (totalNextShowInterstitial >= AppConstants.ADMOB_INTERSTITIAL_MAX) {
                totalNextShowInterstitial = 0;
            } else {
                totalNextShowInterstitial++;
            }

        } catch (Exception ex) {
            Log.e(NAME, "Can't show admob interstitial");
        }
    }

    public void getData() {
        try {
            // When offline, no task starts and the progress bar is left as it was;
            // NoConnectionActivity is opened instead.
            if (NetworkHelper.hasConnection(this)) {
                progressBar.setVisibility(View.VISIBLE);
                GetAirportTask getAirportTask = new GetAirportTask();
                // The task receives this activity through its field before execute is called.
                getAirportTask.mainActivity = MainActivity.this;
                getAirportTask.execute();
            } else {
                startActivity(new Intent(MainActivity.this, NoConnectionActivity.class));
            }
        } catch (Exception ex) {
            Log.e(NAME, "Can't get data");
        }
    }

    public void showData(ArrayList<IData> dataList) {
        try {
            // Hidden first so the bar clears for null and empty results as well as for a filled
            // list.
            progressBar.setVisibility(View.GONE);
            // Null and empty lists get the same not-found Snackbar, and any adapter installed by
            // an earlier load stays on screen.
            if (dataList != null) {
                if (dataList.size() > 0) {
                    // Each successful load builds a new adapter and layout manager, so a refresh
                    // replaces the whole list instead of updating it.
                    airportAdapter = new AirportAdapter(this, dataList);
                    airportAdapter.setMainActivity(this);
                    recyclerView.setAdapter(airportAdapter);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                } else {
                    Snackbar.make(coordinatorLayout, getString(R.string.message_data_not_found), Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(coordinatorLayout, getString(R.string.message_data_not_found), Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Log.e(NAME, "Can't show data");
        }
    }

    private void signOut(){
        try{
            if (NetworkHelper.hasConnection(this)) {
                // Sign-out and finish happen only with a connection. When offline, the user stays
                // signed in and is sent to NoConnectionActivity. finish closes only this activity.
                firebaseAuth.signOut();
                finish();
            }else{
                startActivity(new Intent(MainActivity.this, NoConnectionActivity.class));
            }
        }catch (Exception ex){
            Log.e(NAME, "Can't Logout");
        }
    }

    private void rateIt(){
        try{
            if (NetworkHelper.hasConnection(this)) {
                Appirater.rateApp(this);
            }else{
                startActivity(new Intent(MainActivity.this, NoConnectionActivity.class));
            }
        }catch(Exception ex){
            Log.e(NAME, "Can't rate it");
        }
    }

    private void showAbout(){
        try{
            // String.replace swaps every occurrence of the literal words developer and description
            // in content_about for the app's developer and description strings, so those words
            // change wherever they appear in that text.
            String content = getResources().getString(R.string.content_about).
                    replace("developer", getString(R.string.app_developer)).
                    replace("description", getString(R.string.app_description));
            new MaterialDialog.Builder(MainActivity.this)
                    .title(getString(R.string.app_name))
                    .content(content)
                    .contentLineSpacing(1.6f)
                    .positiveText(getString(R.string.action_dismiss))
                    .show();
        }catch(Exception ex){
            Log.e(NAME, "Can't show about");
        }
    }

    private void goToPlayStore(){
        try {
            if (NetworkHelper.hasConnection(this)) {
                // The store address is built by appending this app's package name to
                // app_website_play.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_website_play) + getPackageName())));
            } else {
                startActivity(new Intent(MainActivity.this, NoConnectionActivity.class));
            }
        }catch(Exception ex){
            Log.e(NAME, "Can't go to Play Store");
        }
    }

    private void goToFacebook(){
        try {
            if (NetworkHelper.hasConnection(this)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_website_facebook))));
            } else {
                startActivity(new Intent(MainActivity.this, NoConnectionActivity.class));
            }
        }catch(Exception ex){
            Log.e(NAME, "Can't go to facebook");
        }
    }

    private void goToTwitter(){
        try {
            if (NetworkHelper.hasConnection(this)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_website_twitter))));
            } else {
                startActivity(new Intent(MainActivity.this, NoConnectionActivity.class));
            }
        }catch(Exception ex){
            Log.e(NAME, "Can't go to twitter");
        }
    }
}
