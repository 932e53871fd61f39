/*
 * Tells whether the device is online by asking the connectivity service for its active network.
 */
package com.evvatra.jadwalpenerbangan.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper
{
	/**
	 * True while a network is connected.
	 */
	public static boolean hasConnection(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network, as after goOffline in the tests, reads as offline.
		return networkInfo != null && networkInfo.isConnected();
	}
}
