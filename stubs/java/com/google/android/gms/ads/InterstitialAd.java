package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for AdMob's interstitial (AdMob is an ad service that can't be had here): a load makes
 * it loaded; a show logs, uses up the load and closes it at once through its AdListener.
 */
public class InterstitialAd
{
	public static final String NAME = "InterstitialAd";
	
	private AdListener adListener;
	private boolean loaded = false;
	
	public InterstitialAd(Context context)
	{
	}
	
	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}
	
	public void loadAd(AdRequest request)
	{
		loaded = true;
	}
	
	public boolean isLoaded()
	{
		return loaded;
	}
	
	public void show()
	{
		if(loaded)
		{
			loaded = false;
			Log.i(NAME, "Interstitial shown");
			if(adListener != null)
			{
				adListener.onAdClosed();
			}
		}
	}
}
