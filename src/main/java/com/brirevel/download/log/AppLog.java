/*
 * Writes every message to the Android log under one tag, and the method picks the level: info,
 * debug, warning or error.
 */
package com.brirevel.download.log;

import android.util.Log;

/**
 * The app's log. A message with arguments is a String.format pattern; one without is written as it
 * is, so a '%' in a file name or URL does no harm.
 */
public final class AppLog
{
	private static final String TAG = "DownloadManager";

	private AppLog()
	{
	}

	public static void log(String message, Object... args)
	{
		Log.i(TAG, format(message, args));
	}

	public static void debug(String message, Object... args)
	{
		Log.d(TAG, format(message, args));
	}

	public static void warn(String message, Object... args)
	{
		Log.w(TAG, format(message, args));
	}

	public static void error(String message, Object... args)
	{
		Log.e(TAG, format(message, args));
	}

	private static String format(String message, Object[] args)
	{
		// With arguments, a bad pattern or mismatched arguments throw from String.format, as with
		// any format string.
		return args.length == 0 ? message : String.format(message, args);
	}
}
