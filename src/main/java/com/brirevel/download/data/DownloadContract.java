/*
 * Collects the content URIs and the Item and Stats column names that DownloadDatabase uses to
 * reach DataProvider; no instance is ever made.
 */
package com.brirevel.download.data;

import android.net.Uri;

/**
 * The URIs of DataProvider (authority com.gardato.download).
 */
public final class DownloadContract
{
	private DownloadContract()
	{
	}

	/** Every column of the Item table */
	public static final String[] ITEM_PROJECTION = { "_id", "Status", "DownloadUrl", "FilePath", "TempFilePath", "BytesTotal",
		"BytesDownloaded", "LastModified", "QueueOrder", "HeaderETag", "RetryCount" };

	/**
	 * Two views of the one Item table, split by Status. A row id appended to either view names the
	 * same row, and DownloadDatabase relies on that when it picks a URI for an update.
	 */
	public static final class ContractUris
	{
		/** Pending, waiting and running items */
		public static final Uri queueUri = Uri.parse("content://com.gardato.download/items/queue");
		/** Every other item: finished, cancelled and failed */
		public static final Uri historyUri = Uri.parse("content://com.gardato.download/items/history");

		private ContractUris()
		{
		}
	}

	/**
	 * The history of transfers: the Stats table, one row of bytes and time per transfer.
	 */
	public static final class History
	{
		/**
		 * Target of DownloadDatabase.insertStatistics; PROJECTION lists the columns it writes plus
		 * _id.
		 */
		public static final Uri URI = Uri.parse("content://com.gardato.download/stats");
		public static final String[] PROJECTION = { "_id", "Date", "ConnectionType", "Bytes", "TimeTaken" };

		private History()
		{
		}
	}
}
