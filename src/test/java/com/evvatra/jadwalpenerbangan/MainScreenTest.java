/*
 * Checks MainActivity beyond its list: each online menu item starts a VIEW intent for its page,
 * about shows a dialog built from string resources, and sign-out ends the Firebase session and
 * closes the screen, while offline every online item and sign-out open NoConnectionActivity
 * instead. It also counts launches up to the rating prompt and reads the ad library's log lines to
 * check the banner and the interstitial cycle.
 */
package com.evvatra.jadwalpenerbangan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evvatra.jadwalpenerbangan.constant.AppConstants;
import com.evvatra.jadwalpenerbangan.view.activity.MainActivity;
import com.evvatra.jadwalpenerbangan.view.activity.NoConnectionActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.sbstrm.appirater.Appirater;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The main menu, the rating prompt and the ads.
 */
public class MainScreenTest extends AppTestSupport
{
	/**
	 * Menu items that need a network, in the order menuItemsOpenTheirPages pairs them with pages.
	 */
	private static final int[] ONLINE_ITEMS = {R.id.action_rate, R.id.action_google_play, R.id.action_twitter, R.id.action_facebook};
	
	private static String storePage()
	{
		// The store page that both the rate item and the rating prompt open.
		return "market://details?id=" + context().getPackageName();
	}
	
	private static String clickAndRead(MainActivity activity, int item)
	{
		shadowOf(activity).clickMenuItem(item);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// If the item started nothing, intent is null and the test fails here.
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}
	
	@Test
	public void menuItemsOpenTheirPages()
	{
		MainActivity activity = open(MainActivity.class, null);
		// The Play page is the site resource with the package name appended.
		String[] pages = {storePage(), activity.getString(R.string.app_website_play) + activity.getPackageName(),
				activity.getString(R.string.app_website_twitter), activity.getString(R.string.app_website_facebook)};
		
		for(int i = 0; i < ONLINE_ITEMS.length; i++)
		{
			assertEquals(pages[i], clickAndRead(activity, ONLINE_ITEMS[i]));
		}
	}
	
	@Test
	public void aboutShowsDeveloperAndDescription()
	{
		MainActivity activity = open(MainActivity.class, null);
		
		shadowOf(activity).clickMenuItem(R.id.action_about);
		
		MaterialDialog dialog = (MaterialDialog)ShadowDialog.getLatestDialog();
		// content_about holds the words developer and description, which the dialog replaces with
		// those two resources.
		assertEquals(activity.getString(R.string.content_about).replace("developer", activity.getString(R.string.app_developer))
				.replace("description", activity.getString(R.string.app_description)), dialog.getContentView().getText().toString());
	}
	
	@Test
	public void signOutSignsOutAndClosesMain()
	{
		FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token", null));
		MainActivity activity = open(MainActivity.class, null);
		
		shadowOf(activity).clickMenuItem(R.id.action_signout);
		
		assertNull(FirebaseAuth.getInstance().getCurrentUser());
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void offlineMenuItemsOpenNoConnection()
	{
		MainActivity activity = open(MainActivity.class, null);
		// Signing in after opening, then going offline, lets the loop show that sign-out offline
		// only opens NoConnectionActivity and keeps the user.
		FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token", null));
		goOffline();
		
		for(int item : new int[]{R.id.action_rate, R.id.action_google_play, R.id.action_twitter, R.id.action_facebook, R.id.action_signout})
		{
			shadowOf(activity).clickMenuItem(item);
			assertEquals(NoConnectionActivity.class.getName(), started(activity));
		}
		assertTrue(FirebaseAuth.getInstance().getCurrentUser() != null);
	}
	
	@Test
	public void ratingPromptComesAtTheThresholdAndRatingOpensTheStore()
	{
		// Launches 1 to LAUNCHES_UNTIL_PROMPT minus 1 each set up a MainActivity without a prompt;
		// the next launch reaches the threshold and gets it.
		for(int launch = 1; launch < Appirater.LAUNCHES_UNTIL_PROMPT; launch++)
		{
			Robolectric.buildActivity(MainActivity.class).setup();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		// The positive button rates the app, which opens the store page.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(storePage(), shadowOf(activity).getNextStartedActivity().getDataString());
	}
	
	private static long logged(String tag, String message)
	{
		// The test sees ad activity only through these log lines, matched by exact text.
		return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
	}
	
	@Test
	public void bannerLoadsAndAirportTapsShowTheInterstitialOnceACycle()
	{
		MainActivity activity = open(MainActivity.class, null);
		// Opening MainActivity loads its banner exactly once.
		assertEquals(1, logged(AdView.NAME, "Banner loaded"));
		
		// The loop expects the first show on tap 3 and the next on tap 3 + cycle, so one cycle is
		// ADMOB_INTERSTITIAL_MAX + 1 taps: with 5 that is 6, and the 12 taps show it at taps 3 and
		// 9.
		int cycle = AppConstants.ADMOB_INTERSTITIAL_MAX + 1;
		for(int tap = 1; tap <= 2 * cycle; tap++)
		{
			row(activity, 0).performClick();
			assertEquals(tap < 3 ? 0 : tap < 3 + cycle ? 1 : 2, logged(InterstitialAd.NAME, "Interstitial shown"));
		}
		// The interstitial is loaded again after showing, ready for the next cycle.
		assertTrue(activity.admobInterstitial.getInterstitialAd().isLoaded());
	}
}
