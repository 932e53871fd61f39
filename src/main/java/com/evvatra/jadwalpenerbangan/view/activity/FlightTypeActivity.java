/*
 * Screen that lists the flight types for one airport, whose id and name come from the launching
 * intent; the name becomes the toolbar title. onCreate builds the toolbar and calls getData. When
 * online, getData shows the progress bar and runs a GetFlightTypeTask that holds a reference to
 * this activity. showData hides the bar, then attaches a FlightAdapter carrying the airport id and
 * name, or shows a not-found snackbar. The options-menu refresh button calls getData again.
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

import androidx.appcompat.app.ActionBar;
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
import com.evvatra.jadwalpenerbangan.proxy.async.GetFlightTypeTask;
import com.evvatra.jadwalpenerbangan.proxy.domain.IData;
import com.evvatra.jadwalpenerbangan.view.adapter.FlightAdapter;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;

public class FlightTypeActivity extends AppCompatActivity
{
	public static final String NAME = "FlightTypeActivity";
	// declarations
	public Integer totalNextShowInterstitial = 0;
	public AdmobHelper admobInterstitial;
	
	private CoordinatorLayout coordinatorLayout;
	private Toolbar toolbar;
	private SmoothProgressBar progressBar;
	private Button btnRefresh;
	private RecyclerView recyclerView;
	private ArrayList<IData> dataList;
	private FlightAdapter flightAdapter;
	
	private AdmobHelper admobBanner;
	
	private FirebaseAnalytics firebaseAnalytics;
	private FirebaseAuth firebaseAuth;
	
	/**
	 * Neither value is sent with the request; both only pass through to the adapter in showData,
	 * and the name also sets the title.
	 */
	private int idAirport = 0;
	private String airportName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_flight_type);
			
			// firebase
			firebaseAnalytics = FirebaseAnalytics.getInstance(this);
			firebaseAuth = FirebaseAuth.getInstance();
			
			// get intent
			Intent intent = getIntent();
			// A missing airport id reads as 0.
			idAirport = intent.getIntExtra("idAirport", 0);
			airportName = intent.getStringExtra("airportName");
			
			// coordinatorLayout instance
			coordinatorLayout = findViewById(R.id.coordinatorLayout);
			
			// set toolbar
			toolbar = findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			// Must follow setSupportActionBar; before that call there is no toolbar-backed bar to
			// configure.
			ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			// Tapping the up arrow finishes this activity and goes back to the screen that opened
			// it.
			toolbar.setNavigationOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					finish();
				}
			});
			// Unlike the airline screen, the title is the airport name itself, with no mapping
			// from codes.
			actionBar.setTitle(airportName);
			
			// progressBar instance
			progressBar = findViewById(R.id.progressBar);
			
			// recyclerView
			recyclerView = findViewById(R.id.recycleView);
			
			// get data
			getData();
			
			// show admob banner
			showAdmobBanner(this);
		}
		catch(Exception ex)
		{
			Log.e(NAME, "Can't create activity");
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		try
		{
			// inflate menu layout
			getMenuInflater().inflate(R.menu.menu_detail, menu);
			
			// get refresh button
			MenuItem refreshItem = menu.getItem(0);
			// Only works when the first item's action view is a Button; any other view throws
			// here, and the error is caught and logged without a refresh button.
			btnRefresh = (Button)refreshItem.getActionView();
			// The icon font draws the md_refresh text as a refresh symbol.
			btnRefresh.setTypeface(FontManager.getTypeface(this, "fonts/materialdesignicons-webfont.ttf"));
			btnRefresh.setTextSize(24);
			btnRefresh.setTextColor(Color.WHITE);
			btnRefresh.setBackgroundColor(Color.TRANSPARENT);
			btnRefresh.setText(getString(R.string.md_refresh));
			
			// button on click
			btnRefresh.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Refresh repeats the whole load, including the connection check and the
					// progress bar.
					getData();
				}
			});
		}
		catch(Exception ex)
		{
			Log.e(NAME, "Can't create option menu");
		}
		
		// The menu is displayed whether or not the button setup succeeded.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Menu selections are left unhandled because the refresh button and the up arrow each have
		// their own listeners.
		return false;
	}
	
	// ============================================================================================================================
	// public methods
	// ----------------------------------------------------------------------------------------------------------------------------
	/*
	 * Loads the flight types, or opens the no-connection screen when offline.
	 */
	public void getData()
	{
		try
		{
			if(NetworkHelper.hasConnection(this))
			{
				// showData hides the bar again once the data arrives.
				progressBar.setVisibility(View.VISIBLE);
				
				// A new task is built for every request, because one AsyncTask instance cannot be
				// executed twice.
				GetFlightTypeTask task = new GetFlightTypeTask();
				task.flightTypeActivity = this;
				// This request takes no criteria, so none are passed. The airport id
				// reaches only the adapter.
				task.execute();
			}
			else
			{
				// no connection
				Intent noConnectionIntent = new Intent(this, NoConnectionActivity.class);
				// Opens the offline screen without finishing this one, so pressing back returns
				// here.
				startActivity(noConnectionIntent);
			}
		}
		catch(Exception ex)
		{
			Log.e(NAME, "Can't get data");
		}
	}
	
	/*
	 * Shows the loaded flight types, or a message when there are none.
	 */
	public void showData(ArrayList<IData> dataList)
	{
		try
		{
			// Hidden for every outcome, including the not-found cases below.
			progressBar.setVisibility(View.GONE);
			// Both a null and an empty list end in the same not-found snackbar.
			if(dataList != null)
			{
				if(dataList.size() > 0)
				{
					// A new adapter replaces the previous one on each successful load.
					flightAdapter = new FlightAdapter(this, dataList);
					flightAdapter.setIdAirport(idAirport);
					flightAdapter.setAirportName(airportName);
					recyclerView.setAdapter(flightAdapter);
					// The vertical layout manager and animator are reapplied on every successful
					// load, together with the new adapter.
					LinearLayoutManager layoutManager = new LinearLayoutManager(this);
					layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
					recyclerView.setLayoutManager(layoutManager);
					recyclerView.setItemAnimator(new DefaultItemAnimator());
				}
				else
				{
					Snackbar.make(coordinatorLayout, this.getString(R.string.message_data_not_found), Snackbar.LENGTH_LONG).show();
				}
			}
			else
			{
				Snackbar.make(coordinatorLayout, this.getString(R.string.message_data_not_found), Snackbar.LENGTH_LONG).show();
			}
		}
		catch(Exception ex)
		{
			Log.e(NAME, "Can't show data");
		}
	}
	
	// ============================================================================================================================
	// private methods
	// ----------------------------------------------------------------------------------------------------------------------------
	private void showAdmobBanner(Activity activity)
	{
		try
		{
			// The helper instance is kept in admobBanner and rebuilt each time this runs.
			admobBanner = new AdmobHelper();
			admobBanner.showAdmob(activity);
		}
		catch(Exception ex)
		{
			Log.e(NAME, "Can't show admob banner");
		}
	}
	
}
