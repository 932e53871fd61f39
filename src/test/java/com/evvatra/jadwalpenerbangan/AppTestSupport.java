/*
 * Base for the Robolectric tests: before each test it starts the flight-info replacement from its
 * data file, points HTTPHelper at the address that start returns, and signs out of Firebase, and
 * after each test it stops the service. useService lets a test swap in a service built from its
 * own JSON. Subclasses open screens with open, which waits for the data to arrive, then read rows,
 * texts, started screens and snackbars through the static helpers.
 */
package com.evvatra.jadwalpenerbangan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvatra.jadwalpenerbangan.helper.HTTPHelper;
import com.google.firebase.auth.FirebaseAuth;

import flightinfo.FlightInfoService;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the flight-info replacement for each test, points the app at it, and starts signed out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public abstract class AppTestSupport
{
	/**
	 * The running replacement; stopService stops whichever one useService set last.
	 */
	protected FlightInfoService service;
	
	@Before
	public void startService() throws Exception
	{
		useService(FlightInfoService.withDataFile());
		// Each test starts signed out; tests that need a user sign in themselves.
		FirebaseAuth.getInstance().signOut();
	}
	
	@After
	public void stopService()
	{
		service.stop();
	}
	
	protected void useService(FlightInfoService replacement) throws Exception
	{
		// Stops the default service before a test swaps in its own, so only one runs at a time.
		if(service != null)
		{
			service.stop();
		}
		service = replacement;
		// HTTPHelper.postJSON swaps SERVICE_ADDRESS in each request URL for this returned address.
		System.setProperty(HTTPHelper.SERVICE_ADDRESS_SETTING, service.start());
	}
	
	protected static Context context()
	{
		return RuntimeEnvironment.getApplication();
	}
	
	protected static void goOffline()
	{
		ConnectivityManager manager = (ConnectivityManager)context().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
	}
	
	/**
	 * Starts the activity as Android would and waits until its progress bar, if any, is gone.
	 */
	protected static <T extends Activity> T open(Class<T> type, Intent intent)
	{
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		View progressBar = activity.findViewById(R.id.progressBar);
		long end = System.currentTimeMillis() + 10000;
		// The loop runs queued main-thread work and sleeps 10 ms until the bar is GONE, failing
		// after ten seconds of wall time; a screen with no progress bar skips the loop.
		while(progressBar != null && progressBar.getVisibility() != View.GONE)
		{
			assertTrue("the screen's data did not arrive", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			sleep(10);
		}
		// A last 100 ms of looper time runs work posted as the load finished.
		idle();
		return activity;
	}
	
	protected static void idle()
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
	
	protected static void sleep(long millis)
	{
		try
		{
			Thread.sleep(millis);
		}
		catch(InterruptedException ex)
		{
			throw new AssertionError(ex);
		}
	}
	
	protected static RecyclerView list(Activity activity)
	{
		return (RecyclerView)activity.findViewById(R.id.recycleView);
	}
	
	protected static View row(Activity activity, int position)
	{
		// findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
		// works only on rows on screen.
		return list(activity).findViewHolderForAdapterPosition(position).itemView;
	}
	
	protected static String text(View parent, int id)
	{
		return ((TextView)parent.findViewById(id)).getText().toString();
	}
	
	/**
	 * Taps a row and returns the intent of the screen that it starts.
	 */
	protected static Intent tap(Activity activity, int position)
	{
		row(activity, position).performClick();
		// getNextStartedActivity removes the intent it returns, so the next call sees only later
		// screens.
		return shadowOf(activity).getNextStartedActivity();
	}
	
	/**
	 * The class name of the next screen that the activity started, or null.
	 */
	protected static String started(Activity activity)
	{
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}
	
	/**
	 * The text of the snackbar that the screen shows, or null.
	 */
	protected static String snackbar(Activity activity)
	{
		// Idles first so a snackbar the screen just posted is attached before the lookup.
		idle();
		TextView text = (TextView)activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
		return text == null ? null : text.getText().toString();
	}
	
	protected static String title(Activity activity)
	{
		return String.valueOf(((androidx.appcompat.app.AppCompatActivity)activity).getSupportActionBar().getTitle());
	}
}
