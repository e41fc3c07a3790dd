/*
 * Builds every intent the download components exchange, and reads the progress broadcast back into
 * a record. Service intents name AsyncService or DownloadService, with the extras "ServiceCommand"
 * and "RowId"; broadcasts carry only an action, so any receiver registered for it gets them.
 * buildUpdateIntent and updateFromIntent must use the same extra names and the same meaning for a
 * missing value, or the main screen shows wrong progress.
 */
package com.brirevel.download.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.files.FileOpenerKt;

import com.brirevel.download.AsyncService;
import com.brirevel.download.DownloadService;
import com.brirevel.download.MainActivity;
import com.brirevel.download.SaveActivity;
import com.brirevel.download.SettingsActivity;
import com.brirevel.download.data.DownloadRecord;
import com.brirevel.download.data.DownloadStatus;

import java.io.File;

/**
 * The intents the components send each other: service starts, commands and local broadcasts.
 */
public final class DownloadIntents
{
	/** Local broadcast of a download's progress, which the main screen shows */
	public static final String ACTION_REFRESH = "com.brirevel.download.ActionRefresh";
	/** Local broadcast of a command (100 cancel, 101 pause) to DownloadService */
	public static final String ACTION_DOWNLOAD_COMMAND = "com.brirevel.download.ActionDownloadCommand";

	private DownloadIntents()
	{
	}

	/**
	 * Starts AsyncService with a command: 10000 maintenance, 20001 clear completed downloads.
	 */
	public static Intent createCommandIntent(Context context, int command)
	{
		// The same "ServiceCommand" extra carries the broadcast commands of createBroadcastIntent.
		return new Intent(context, AsyncService.class).putExtra("ServiceCommand", command);
	}

	/**
	 * Starts AsyncService with a command on one item: 20002 delete it.
	 */
	public static Intent createItemCommandIntent(Context context, int command, long rowId)
	{
		// The command intent gets the row id of the item it acts on.
		return createCommandIntent(context, command).putExtra("RowId", rowId);
	}

	/**
	 * Starts DownloadService for one download: it takes the first pending item of the queue and
	 * stops after it, so callers put the item first.
	 */
	public static Intent createStartIntent(Context context, long rowId)
	{
		// Same target as the resume intent; only the "RowId" extra makes DownloadService stop
		// after one item.
		return createResumeIntent(context).putExtra("RowId", rowId);
	}

	/**
	 * Starts DownloadService, which works through the whole queue.
	 */
	public static Intent createResumeIntent(Context context)
	{
		return new Intent(context, DownloadService.class);
	}

	public static Intent createBroadcastIntent(int command)
	{
		// No component is named, so the broadcast goes to every receiver registered for
		// ACTION_DOWNLOAD_COMMAND.
		return new Intent(ACTION_DOWNLOAD_COMMAND).putExtra("ServiceCommand", command);
	}

	/**
	 * The record's state as a refresh broadcast, with extras named after its columns.
	 */
	public static Intent buildUpdateIntent(DownloadRecord record)
	{
		// A record without a file sends a null path, which updateFromIntent reads back as no file.
		return new Intent(ACTION_REFRESH)
			.putExtra("RowId", record.id)
			.putExtra("Status", record.status.value)
			.putExtra("DownloadUrl", record.url)
			.putExtra("FilePath", record.file != null ? record.file.getPath() : null)
			.putExtra("BytesTotal", record.totalBytes)
			.putExtra("BytesDownloaded", record.downloadedBytes)
			.putExtra("AvgSpeed", record.avgSpeed)
			.putExtra("WaitTimeLeft", record.waitTimeLeft);
	}

	/**
	 * The record as a refresh broadcast tells it: the same record updated, or a new one when the
	 * broadcast is about another item.
	 */
	public static DownloadRecord updateFromIntent(DownloadRecord record, Intent intent)
	{
		// -1 means a broadcast without a row id, which never matches a stored record and so gives
		// a new one.
		long rowId = intent.getLongExtra("RowId", -1);
		// A broadcast about another row replaces the record, so one reused record can follow
		// several downloads in turn.
		if (record == null || record.id != rowId)
		{
			record = new DownloadRecord();
			record.id = rowId;
		}
		String path = intent.getStringExtra("FilePath");
		// Without a status the record's current status stays.
		record.status = DownloadStatus.fromValue(intent.getIntExtra("Status", record.status.value));
		record.url = intent.getStringExtra("DownloadUrl");
		record.file = path != null ? new File(path) : null;
		// Missing extras mean unknown total, speed and time (-1) and nothing downloaded yet (0),
		// the values the formatters read as unknown.
		record.totalBytes = intent.getLongExtra("BytesTotal", -1);
		record.downloadedBytes = intent.getLongExtra("BytesDownloaded", 0);
		record.avgSpeed = intent.getLongExtra("AvgSpeed", -1);
		record.waitTimeLeft = intent.getLongExtra("WaitTimeLeft", -1);
		return record;
	}

	/**
	 * Opens the main screen, brought forward if it is open: on the Download tab when a download
	 * started, else on the Queue tab (unless a download runs).
	 */
	public static Intent createMainIntent(Context context, boolean downloadStarted)
	{
		// CLEAR_TOP closes the screens above an open main screen, and SINGLE_TOP hands it this
		// intent instead of starting a second one.
		return new Intent(context, MainActivity.class)
			.putExtra("DownloadStarted", downloadStarted)
			.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	}

	public static Intent createSettingsIntent(Context context)
	{
		return new Intent(context, SettingsActivity.class);
	}

	public static Intent createAddLinkIntent(Context context)
	{
		return new Intent(context, SaveActivity.class);
	}

	/**
	 * Views the file in an app of its type (ExternalOpener hands it over).
	 */
	public static Intent createOpenFileIntent(File file)
	{
		// The type is taken from the file's extension, so a receiving app chooses by type and not
		// by looking at the file.
		return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), FileOpenerKt.getMimeType(file));
	}
}
