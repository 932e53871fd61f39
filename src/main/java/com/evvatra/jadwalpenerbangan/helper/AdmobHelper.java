package com.evvatra.jadwalpenerbangan.helper;

import android.app.Activity;

import com.evvatra.jadwalpenerbangan.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads a screen's banner, and loads and shows one interstitial.
 */
public class AdmobHelper
{
	private InterstitialAd interstitialAd;
	
	/**
	 * Loads the banner of the activity's layout, if it has one.
	 */
	public void showAdmob(Activity activity)
	{
		AdView adView = activity.findViewById(R.id.adView);
		if(adView != null)
		{
			adView.loadAd(new AdRequest.Builder().build());
		}
	}
	
	/**
	 * Creates the interstitial on the first call; each call loads it.
	 */
	public void loadAdmobInterstitial(Activity activity)
	{
		if(interstitialAd == null)
		{
			interstitialAd = new InterstitialAd(activity);
		}
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}
	
	public InterstitialAd getInterstitialAd()
	{
		return interstitialAd;
	}
	
	public void showAdmobInterstitial()
	{
		if(interstitialAd != null && interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
	}
}
