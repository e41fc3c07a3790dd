/*
 * Runs background housekeeping for downloads on the IntentService worker thread. onHandleIntent
 * reads an integer command extra and routes it to one of three jobs: maintenance (load the
 * ringtone, then remove orphaned temp files), deleting one download row together with its temp
 * file, or clearing completed rows. Any Throwable from a job is logged and swallowed, so one
 * failed command does not stop later intents from being handled.
 */
package com.brirevel.download;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;

import com.brirevel.download.log.AppLog;
import com.brirevel.download.util.DialogHelper;
import com.brirevel.download.util.FileUtils;
import com.brirevel.download.data.DownloadDatabase;
import com.brirevel.download.data.DownloadRecord;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

public class AsyncService extends IntentService {

	public AsyncService() {
		super("AsyncService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// A missing extra yields -1, which matches no command, so the intent is ignored.
			int command = intent.getIntExtra("ServiceCommand", -1);
			
			// 10000: maintenance, 20002: delete one download, 20001: clear completed downloads
			if (command == 10000) {
				runMaintenance();
			}
			else if (command == 20002) {
				long id = intent.getLongExtra("RowId", -1);
				deleteDownload(id);
			}
			else if (command == 20001) {
				clearCompleted();
			}
		}
		// Catch everything; failures in this helper service are logged
		catch (Throwable th) {
			AppLog.error("AsyncService command failed: %s", th);
		}
	}
	
	protected void runMaintenance() {
		initializeRingtone();
		deleteStaleTempFiles();
	}
	
	
	protected void clearCompleted() {
		DownloadDatabase.deleteCompleted(getContentResolver());
	}
	
	
	protected void deleteDownload(long rowId) {
	    
		// The record is read before its row is deleted so the temp file path is still known; if no
		// record exists, only the row delete runs.
		DownloadRecord download = DownloadDatabase.getDownload(getContentResolver(), rowId);
		DownloadDatabase.deleteDownload(getContentResolver(), rowId);
		
		if (download != null) {
			FileUtils.deleteFile(download.tempFile);
		}
	}
	
	
	/**
	 * Loads the current ringtone in the background
	 */
	protected void initializeRingtone() {
		try {
			DialogHelper.loadRingtone(this);
			AppLog.debug("RequestService.backgroundInitialize ringtone ok");
		} catch (IOException e) {
			AppLog.error("RequestService.backgroundInitialize ringtone failure");
		}
	}
	
	
	/**
	 * Go through the temp directory and delete any files that are not mapped 
	 * to a row in the database.
	 */
	protected void deleteStaleTempFiles() {
		// Temp files are matched to rows by file name alone, not full path, so a row path ending
		// in x.part keeps any temp file named x.part.
		Cursor cursor = DownloadDatabase.queryDownloads(getContentResolver());
		HashSet<String> trackedFileNames = new HashSet<String>(cursor.getCount());
		int columnIndex = cursor.getColumnIndex("TempFilePath");
		
		while (cursor.moveToNext()) {
			File f = new File(cursor.getString(columnIndex));
			String name = f.getName();
			
			trackedFileNames.add(name);
		}
		
		// The cursor is closed before the directory scan; only the name set is needed from here
		// on.
		cursor.close();
		
		File tempDir = FileUtils.getTempDirectory();
		
		for (File f : tempDir.listFiles()) {
			String name = f.getName();
			
			if (!trackedFileNames.contains(name)) {
				f.delete();
				AppLog.debug("Deleted stale temp file: " + name);
			}
		}
		
	}
	
	
}
