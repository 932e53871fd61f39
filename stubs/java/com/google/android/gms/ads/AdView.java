package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Stand-in for AdMob's banner view (AdMob is an ad service that can't be had here): it serves a
 * blank ad and logs each load.
 */
public class AdView extends FrameLayout
{
	public static final String NAME = "AdView";
	
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public void loadAd(AdRequest request)
	{
		Log.i(NAME, "Banner loaded");
	}
}
