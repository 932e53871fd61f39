/*
 * Shows the details of one flight schedule. onCreate reads the airport, flight type, airline,
 * schedule id and flight code from the launching intent, titles the toolbar with the flight code
 * and binds the views. It then calls getData, which, when a connection exists, shows the progress
 * bar and hands a ScheduleCriteria holding the schedule id to a GetScheduleInfoTask along with a
 * reference to this activity; without a connection it opens NoConnectionActivity. showdata hides
 * the progress bar and fills the text views from a Schedule. Each method catches its own
 * exceptions and only logs them.
 */
package com.evvatra.jadwalpenerbangan.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvatra.jadwalpenerbangan.R;
import com.evvatra.jadwalpenerbangan.helper.AdmobHelper;
import com.evvatra.jadwalpenerbangan.helper.FontManager;
import com.evvatra.jadwalpenerbangan.helper.NetworkHelper;
import com.evvatra.jadwalpenerbangan.proxy.async.GetScheduleInfoTask;
import com.evvatra.jadwalpenerbangan.proxy.domain.Schedule;
import com.evvatra.jadwalpenerbangan.proxy.domain.ScheduleCriteria;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class ScheduleInfoActivity extends AppCompatActivity {

    public static final String NAME = "ScheduleInfoActivity";

    private FirebaseAnalytics firebaseAnalytics;

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private SmoothProgressBar progressBar;
    /**
     * Public so code outside the activity, such as the task that receives this activity in
     * getData, can reach these views directly.
     */
    public TextView txtImgPlane;
    public TextView txtKodePenerbangan;
    public TextView txtMaskapai;
    public TextView txtJadwal;
    public TextView txtAsal;
    public TextView txtTerminal;
    public TextView txtStatus;
    public LinearLayout lnrText;
    public LinearLayout lnrImage;
    public TextView lblAsal;

    private AdmobHelper admobBanner;

    private int idAirport = 0;
    private String airportName = "";
    private String flightType = "";
    private String airlineName = "";
    private Long idSchedule = new Long(0);
    private String flightCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_schedule_info);

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            appBarLayout = findViewById(R.id.appBarLayout);

            // Extras missing from the intent fall back to 0 for the numeric ones and null for the
            // strings, replacing the field initialisers.
            idAirport = getIntent().getIntExtra("idAirport", 0);
            airportName = getIntent().getStringExtra("airportName");
            flightType = getIntent().getStringExtra("flightType");
            airlineName = getIntent().getStringExtra("airlineName");
            idSchedule = getIntent().getLongExtra("idSchedule", 0);
            flightCode = getIntent().getStringExtra("flightCode");

            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(flightCode);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            progressBar = findViewById(R.id.progressBar);

            txtKodePenerbangan = findViewById(R.id.txtKodePenerbangan);
            txtMaskapai = findViewById(R.id.txtMaskapai);
            txtAsal = findViewById(R.id.txtAsal);
            txtJadwal = findViewById(R.id.txtJadwal);
            txtTerminal = findViewById(R.id.txtTerminal);
            txtStatus = findViewById(R.id.txtStatus);

            txtImgPlane = findViewById(R.id.txtImgPlane);
            // The icon font maps the md_airplane string to a glyph, so the typeface must be set
            // for the text to render as the airplane icon.
            txtImgPlane.setTypeface(FontManager.getTypeface(this, "fonts/materialdesignicons-webfont.ttf"));
            txtImgPlane.setText(R.string.md_airplane);

            lblAsal = findViewById(R.id.lblAsal);

            lnrText = findViewById(R.id.lnrText);

            // Runs only after every view is bound, because getData shows progressBar and the
            // fetched result lands in these views; an exception earlier in onCreate skips both
            // this and the banner.
            getData();

            showAdmobBanner(this);

        }catch (Exception ex){
            Log.e(NAME, "Can't create activity");
        }
    }

    private void showAdmobBanner(Activity activity){
        try {
            admobBanner = new AdmobHelper();
            admobBanner.showAdmob(activity);
        }catch (Exception ex){
            Log.e(NAME, "Can't show admob banner");
        }
    }

    private void getData(){
        try {
            if (NetworkHelper.hasConnection(this)) {
                progressBar.setVisibility(View.VISIBLE);
                ScheduleCriteria scheduleCriteria = new ScheduleCriteria();
                scheduleCriteria.setIdSchedule(idSchedule);
                GetScheduleInfoTask getScheduleInfoTask = new GetScheduleInfoTask();
                // The task gets this activity as a reference, which is how its result can reach
                // showdata and the public views.
                getScheduleInfoTask.scheduleInfoActivity = this;
                getScheduleInfoTask.execute(scheduleCriteria);
            } else {
                Intent noConnectionIntent = new Intent(this, NoConnectionActivity.class);
                startActivity(noConnectionIntent);
            }
        }catch (Exception ex){
            Log.e(NAME, "Can't get data");
        }
    }

    public void showdata(Schedule data){
        try {
            // Hidden first so the bar disappears even if filling the fields fails partway; fields
            // set before an exception keep their values.
            progressBar.setVisibility(View.GONE);

            // Flight types "AD" and "AI" label the place row "Asal ", and every other value labels
            // it "Tujuan "; a null flightType throws here and leaves every field empty.
            if (flightType.equals("AD") || flightType.equals("AI")){
                lblAsal.setText("Asal ");
            }else{
                lblAsal.setText("Tujuan ");
            }

            txtKodePenerbangan.setText(data.getCode());
            txtMaskapai.setText(": " + data.getAirline());
            txtAsal.setText(": " + data.getOrigin());
            // Keeps the first 16 characters of the date; a date shorter than that throws, so
            // terminal and status stay unset.
            txtJadwal.setText(": " + data.getDate().substring(0, 16));
            txtTerminal.setText(": " + data.getTerminal());
            txtStatus.setText(": " + data.getStatus());
        }catch (Exception ex){
            Log.e(NAME, "Can't show data");
        }
    }

}
