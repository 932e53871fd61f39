package com.sbstrm.appirater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Replacement for the Appirater rating library, which no registry here serves: it counts the
 * app's launches and, from the LAUNCHES_UNTIL_PROMPT-th on, asks to rate the app until the prompt
 * is answered; rating opens the app's store page.
 */
public class Appirater
{
	public static final int LAUNCHES_UNTIL_PROMPT = 3;
	private static final String PREFERENCES = "appirater";
	private static final String LAUNCHES = "launches";
	private static final String ANSWERED = "answered";
	
	/**
	 * Counts a launch. The listener, which may be null, is told which button answered the prompt.
	 */
	public static void appLaunched(final Context context, final DialogInterface.OnClickListener listener)
	{
		final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		int launches = preferences.getInt(LAUNCHES, 0) + 1;
		preferences.edit().putInt(LAUNCHES, launches).apply();
		if(launches < LAUNCHES_UNTIL_PROMPT || preferences.getBoolean(ANSWERED, false))
		{
			return;
		}
		
		DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				preferences.edit().putBoolean(ANSWERED, true).apply();
				if(which == DialogInterface.BUTTON_POSITIVE)
				{
					rateApp(context);
				}
				if(listener != null)
				{
					listener.onClick(dialog, which);
				}
			}
		};
		CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
		new AlertDialog.Builder(context)
				.setTitle("Rate " + appName)
				.setMessage("If you enjoy " + appName + ", would you take a moment to rate it?")
				.setPositiveButton("Rate", answer)
				.setNegativeButton("No, thanks", answer)
				.show();
	}
	
	/**
	 * Opens the store page of the app's package.
	 */
	public static void rateApp(Context context)
	{
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
	}
}
