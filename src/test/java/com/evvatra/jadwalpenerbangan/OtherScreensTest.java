/*
 * Covers the smaller screens and parts: NoConnectionActivity's title, icon and try-again button,
 * which closes it; UpdateActivity's button, which opens the Play page online and
 * NoConnectionActivity offline; FirebaseMessagingAppService, which posts a notification only for a
 * message with a notification part; and updateData on each of the four adapters.
 */
package com.evvatra.jadwalpenerbangan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evvatra.jadwalpenerbangan.proxy.domain.Airline;
import com.evvatra.jadwalpenerbangan.proxy.domain.Airport;
import com.evvatra.jadwalpenerbangan.proxy.domain.Flight;
import com.evvatra.jadwalpenerbangan.proxy.domain.IData;
import com.evvatra.jadwalpenerbangan.proxy.domain.Schedule;
import com.evvatra.jadwalpenerbangan.service.FirebaseMessagingAppService;
import com.evvatra.jadwalpenerbangan.view.activity.MainActivity;
import com.evvatra.jadwalpenerbangan.view.activity.NoConnectionActivity;
import com.evvatra.jadwalpenerbangan.view.activity.SplashActivity;
import com.evvatra.jadwalpenerbangan.view.activity.UpdateActivity;
import com.evvatra.jadwalpenerbangan.view.adapter.AirlineAdapter;
import com.evvatra.jadwalpenerbangan.view.adapter.AirportAdapter;
import com.evvatra.jadwalpenerbangan.view.adapter.FlightAdapter;
import com.evvatra.jadwalpenerbangan.view.adapter.ScheduleAdapter;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The no-connection screen, the update prompt, push messages and the adapters' updateData.
 */
public class OtherScreensTest extends AppTestSupport
{
	@Test
	public void noConnectionShowsIconAndTryAgainCloses()
	{
		NoConnectionActivity activity = Robolectric.buildActivity(NoConnectionActivity.class).setup().get();
		
		assertEquals(activity.getString(R.string.app_name), title(activity));
		assertEquals(activity.getString(R.string.md_cloud_outline_off), text(activity.getWindow().getDecorView(), R.id.txtNoConnectionIcon));
		// btnUpdate is the try-again button here; UpdateActivity below uses the same ids btnUpdate
		// and txtNoConnectionIcon.
		activity.findViewById(R.id.btnUpdate).performClick();
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void updateOpensTheStorePageOrNoConnectionOffline()
	{
		UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		View button = activity.findViewById(R.id.btnUpdate);
		
		assertEquals(activity.getString(R.string.app_update_new_version), title(activity));
		assertEquals(activity.getString(R.string.md_google_play), text(activity.getWindow().getDecorView(), R.id.txtNoConnectionIcon));
		// Online, the button starts a VIEW intent for the Play site resource plus the package
		// name.
		button.performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(activity.getString(R.string.app_website_play) + activity.getPackageName(), store.getDataString());
		// Going offline after the first click makes the same button open NoConnectionActivity
		// instead.
		goOffline();
		button.performClick();
		assertEquals(NoConnectionActivity.class.getName(), started(activity));
	}
	
	@Test
	public void notificationMessagePostsANotificationThatOpensSplashAndDataOnlyPostsNone()
	{
		// create runs the service's setup, so onMessageReceived can be called on it directly.
		FirebaseMessagingAppService service = Robolectric.buildService(FirebaseMessagingAppService.class).create().get();
		NotificationManager manager = (NotificationManager)context().getSystemService(Context.NOTIFICATION_SERVICE);
		// A message with only data fields must post nothing.
		Bundle dataOnly = new Bundle();
		dataOnly.putString("flight", "GA 407");
		// The second bundle is the one that posts a notification, and its body string becomes the
		// notification's text.
		Bundle withNotification = new Bundle();
		withNotification.putString("gcm.n.e", "1");
		withNotification.putString("gcm.n.body", "GA 407 telah mendarat");
		
		service.onMessageReceived(new RemoteMessage(dataOnly));
		assertEquals(0, shadowOf(manager).getAllNotifications().size());
		service.onMessageReceived(new RemoteMessage(withNotification));
		
		List<Notification> notifications = shadowOf(manager).getAllNotifications();
		assertEquals(1, notifications.size());
		Notification notification = notifications.get(0);
		// The notification's channel must have been created, or newer Android releases would not
		// show it.
		assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
		assertEquals(context().getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("GA 407 telah mendarat", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Tapping the notification starts the app again at its splash screen.
		assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
	
	@Test
	public void updateDataReplacesEachAdaptersRows()
	{
		MainActivity activity = open(MainActivity.class, null);
		Airport airport = new Airport();
		airport.setName("Kualanamu");
		
		((AirportAdapter)list(activity).getAdapter()).updateData(new ArrayList<IData>(Arrays.asList(airport)));
		// idle lets the list rebind after updateData.
		idle();
		
		// getChildCount counts laid-out rows, so one child means the three loaded airports are
		// gone from the screen, not only from the count.
		assertEquals(1, list(activity).getChildCount());
		assertEquals("Kualanamu", text(row(activity, 0), R.id.txtName));
		ArrayList<IData> empty = new ArrayList<>();
		// The other adapters start empty, have no RecyclerView attached, and are checked only by
		// item count.
		AirlineAdapter airlines = new AirlineAdapter(activity, empty);
		airlines.updateData(new ArrayList<IData>(Arrays.asList(new Airline(), new Airline())));
		FlightAdapter flights = new FlightAdapter(activity, empty);
		flights.updateData(new ArrayList<IData>(Arrays.asList(new Flight("AD", "Domestik Kedatangan"), new Flight("DD", "Domestik Keberangkatan"))));
		ScheduleAdapter schedules = new ScheduleAdapter(activity, empty);
		schedules.updateData(new ArrayList<IData>(Arrays.asList(new Schedule(), new Schedule())));
		assertEquals(Arrays.asList(2, 2, 2), Arrays.asList(airlines.getItemCount(), flights.getItemCount(), schedules.getItemCount()));
	}
}
