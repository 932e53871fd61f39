package com.evvatra.jadwalpenerbangan.constant;

public class AppConstants
{
	/**
	 * Length of MainActivity's interstitial cycle: the ad shows when the counter is 2.
	 */
	public static final int ADMOB_INTERSTITIAL_MAX = 5;
}
