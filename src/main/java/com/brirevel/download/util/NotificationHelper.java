/*
 * Posts the app's notifications through NotificationManagerCompat, on the two channels named here,
 * with one builder setup for all of them. Tag and id together name a notification, so posting
 * again under the same pair replaces it instead of adding one; the queue notification relies on
 * this to stay a single, updated entry.
 */
package com.brirevel.download.util;

import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.format.Formatter;

import com.gardato.download.R;

/**
 * Builds and posts the notifications, on the channels the application registers at start
 * (NotificationChannels).
 */
public final class NotificationHelper
{
	/** Downloads under way */
	public static final String CHANNEL_PROGRESS = "DownloadService";
	/** Downloads that ended */
	public static final String CHANNEL_STATE = "DownloadState";

	/**
	 * With id 0 this tag names the queue notification, which is replaced or cancelled as the queue
	 * changes.
	 */
	private static final String TAG_QUEUE = "queue";

	private NotificationHelper()
	{
	}

	/**
	 * Every notification gets the same small icon; callers add progress, actions or intents to the
	 * builder.
	 */
	public static NotificationCompat.Builder createBuilder(Context context, String channel, int titleId, CharSequence text)
	{
		return new NotificationCompat.Builder(context, channel)
			.setSmallIcon(R.drawable.ic_notification_24dp)
			.setContentTitle(context.getString(titleId))
			.setContentText(text);
	}

	public static void show(Context context, String tag, int id, NotificationCompat.Builder builder)
	{
		NotificationManagerCompat.from(context).notify(tag, id, builder.build());
	}

	/**
	 * The active downloads notification: how many items the queue holds and their total size;
	 * removed when the queue is empty.
	 */
	public static void updateQueueNotification(Context context, int count, long bytes)
	{
		// An empty queue removes the notification instead of showing "0 items".
		if (count == 0)
		{
			NotificationManagerCompat.from(context).cancel(TAG_QUEUE, 0);
		}
		else
		{
			// 3 items of 1,500,000 bytes show the count 3 and a size written by Formatter for the
			// device's locale.
			show(context, TAG_QUEUE, 0, createBuilder(context, CHANNEL_PROGRESS, R.string.notification_queue_title,
				context.getString(R.string.notification_queue_text, count, Formatter.formatFileSize(context, bytes))));
		}
	}
}
