/*
 * Shows flight schedules for one airport, flight type and airline passed in through the starting
 * Intent. onCreate copies those extras into fields, titles the toolbar with the airline name and
 * calls getData. getData packs the airport id, flight type and airline name into a
 * ScheduleCriteria and runs a GetScheduleTask that holds a reference to this activity; when
 * offline it opens NoConnectionActivity instead. showData installs a ScheduleAdapter that gets all
 * four values, including the airport name that the criteria leave out, or shows a not-found
 * Snackbar. The toolbar refresh button repeats getData with the same fields.
 */
package com.evvatra.jadwalpenerbangan.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.evvatra.jadwalpenerbangan.R;
import com.evvatra.jadwalpenerbangan.helper.AdmobHelper;
import com.evvatra.jadwalpenerbangan.helper.FontManager;
import com.evvatra.jadwalpenerbangan.helper.NetworkHelper;
import com.evvatra.jadwalpenerbangan.proxy.async.GetScheduleTask;
import com.evvatra.jadwalpenerbangan.proxy.domain.IData;
import com.evvatra.jadwalpenerbangan.proxy.domain.ScheduleCriteria;
import com.evvatra.jadwalpenerbangan.view.adapter.ScheduleAdapter;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;

public class ScheduleActivity extends AppCompatActivity {
    public static final String NAME = "ScheduleActivity";
    private ScheduleAdapter scheduleAdapter;
    private int idAirport = 0;
    private String airportName = "";
    private String flightType = "";
    private String airlineName = "";

    private Toolbar toolbar;
    private ArrayList<IData> dataList;
    private SmoothProgressBar progressBar;
    private RecyclerView recyclerView;
    private CoordinatorLayout coordinatorLayout;
    private Button btnRefresh;

    private AdmobHelper admobBanner;
    public AdmobHelper admobInterstitial;
    public Integer totalNextShowInterstitial = 0;

    private FirebaseAnalytics firebaseAnalytics;
    private FirebaseAuth firebaseAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_schedule);

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            firebaseAuth = FirebaseAuth.getInstance();

            // getIntExtra falls back to 0 when idAirport is absent, but getStringExtra returns
            // null for a missing key. A missing string extra therefore replaces the empty-string
            // default with null.
            idAirport = getIntent().getIntExtra("idAirport", 0);
            airportName = getIntent().getStringExtra("airportName");
            flightType = getIntent().getStringExtra("flightType");
            airlineName = getIntent().getStringExtra("airlineName");

            coordinatorLayout = findViewById(R.id.coordinatorLayout);
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The navigation arrow only finishes this activity, which returns to the screen that
            // opened it.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            getSupportActionBar().setTitle(airlineName);

            progressBar = findViewById(R.id.progressBar);
            recyclerView = findViewById(R.id.recycleView);

            // Called only after progressBar and recyclerView are bound, because getData and
            // showData use both.
            getData();
            showAdmobBanner(ScheduleActivity.this);
        } catch (Exception ex) {
            Log.e(NAME, "Can't create activity");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_detail, menu);
            // Expects the first item of menu_detail to have a Button action view; the refresh
            // symbol is a text glyph drawn in the icon font.
            btnRefresh = (Button) menu.getItem(0).getActionView();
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
        // Returns false for every item; the refresh action view handles its own clicks through the
        // listener set above, so nothing else in the menu acts here.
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

    public void getData() {
        try {
            if (NetworkHelper.hasConnection(this)) {
                progressBar.setVisibility(View.VISIBLE);
                // The criteria are rebuilt from the fields on every call, so a refresh repeats the
                // same query; airportName is not part of it.
                ScheduleCriteria scheduleCriteria = new ScheduleCriteria();
                scheduleCriteria.setIdAirport(idAirport);
                scheduleCriteria.setFlightType(flightType);
                scheduleCriteria.setAirlineName(airlineName);

                GetScheduleTask getScheduleTask = new GetScheduleTask();
                getScheduleTask.scheduleActivity = ScheduleActivity.this;
                // The criteria object is the task's only argument, and the activity reference is
                // set on the task before it starts.
                getScheduleTask.execute(scheduleCriteria);
            } else {
                startActivity(new Intent(ScheduleActivity.this, NoConnectionActivity.class));
            }
        } catch (Exception ex) {
            Log.e(NAME, "Can't get data");
        }
    }

    public void showData(ArrayList<IData> dataList) {
        try {
            // Hidden first so the bar clears for null and empty results as well.
            progressBar.setVisibility(View.GONE);
            // Null and empty lists produce the same Snackbar and leave any earlier list on screen.
            if (dataList != null) {
                if (dataList.size() > 0) {
                    // Each successful load creates a new adapter carrying all four context values,
                    // along with a new layout manager, so it replaces any list shown before.
                    scheduleAdapter = new ScheduleAdapter(this, dataList);
                    scheduleAdapter.setIdAirport(idAirport);
                    scheduleAdapter.setAirportName(airportName);
                    scheduleAdapter.setFlightType(flightType);
                    scheduleAdapter.setAirlineName(airlineName);
                    recyclerView.setAdapter(scheduleAdapter);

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
}
