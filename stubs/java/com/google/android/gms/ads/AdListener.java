package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad listener (AdMob is an ad service that can't be had here).
 */
public abstract class AdListener
{
	public void onAdClosed()
	{
	}
}
