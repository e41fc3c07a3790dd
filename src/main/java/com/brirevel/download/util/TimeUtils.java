/*
 * Finds the local midnight that starts a day, so that times of one day can be grouped and
 * compared.
 */
package com.brirevel.download.util;

import java.util.Calendar;

public final class TimeUtils
{
	private TimeUtils()
	{
	}

	/**
	 * Midnight, local time, that begins the day of the given time (milliseconds).
	 */
	public static long toDayStart(long time)
	{
		// The Calendar takes the device's default time zone, so the result moves when the zone
		// changes.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
