package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's ad request (AdMob is an ad service that can't be had here).
 */
public class AdRequest
{
	public static class Builder
	{
		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
