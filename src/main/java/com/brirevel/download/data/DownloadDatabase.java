/*
 * Wraps every DataProvider call on download items and transfer stats as static helpers over a
 * ContentResolver. Queue and history are two URI views of one Item table: reads pick a view by the
 * status they want, and writes pick the URI whose listings must hear of the change. DownloadRecord
 * maps to rows through toValues and back through fromCursor. Every cursor opened here is closed
 * before returning, except the merged one from queryDownloads, which the caller owns.
 */
package com.brirevel.download.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;

import com.brirevel.download.util.FileUtils;

import java.io.File;

/**
 * The download items and transfer stats, read and written through DataProvider.
 */
public final class DownloadDatabase
{
	private DownloadDatabase()
	{
	}

	/**
	 * Every item, queued or in history.
	 */
	public static Cursor queryDownloads(ContentResolver resolver)
	{
		// Queue rows come first, then history rows; the caller must close the merged cursor, which
		// closes both.
		return new MergeCursor(new Cursor[] {
			resolver.query(DownloadContract.ContractUris.queueUri, null, null, null, null),
			resolver.query(DownloadContract.ContractUris.historyUri, null, null, null, null) });
	}

	/**
	 * The item with this id, whatever its status, or null.
	 */
	public static DownloadRecord getDownload(ContentResolver resolver, long rowId)
	{
		return readFirst(resolver.query(itemUri(rowId), null, null, null, null));
	}

	/**
	 * The pending item first in queue order, or null when none is pending.
	 */
	public static DownloadRecord getNextPending(ContentResolver resolver)
	{
		// Items with the same QueueOrder are taken by lower _id first.
		return readFirst(resolver.query(DownloadContract.ContractUris.queueUri, null, "Status=?",
			new String[] { String.valueOf(DownloadStatus.PENDING.value) }, "QueueOrder, _id"));
	}

	/**
	 * Puts waiting and running items back to pending, as no download runs for them any more.
	 */
	public static int resetInterrupted(ContentResolver resolver)
	{
		ContentValues values = new ContentValues();
		values.put("Status", DownloadStatus.PENDING.value);
		// Returns how many rows were reset; the filter is the same two statuses as ACTIVE, written
		// out here.
		return resolver.update(DownloadContract.ContractUris.queueUri, values, "Status IN (?, ?)",
			new String[] { String.valueOf(DownloadStatus.WAITING.value), String.valueOf(DownloadStatus.RUNNING.value) });
	}

	/**
	 * Waiting and running items. While no download service runs there should be none.
	 */
	public static int countInvalidActive(ContentResolver resolver)
	{
		Cursor cursor = resolver.query(DownloadContract.ContractUris.queueUri, new String[] { "_id" }, ACTIVE, activeArgs(), null);
		try
		{
			return cursor.getCount();
		}
		finally
		{
			cursor.close();
		}
	}

	/**
	 * The item being downloaded or waited for, or null.
	 */
	public static DownloadRecord getActiveDownload(ContentResolver resolver)
	{
		// With several active rows, which one comes first is left to the provider, as no sort
		// order is given.
		return readFirst(resolver.query(DownloadContract.ContractUris.queueUri, null, ACTIVE, activeArgs(), null));
	}

	/**
	 * The item that ended last (completed, cancelled or failed), or null.
	 */
	public static DownloadRecord getLastCompleted(ContentResolver resolver)
	{
		// updateStatus and updateRecord both stamp LastModified, so this is the history item
		// written last.
		return readFirst(resolver.query(DownloadContract.ContractUris.historyUri, null, null, null, "LastModified DESC"));
	}

	/**
	 * The lowest QueueOrder of the queue, 0 when it is empty.
	 */
	public static double getMinQueueOrder(ContentResolver resolver)
	{
		return queueOrder(resolver, "MIN");
	}

	/**
	 * Adds the pending item at the head of the queue, where a download started for it
	 * (DownloadIntents.createStartIntent) takes it; returns its row id.
	 */
	public static long insertDownload(ContentResolver resolver, DownloadRecord record)
	{
		// One below the current minimum: orders 3.0 and 5.0 give 2.0, and an empty queue gives
		// -1.0.
		return insert(resolver, record, queueOrder(resolver, "MIN") - 1D);
	}

	/** Adds the pending item at the end of the queue; returns its row id. */
	public static long queueDownload(ContentResolver resolver, DownloadRecord record)
	{
		// One above the current maximum: a maximum of 5.0 gives 6.0, and an empty queue gives 1.0.
		return insert(resolver, record, queueOrder(resolver, "MAX") + 1D);
	}

	/** Written meanwhile to a temp file of its own. */
	private static long insert(ContentResolver resolver, DownloadRecord record, double queueOrder)
	{
		// The millisecond stamp keeps two downloads of the same name apart: video.mp4 gets a temp
		// file named video.mp4, a dot, the current milliseconds and .part. record.file must be set
		// before this call.
		record.tempFile = new File(FileUtils.getTempDirectory(), record.file.getName() + "." + System.currentTimeMillis() + ".part");
		record.queueOrder = queueOrder;
		record.lastModified = System.currentTimeMillis();
		// The provider's returned URI ends in the new row id, which is also stored back into the
		// record.
		record.id = ContentUris.parseId(resolver.insert(DownloadContract.ContractUris.queueUri, toValues(record)));
		return record.id;
	}

	/** MIN or MAX of the queue's QueueOrder, 0 when it is empty */
	private static double queueOrder(ContentResolver resolver, String aggregate)
	{
		Cursor cursor = resolver.query(DownloadContract.ContractUris.queueUri, new String[] { aggregate + "(QueueOrder)" }, null, null, null);
		try
		{
			return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
		}
		finally
		{
			cursor.close();
		}
	}

	/**
	 * Any double is accepted, so an item can be placed between two neighbours without renumbering,
	 * for example 2.5 between 2.0 and 3.0.
	 */
	public static int setQueueOrder(ContentResolver resolver, long rowId, double queueOrder)
	{
		ContentValues values = new ContentValues();
		values.put("QueueOrder", queueOrder);
		return resolver.update(itemUri(rowId), values, null, null);
	}

	/**
	 * Sets the downloaded bytes of queued items to what their temp files hold (more than the last
	 * stored progress, or nothing when the file is gone), as a resume starts from the file. Only
	 * while no download runs, as the running one's file grows meanwhile. Returns how many changed.
	 */
	public static int cleanUp(ContentResolver resolver)
	{
		int changed = 0;
		Cursor cursor = resolver.query(DownloadContract.ContractUris.queueUri, null, null, null, null);
		try
		{
			while (cursor.moveToNext())
			{
				DownloadRecord record = fromCursor(cursor);
				long length = FileUtils.fileSize(record.tempFile);
				// Only rows whose count differs are written: a stored 1000 with a 4096-byte temp
				// file becomes 4096, and changed adds the row count each update reports.
				if (length != record.downloadedBytes)
				{
					ContentValues values = new ContentValues();
					values.put("BytesDownloaded", length);
					changed += resolver.update(itemUri(record.id), values, null, null);
				}
			}
		}
		finally
		{
			cursor.close();
		}
		return changed;
	}

	/** How many items the queue holds and their total size */
	public static class QueueTotals
	{
		public int count;
		/** The sizes that are known, added up */
		public long bytes;
	}

	public static QueueTotals getQueueTotals(ContentResolver resolver)
	{
		QueueTotals totals = new QueueTotals();
		Cursor cursor = resolver.query(DownloadContract.ContractUris.queueUri, new String[] { "BytesTotal" }, null, null, null);
		try
		{
			while (cursor.moveToNext())
			{
				totals.count++;
				// An unknown size (-1) counts as 0 here: sizes 100, -1 and 50 give count 3 and
				// bytes 150.
				totals.bytes += Math.max(0, cursor.getLong(0));
			}
		}
		finally
		{
			cursor.close();
		}
		return totals;
	}

	public static int updateStatus(ContentResolver resolver, long rowId, DownloadStatus status)
	{
		ContentValues values = new ContentValues();
		values.put("Status", status.value);
		values.put("LastModified", System.currentTimeMillis());
		// The record object, if the caller holds one, keeps its old status and LastModified; only
		// the row changes.
		return resolver.update(itemUri(rowId, status), values, null, null);
	}

	/**
	 * Stores every column of the record; LastModified becomes now.
	 */
	public static int updateRecord(ContentResolver resolver, DownloadRecord record)
	{
		// Changes the caller's record so that its lastModified matches the stored row.
		record.lastModified = System.currentTimeMillis();
		return resolver.update(itemUri(record.id, record.status), toValues(record), null, null);
	}

	/** Every column of the record */
	private static ContentValues toValues(DownloadRecord record)
	{
		ContentValues values = new ContentValues();
		values.put("Status", record.status.value);
		values.put("DownloadUrl", record.url);
		// A null File is stored as NULL, and fromCursor turns NULL back into a null File.
		values.put("FilePath", record.file != null ? record.file.getPath() : null);
		values.put("TempFilePath", record.tempFile != null ? record.tempFile.getPath() : null);
		values.put("BytesTotal", record.totalBytes);
		values.put("BytesDownloaded", record.downloadedBytes);
		values.put("LastModified", record.lastModified);
		values.put("QueueOrder", record.queueOrder);
		values.put("HeaderETag", record.eTag);
		values.put("RetryCount", record.retryCount);
		return values;
	}

	/**
	 * Deletes the item, whatever its status; a history listing hears of it.
	 */
	public static int deleteDownload(ContentResolver resolver, long rowId)
	{
		return resolver.delete(ContentUris.withAppendedId(DownloadContract.ContractUris.historyUri, rowId), null, null);
	}

	/**
	 * Deletes every item in history (finished, cancelled and failed); the queue stays.
	 */
	public static int deleteCompleted(ContentResolver resolver)
	{
		// No row id is given, so the history view's own status filter picks the rows.
		return resolver.delete(DownloadContract.ContractUris.historyUri, null, null);
	}

	/**
	 * One transfer: when it ended, on which connection type, how many bytes in how many
	 * milliseconds.
	 */
	public static Uri insertStatistics(ContentResolver resolver, long date, int connectionType, long bytes, long timeTaken)
	{
		ContentValues values = new ContentValues();
		values.put("Date", date);
		values.put("ConnectionType", connectionType);
		values.put("Bytes", bytes);
		values.put("TimeTaken", timeTaken);
		// Returns the new row's URI, unlike the item inserts, which return only the id.
		return resolver.insert(DownloadContract.History.URI, values);
	}

	/**
	 * The record of the cursor's current Item row.
	 */
	public static DownloadRecord fromCursor(Cursor cursor)
	{
		DownloadRecord record = new DownloadRecord();
		record.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		// A stored value no status has reads back as FAILURE_UNKNOWN through fromValue.
		record.status = DownloadStatus.fromValue(cursor.getInt(cursor.getColumnIndexOrThrow("Status")));
		record.url = cursor.getString(cursor.getColumnIndexOrThrow("DownloadUrl"));
		record.file = toFile(cursor.getString(cursor.getColumnIndexOrThrow("FilePath")));
		record.tempFile = toFile(cursor.getString(cursor.getColumnIndexOrThrow("TempFilePath")));
		record.totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow("BytesTotal"));
		record.downloadedBytes = cursor.getLong(cursor.getColumnIndexOrThrow("BytesDownloaded"));
		record.lastModified = cursor.getLong(cursor.getColumnIndexOrThrow("LastModified"));
		record.queueOrder = cursor.getDouble(cursor.getColumnIndexOrThrow("QueueOrder"));
		record.eTag = cursor.getString(cursor.getColumnIndexOrThrow("HeaderETag"));
		record.retryCount = cursor.getInt(cursor.getColumnIndexOrThrow("RetryCount"));
		return record;
	}

	/**
	 * Used together with activeArgs, whose WAITING and RUNNING values (1 and 2) fill the two
	 * placeholders.
	 */
	private static final String ACTIVE = "Status IN (?, ?)";

	private static String[] activeArgs()
	{
		return new String[] { String.valueOf(DownloadStatus.WAITING.value), String.valueOf(DownloadStatus.RUNNING.value) };
	}

	private static Uri itemUri(long rowId)
	{
		// An id URI reaches the row whatever its status. A queue one also tells history listings
		// when an update moves the row there.
		return ContentUris.withAppendedId(DownloadContract.ContractUris.queueUri, rowId);
	}

	/**
	 * The id URI for an update to the status. A queue status goes through the history URI, whose
	 * listings so hear of an item that leaves them for the queue (a retry), and the provider tells
	 * the queue's.
	 */
	private static Uri itemUri(long rowId, DownloadStatus status)
	{
		// PENDING for row 7 updates the history id URI for 7, while SUCCESS updates the queue one,
		// so each update notifies the listing the row leaves.
		boolean queued = status == DownloadStatus.PENDING || status == DownloadStatus.WAITING || status == DownloadStatus.RUNNING;
		return queued ? ContentUris.withAppendedId(DownloadContract.ContractUris.historyUri, rowId) : itemUri(rowId);
	}

	private static DownloadRecord readFirst(Cursor cursor)
	{
		try
		{
			// Only the first row is read, and the cursor is closed on every path.
			return cursor.moveToFirst() ? fromCursor(cursor) : null;
		}
		finally
		{
			cursor.close();
		}
	}

	private static File toFile(String path)
	{
		return path != null ? new File(path) : null;
	}
}
