/*
 * Receives push messages, logs the sender and any data payload, and turns the body of a
 * notification payload into a local notification that opens SplashActivity. onMessageReceived
 * hands only that body to sendNotification. sendNotification builds a one-shot pending intent,
 * uses the default notification sound, creates the channel on Android 8.0 and later, and posts the
 * result. Exceptions in either method are caught and logged rather than thrown out of the service.
 */
package com.evvatra.jadwalpenerbangan.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evvatra.jadwalpenerbangan.R;
import com.evvatra.jadwalpenerbangan.view.activity.SplashActivity;

public class FirebaseMessagingAppService extends FirebaseMessagingService
{
	public static final String NAME = "Firebase Messaging";
	/**
	 * The channel that sendNotification creates; on Android 8.0 and later a notification shows
	 * only in an existing channel.
	 */
	public static final String CHANNEL_ID = "Firebase MessagingChannelID";
	
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage)
	{
		try
		{
			super.onMessageReceived(remoteMessage);
			Log.d(NAME, "From: " + remoteMessage.getFrom());
			
			// A data payload is only logged; nothing in this class acts on its contents.
			if(remoteMessage.getData().size() > 0)
			{
				Log.d(NAME, "Message Data payload: " + remoteMessage.getData());
			}
			
			// Only a notification payload produces a local notification, and only its body is
			// passed on; the title always comes from app_name.
			if(remoteMessage.getNotification() != null)
			{
				Log.d(NAME, "Message Notification Body: " + remoteMessage.getNotification().getBody());
				sendNotification(remoteMessage.getNotification().getBody());
			}
		}
		catch(Exception ex)
		{
			Log.e(NAME, "Can't receive message");
		}
	}
	
	private void sendNotification(String messageBody)
	{
		try
		{
			// create intent
			Intent intent = new Intent(this, SplashActivity.class);
			// With CLEAR_TOP, if SplashActivity is already in the task, the activities above it
			// are closed instead of another copy being stacked on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// With request code 0 and FLAG_ONE_SHOT, this pending intent can be sent only once.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
			
			// create sound
			Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			
			// create builder
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
					.setSmallIcon(R.mipmap.ic_launcher)
					.setContentTitle(getString(R.string.app_name))
					.setContentText(messageBody)
					.setAutoCancel(true)
					.setSound(defaultSoundUri)
					.setContentIntent(pendingIntent);
			
			// display notification
			NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			// Channels exist only from Android 8.0. Creating a channel whose id already exists
			// changes nothing, so repeating this for every message does no harm.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			{
				notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			}
			// Notification id 0 is reused every time, so each new message replaces the previous
			// notification instead of adding another.
			notificationManager.notify(0, notificationBuilder.build());
		}
		catch(Exception ex)
		{
			Log.e(NAME, "Can't send notification");
		}
	}
	
}
