package com.evvatra.jadwalpenerbangan.helper;

import android.content.Context;
import android.graphics.Typeface;

public class FontManager
{
	/**
	 * The typeface of a font file under the app's assets.
	 */
	public static Typeface getTypeface(Context context, String path)
	{
		return Typeface.createFromAsset(context.getAssets(), path);
	}
}
