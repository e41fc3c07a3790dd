/*
 * Keeps the DataFormatter that TextFormatter writes with, and does the arithmetic of speeds and
 * remaining times in bytes and milliseconds. init may run again at any time to pick up changed
 * date and time settings; before the first init the application's formatter is used. It also holds
 * two small helpers for the input screens: hiding the keyboard and checking a link.
 */
package com.brirevel.download.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import app.download.model.DownloadUrl;
import app.download.ui.DataFormatter;

import com.gardato.downloadmanager.app.AppContainer;

public final class TimeEstimator
{
	/** Made by init; until then the application's own */
	private static DataFormatter formatter;

	private TimeEstimator()
	{
	}

	/**
	 * Reads the user's date and time formats (the locale and the 24-hour setting) again: sizes,
	 * speeds, times and dates are written with them from now on.
	 */
	public static void init(Context context)
	{
		// The application Context is kept, so the formatter never holds on to a screen.
		formatter = new DataFormatter(context.getApplicationContext());
	}

	static DataFormatter getFormatter()
	{
		// Until init has run the application's formatter is used, so formatting works before any
		// screen starts.
		return formatter != null ? formatter : AppContainer.instance.getAppFormatter();
	}

	/**
	 * Bytes per second over a time in milliseconds: 1,000,000 bytes in 4000 ms give 250,000.
	 */
	public static long computeSpeed(long bytes, long time)
	{
		// The bytes are multiplied by 1000 before dividing, so sub-second times keep their
		// precision in whole-number arithmetic.
		return bytes * 1000 / time;
	}

	/**
	 * Milliseconds to download the bytes at the speed (bytes per second); -1 when the speed or the
	 * size is not known.
	 */
	public static long estimateTimeLeft(long bytes, long speed)
	{
		// A speed of zero would divide by zero, and a negative one or a negative size means
		// unknown.
		if (speed <= 0 || bytes < 0)
		{
			return -1;
		}
		// 5,000,000 bytes at 250,000 bytes per second give 20,000 ms.
		return bytes * 1000 / speed;
	}

	/** The keyboard stays hidden until a field is touched. */
	public static void hideKeyboard(Activity activity)
	{
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/** An http or https link with a host */
	public static boolean isValidUrl(String url)
	{
		// Blanks around the link are ignored; a link that does not parse gives false.
		return url != null && DownloadUrl.Companion.parse(url.trim()) != null;
	}
}
