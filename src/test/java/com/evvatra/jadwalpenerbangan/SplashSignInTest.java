/*
 * Checks SplashActivity with Firebase sign-in: signed out it shows the version, title and sign-in
 * button and never moves on, while signed in it hides the button and opens MainActivity after
 * three seconds. signIn drives the button through the Google account picker and hands back the
 * picker's answer, so tests cover a chosen account, a cancelled picker and a refused credential.
 * Offline, the button opens NoConnectionActivity.
 */
package com.evvatra.jadwalpenerbangan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evvatra.jadwalpenerbangan.view.activity.MainActivity;
import com.evvatra.jadwalpenerbangan.view.activity.NoConnectionActivity;
import com.evvatra.jadwalpenerbangan.view.activity.SplashActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The splash screen and Google sign-in.
 */
public class SplashSignInTest extends AppTestSupport
{
	@Test
	public void splashShowsVersionAndSignInWhileSignedOut() throws Exception
	{
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		
		// The version label is v. followed by the installed package's versionName.
		String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		assertEquals("v." + versionName, text(activity.getWindow().getDecorView(), R.id.txtVersion));
		assertEquals(activity.getString(R.string.app_name), text(activity.getWindow().getDecorView(), R.id.txtTitle));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSignIn).getVisibility());
		// Four seconds is past the three-second delay a signed-in user gets, so nothing started
		// means a signed-out user stays on the splash screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(started(activity));
	}
	
	@Test
	public void signedInUserGoesToMainAfterThreeSeconds()
	{
		// Signing in before building lets the splash screen see a current user as it is created.
		FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("id-token", null));
		
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		
		assertEquals(View.GONE, activity.findViewById(R.id.btnSignIn).getVisibility());
		// 2900 ms is just short of the delay and 100 ms more reaches it, pinning it at three
		// seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(started(activity));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(), started(activity));
	}
	
	/**
	 * Taps the sign-in button and answers the account picker that it starts with the given result.
	 */
	private static SplashActivity signIn(Intent pickerResult)
	{
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		activity.findViewById(R.id.btnSignIn).performClick();
		// A progress dialog shows while sign-in runs and must be gone once the picker's answer is
		// handled, whatever it is.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		Intent picker = shadowOf(activity).getNextStartedActivity();
		// The button starts the Google account picker, which the test answers itself below.
		assertEquals(GoogleSignIn.ACTION_SIGN_IN, picker.getAction());
		
		// null answers the picker with RESULT_CANCELED and no data; an intent answers it with
		// RESULT_OK and that intent.
		shadowOf(activity).receiveResult(picker, pickerResult == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, pickerResult);
		// idle runs the main-looper work the answer sets off before the dialog is checked.
		idle();
		assertFalse(progress.isShowing());
		return activity;
	}
	
	@Test
	public void chosenAccountSignsInAndOpensMain()
	{
		// An account id with an id token is enough for Firebase to sign the user in.
		SplashActivity activity = signIn(new Intent().putExtra(GoogleSignIn.EXTRA_ID, "42").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "id-token"));
		
		assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
		assertEquals(View.GONE, activity.findViewById(R.id.btnSignIn).getVisibility());
		assertEquals(MainActivity.class.getName(), started(activity));
	}
	
	@Test
	public void cancelledPickerOrRefusedCredentialShowsAuthenticationFailed()
	{
		// null cancels the picker; an account without an id token is picked but its credential is
		// refused. Both end in the authentication-failed snackbar with no screen started.
		for(Intent pickerResult : new Intent[]{null, new Intent().putExtra(GoogleSignIn.EXTRA_ID, "42")})
		{
			SplashActivity activity = signIn(pickerResult);
			
			assertEquals(activity.getString(R.string.message_authentication_failed), snackbar(activity));
			assertNull(started(activity));
		}
		assertNull(FirebaseAuth.getInstance().getCurrentUser());
	}
	
	@Test
	public void offlineSignInOpensNoConnection()
	{
		// Offline, the button opens NoConnectionActivity instead of starting the picker.
		goOffline();
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		
		activity.findViewById(R.id.btnSignIn).performClick();
		
		assertEquals(NoConnectionActivity.class.getName(), started(activity));
	}
}
