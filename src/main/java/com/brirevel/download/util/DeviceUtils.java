/*
 * Answers two questions about the device, its Android version and the size class of its screen,
 * for the layout choices made elsewhere.
 */
package com.brirevel.download.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

public final class DeviceUtils
{
	private DeviceUtils()
	{
	}

	/**
	 * Android 3.0 and later have an action bar, which then holds the tabs and the title.
	 */
	public static boolean hasActionBar()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/**
	 * A large or extra large screen.
	 */
	public static boolean isTablet()
	{
		// The mask keeps only the size bits of screenLayout; the size constants rise with the
		// screen size, so the comparison takes large and extra large, while an undefined size (0)
		// counts as no tablet.
		int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
