/*
 * Turns the numbers of the downloads into the texts of the screens. Every method hands its value
 * to TimeEstimator's current DataFormatter, so the user's locale and 24-hour setting apply;
 * negative values go in as null, which the formatter writes as unknown. Two text checks are kept
 * here as well: finding a link in shared text and testing for blank input.
 */
package com.brirevel.download.util;

import android.content.res.Resources;
import android.text.format.DateUtils;

import app.download.model.DataSpeed;
import app.download.model.TimeInterval;

import com.gardato.download.R;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The texts of sizes, speeds, times and dates, written by the application's formatter
 * (TimeEstimator.init). A negative size, speed or time stands for one not known.
 */
public final class TextFormatter
{
	private static final Pattern LINK = Pattern.compile("https?://\\S+", Pattern.CASE_INSENSITIVE);

	private TextFormatter()
	{
	}

	public static String formatSize(Resources res, long bytes)
	{
		// A negative size goes in as null, which the formatter writes as unknown.
		return TimeEstimator.getFormatter().formatDataSize(bytes < 0 ? null : Long.valueOf(bytes));
	}

	/** "2.50 / 10.0 MB" */
	public static String formatProgress(Resources res, long downloaded, long total)
	{
		// A negative downloaded count shows as 0, while an unknown total still shows as unknown.
		return TimeEstimator.getFormatter().formatDataSize(Math.max(0, downloaded), total < 0 ? null : Long.valueOf(total));
	}

	/** Bytes per second: "1.20 MB/s" */
	public static String formatSpeed(Resources res, long speed)
	{
		return TimeEstimator.getFormatter().formatSpeed(speed < 0 ? null : DataSpeed.of(speed));
	}

	/** Milliseconds: "1 min 5 s left" */
	public static String formatTimeLeft(Resources res, long time)
	{
		if (time < 0)
		{
			return res.getString(R.string.timeInterval_unknown);
		}
		// 65,000 ms becomes 65.0 seconds before it is written.
		return TimeEstimator.getFormatter().formatInterval(TimeInterval.of(time / 1000D)) + " " + res.getString(R.string.text_left);
	}

	/** The time of day */
	public static String formatTime(Resources res, long time)
	{
		return TimeEstimator.getFormatter().formatTime(new Date(time));
	}

	/** The heading of a day's rows: today, yesterday or the date */
	public static String formatSectionDate(Resources res, long time)
	{
		// Both times are reduced to midnight of their day, so any two times of one day compare
		// equal.
		long day = TimeUtils.toDayStart(time);
		long today = TimeUtils.toDayStart(System.currentTimeMillis());
		if (day == today)
		{
			return res.getString(R.string.text_today);
		}
		// One hour before today's midnight is always in the day before, even on days of 23 or 25
		// hours, so yesterday's midnight comes out right.
		if (day == TimeUtils.toDayStart(today - DateUtils.HOUR_IN_MILLIS))
		{
			return res.getString(R.string.text_yesterday);
		}
		return TimeEstimator.getFormatter().formatDate(new Date(time));
	}

	/** The first http or https link in the text (shared text may hold more than the link), or null */
	public static String findUrl(String text)
	{
		// null is read as empty text and gives null.
		Matcher link = LINK.matcher(text != null ? text : "");
		return link.find() ? link.group() : null;
	}

	/** Null, or only blanks */
	public static boolean isEmpty(String text)
	{
		return text == null || text.trim().isEmpty();
	}
}
