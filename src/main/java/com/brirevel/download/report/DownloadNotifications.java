/*
 * Builds and posts the notification for each state of a download through NotificationHelper, keyed
 * by the tag "download" and the record's row id cast to int, so each later state replaces the
 * earlier one. Every notification opens the main screen through a PendingIntent whose request code
 * is that same id; FLAG_UPDATE_CURRENT makes a new state's extras replace the old ones. The
 * started notification uses the progress channel and all others the state channel, and every one
 * is auto-cancelled on tap.
 */
package com.brirevel.download.report;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.gardato.download.R;
import com.brirevel.download.data.DownloadRecord;
import com.brirevel.download.data.DownloadStatus;
import com.brirevel.download.util.DownloadIntents;
import com.brirevel.download.util.NotificationHelper;

/**
 * One notification per download, under its row id: each state replaces the one before.
 */
public final class DownloadNotifications
{
	private static final String NOTIFICATION_TAG = "download";

	private DownloadNotifications()
	{
	}

	public static void showStarted(Context context, DownloadRecord record)
	{
		// Ongoing with an indeterminate bar (max 0, progress 0), as no size is known yet.
		show(context, record, builder(context, record, NotificationHelper.CHANNEL_PROGRESS, R.string.notification_download_started)
			.setOngoing(true)
			.setProgress(0, 0, true));
	}

	/**
	 * Sounds the ringtone chosen in the settings (else the default found by
	 * DialogHelper.loadRingtone, else the system's; an empty choice is silent) and vibrates
	 * unless that is turned off. From Android 8 the channel decides both.
	 */
	public static void showSuccess(Context context, DownloadRecord record)
	{
		SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		String ringtone = settings.getString("Download_Notification",
			settings.getString("Download_NotificationDefault", Settings.System.DEFAULT_NOTIFICATION_URI.toString()));
		NotificationCompat.Builder builder = builder(context, record, NotificationHelper.CHANNEL_STATE, R.string.notification_download_success);

		if (!ringtone.isEmpty())
		{
			builder.setSound(Uri.parse(ringtone));
		}
		if (settings.getBoolean("Download_Vibrate", true))
		{
			// Only vibration is added to the defaults, so setSound alone decides the tone.
			builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
		}
		show(context, record, builder);
	}

	public static void showStopped(Context context, DownloadRecord record)
	{
		show(context, record, builder(context, record, NotificationHelper.CHANNEL_STATE, R.string.notification_download_stopped));
	}

	public static void showFailed(Context context, DownloadRecord record)
	{
		show(context, record, builder(context, record, NotificationHelper.CHANNEL_STATE, R.string.notification_download_failed));
	}

	private static NotificationCompat.Builder builder(Context context, DownloadRecord record, String channel, int titleId)
	{
		// record.file must be set: its name is passed to NotificationHelper, and a null file
		// throws here.
		return NotificationHelper.createBuilder(context, channel, titleId, record.file.getName()).setAutoCancel(true);
	}

	private static void show(Context context, DownloadRecord record, NotificationCompat.Builder builder)
	{
		// Ids above Integer.MAX_VALUE wrap when cast, so the key is the id's low 32 bits.
		builder.setContentIntent(PendingIntent.getActivity(context, (int)record.id, mainIntent(context, record),
			PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		NotificationHelper.show(context, NOTIFICATION_TAG, (int)record.id, builder);
	}

	/**
	 * The main screen on the tab of the item's state: Download while it runs, History once it
	 * completed or failed, Queue when it is pending again (paused, or to be retried).
	 */
	private static Intent mainIntent(Context context, DownloadRecord record)
	{
		// WAITING and RUNNING count as started. SUCCESS adds DownloadCompleted, PENDING adds
		// neither extra, and CANCELLED or any failure adds DownloadFailed.
		boolean started = record.status == DownloadStatus.RUNNING || record.status == DownloadStatus.WAITING;
		Intent intent = DownloadIntents.createMainIntent(context, started);
		if (record.status == DownloadStatus.SUCCESS)
		{
			intent.putExtra("DownloadCompleted", true);
		}
		else if (!started && record.status != DownloadStatus.PENDING)
		{
			intent.putExtra("DownloadFailed", true);
		}
		return intent;
	}
}
