/*
 * Serves download items and transfer statistics from a local SQLite database through content URIs.
 * Item rows appear as two views split by Status: the queue (pending, waiting or running) and the
 * history (any other status), each with a collection URI and a single-row URI, and Stats has the
 * same pair. Each operation maps the URI to a match code, puts the status or _id filter in front
 * of the caller's selection, runs it on the helper's database and notifies observers of the URI.
 * Updates that move rows between queue and history also notify the other view, and query cursors
 * watch the URI they were read from.
 */
package com.brirevel.download.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TimingLogger;

public class DataProvider extends ContentProvider
{
	/**
	 * Private/inner utility classes
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		private static final String DATABASE_NAME = "download";
		private static final int DATABASE_VERSION = 1;

		public DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// QueueOrder is REAL so the default queue query can sort on it, and LastModified gives
			// the default newest-first history order; Status is the column every queue and history
			// filter in this provider compares.
			db.execSQL("CREATE TABLE Item ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "Status INTEGER, "
				+ "DownloadUrl TEXT, "
				+ "FilePath TEXT, "
				+ "TempFilePath TEXT, "
				+ "BytesTotal INTEGER, "
				+ "BytesDownloaded INTEGER, "
				+ "LastModified INTEGER, "
				+ "QueueOrder REAL, "
				+ "HeaderETag TEXT, "
				+ "RetryCount INTEGER);");
			db.execSQL("CREATE TABLE Stats ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "Date INTEGER, "
				+ "ConnectionType INTEGER, "
				+ "Bytes INTEGER, "
				+ "TimeTaken INTEGER);");
		}

		/**
		 * Drops both tables and rebuilds them, so raising DATABASE_VERSION discards every stored
		 * item and statistic instead of migrating them.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			db.execSQL("DROP TABLE IF EXISTS Stats");
			db.execSQL("DROP TABLE IF EXISTS Item");
			onCreate(db);
		}

	}

	/**
	 * Match codes: 1 and 2 are the queue collection and row, 5 and 6 the history collection and
	 * row, 7 and 8 the stats collection and row. Every switch below keys on these numbers, so they
	 * must stay in step. The # forms accept only a numeric last segment, which the row cases read
	 * back as the _id.
	 */
	private static final UriMatcher uriMatcher;

	static
	{
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.gardato.download", "items/queue", 1);
		uriMatcher.addURI("com.gardato.download", "items/queue/#", 2);
		uriMatcher.addURI("com.gardato.download", "items/history", 5);
		uriMatcher.addURI("com.gardato.download", "items/history/#", 6);
		uriMatcher.addURI("com.gardato.download", "stats", 7);
		uriMatcher.addURI("com.gardato.download", "stats/#", 8);
	}

	private DatabaseHelper dbHelper;

	/**
	 * Only builds the helper; SQLiteOpenHelper opens or creates the database lazily on the first
	 * getWritableDatabase or getReadableDatabase call.
	 */
	@Override
	public boolean onCreate()
	{
		dbHelper = new DatabaseHelper(getContext());

		return true;
	}

	/**
	 * Queue and history share the item MIME types because both read the Item table; collection
	 * codes give a dir type, row codes an item type, and an unmatched URI throws.
	 */
	@Override
	public String getType(Uri uri)
	{
		int uriType = uriMatcher.match(uri);
		String mimeType;

		switch (uriType)
		{
			case 1:
				mimeType = "vnd.android.cursor.dir/vnd.com.gardato.item";
				break;
			case 2:
				mimeType = "vnd.android.cursor.item/vnd.com.gardato.item";
				break;
			case 5:
				mimeType = "vnd.android.cursor.dir/vnd.com.gardato.item";
				break;
			case 6:
				mimeType = "vnd.android.cursor.item/vnd.com.gardato.item";
				break;
			case 7:
				mimeType = "vnd.android.cursor.dir/vnd.com.gardato.stats";
				break;
			case 8:
				mimeType = "vnd.android.cursor.item/vnd.com.gardato.stats";
				break;
			default:
				throw new IllegalArgumentException("Unknown URI: " + uri);
		}
		return mimeType;
	}

	/**
	 * Accepts only the queue and stats collection URIs, and returns the new row's URI. A new item
	 * must arrive with Status equal to PENDING; if Status is absent, getAsInteger returns null and
	 * unboxing it for the comparison throws NullPointerException.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		TimingLogger timings = new TimingLogger("DbTiming", "DataProvider.insert uri=" + uri.getPath());

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Uri resultUri;
		long rowId;
		final int uriType = uriMatcher.match(uri);

		switch (uriType)
		{
			case 1:
				if (values.getAsInteger("Status") == Status.PENDING.value)
				{
					// DownloadUrl is the null-column hack: SQLite sets that column to NULL when
					// values is empty, so a row can still be inserted.
					rowId = db.insert("Item", "DownloadUrl", values);
				}
				else
				{
					throw new IllegalArgumentException("Item inserted in 'queue' subtable must have 'Pending' status");
				}
				break;
			case 7:
				rowId = db.insert("Stats", "ConnectionType", values);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// SQLiteDatabase.insert returns -1 on failure, so a negative id becomes an SQLException
		// and nothing is notified.
		if (rowId >= 0)
		{
			timings.addSplit("DB part");
			// Example: inserting into items/queue with new id 42 returns and notifies
			// items/queue/42, which matches code 2.
			resultUri = ContentUris.withAppendedId(uri, rowId);
			getContext().getContentResolver().notifyChange(resultUri, null);
			timings.addSplit("Notify part");
		}
		else
		{
			throw new SQLException("Failed to insert row into " + uri);
		}
		timings.dumpToLog();
		return resultUri;
	}

	/**
	 * Each URI limits the rows it can touch: collection URIs by status group, row URIs by _id
	 * alone. The request URI is always notified; when the new Status in values moves rows into the
	 * other group, that group's URI is notified as well.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String where, String[] whereArgs)
	{
		TimingLogger timings = new TimingLogger("DbTiming", "DataProvider.update uri=" + uri.getPath());

		final int uriType = uriMatcher.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int rowsAffected;
		Uri notifyUri = null;


		switch (uriType)
		{
			case 5:
				// The caller's selection is wrapped in parentheses and ANDed after the status
				// filter, so an OR inside it cannot reach rows outside the history; an empty or
				// null selection leaves the filter alone.
				rowsAffected = db.update("Item", values, "Status NOT IN (" + Status.PENDING + ", " + Status.WAITING + "," + Status.RUNNING + ")" + (TextUtils.isEmpty(where) ? "" : " AND (" + where + ")"), whereArgs);
				Integer status = values.getAsInteger("Status");
				// items moved back into the queue also change the queue listing
				if (status != null && (status == Status.PENDING.value || status == Status.WAITING.value || status == Status.RUNNING.value))
				{
					notifyUri = DownloadContract.ContractUris.queueUri;
				}
				break;
			case 6:
				// Row URIs filter only on _id, so the row is updated whether its current status
				// places it in the queue or in the history.
				rowsAffected = db.update("Item", values, "_id=" + uri.getLastPathSegment() + (TextUtils.isEmpty(where) ? "" : " AND (" + where + ")"), whereArgs);
				status = values.getAsInteger("Status");
				if (status != null && (status == Status.PENDING.value || status == Status.WAITING.value || status == Status.RUNNING.value))
				{
					// Example: setting Status to PENDING through items/history/42 also notifies
					// items/queue/42.
					notifyUri = Uri.withAppendedPath(DownloadContract.ContractUris.queueUri, uri.getLastPathSegment());
				}
				break;
			case 1:
				rowsAffected = db.update("Item", values, "Status IN (" + Status.PENDING + ", " + Status.WAITING + ", " + Status.RUNNING + ")" + (TextUtils.isEmpty(where) ? "" : " AND (" + where + ")"), whereArgs);
				status = values.getAsInteger("Status");
				// items leaving the queue also change the history listing
				if (status != null && status != Status.PENDING.value && status != Status.WAITING.value && status != Status.RUNNING.value)
				{
					notifyUri = DownloadContract.ContractUris.historyUri;
				}
				break;
			case 2:
				rowsAffected = db.update("Item", values, "_id=" + uri.getLastPathSegment() + (TextUtils.isEmpty(where) ? "" : " AND (" + where + ")"), whereArgs);
				status = values.getAsInteger("Status");
				if (status != null && status != Status.PENDING.value && status != Status.WAITING.value && status != Status.RUNNING.value)
				{
					notifyUri = Uri.withAppendedPath(DownloadContract.ContractUris.historyUri, uri.getLastPathSegment());
				}
				break;
			case 7:
				// The stats collection passes the selection through unchanged, so a null selection
				// updates every Stats row.
				rowsAffected = db.update("Stats", values, where, whereArgs);
				break;
			case 8:
				rowsAffected = db.update("Stats", values, "_id=" + uri.getLastPathSegment() + (TextUtils.isEmpty(where) ? "" : " AND (" + where + ")"), whereArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		timings.addSplit("DB part");
		// Observers are notified even when no row matched and rowsAffected is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		if (notifyUri != null)
		{
			getContext().getContentResolver().notifyChange(notifyUri, null);
		}
		timings.addSplit("Notify part");
		timings.dumpToLog();
		return rowsAffected;
	}

	/**
	 * Uses the same URI scoping as update but notifies only the request URI, because a deleted row
	 * joins neither view.
	 */
	@Override
	public int delete(Uri uri, String where, String[] whereArgs)
	{
		final int uriType = uriMatcher.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int rowsAffected = 0;

		switch (uriType)
		{
			case 5:
				rowsAffected = db.delete("Item", "Status NOT IN (" + Status.PENDING + ", " + Status.WAITING + ", " + Status.RUNNING + ")" + (TextUtils.isEmpty(where) ? "" : " AND (" + where + ")"), whereArgs);
				break;
			case 6:
				/* Intentional fall-through */
			case 2:
				rowsAffected = db.delete("Item", "_id=" + uri.getLastPathSegment() + (TextUtils.isEmpty(where) ? "" : " AND (" + where + ")"), whereArgs);
				break;
			case 1:
				rowsAffected = db.delete("Item", "Status IN (" + Status.PENDING + ", " + Status.WAITING + ", " + Status.RUNNING + ")" + (TextUtils.isEmpty(where) ? "" : " AND (" + where + ")"), whereArgs);
				break;
			case 7:
				// A null selection deletes every Stats row.
				rowsAffected = db.delete("Stats", where, whereArgs);
				break;
			case 8:
				rowsAffected = db.delete("Stats", "_id=" + uri.getLastPathSegment() + (TextUtils.isEmpty(where) ? "" : " AND (" + where + ")"), whereArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return rowsAffected;
	}

	/**
	 * appendWhere adds the status or _id filter, which SQLiteQueryBuilder ANDs with the caller's
	 * selection. Collection URIs get a default order when none is given: QueueOrder for the queue,
	 * newest LastModified first for history and Date for stats. Row URIs keep the caller's order.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String where, String[] whereArgs, String sortOrder)
	{
		TimingLogger timings = new TimingLogger("DbTiming", "DataProvider.query uri=" + uri.getPath());

		int uriType = uriMatcher.match(uri);
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		Cursor cursor;
		
		switch (uriType)
		{
			case 5:
				queryBuilder.setTables("Item");
				queryBuilder.appendWhere("Status NOT IN (" + Status.PENDING + ", " + Status.WAITING + ", " + Status.RUNNING + ")");
				sortOrder = TextUtils.isEmpty(sortOrder) ? "LastModified DESC" : sortOrder;
				break;
			case 6:
				/* Intentional fall-through */
			case 2:
				queryBuilder.setTables("Item");
				queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
				break;
			case 1:
				queryBuilder.setTables("Item");
				queryBuilder.appendWhere("Status IN (" + Status.PENDING + ", " + Status.WAITING + ", " + Status.RUNNING + ")");
				sortOrder = TextUtils.isEmpty(sortOrder) ? "QueueOrder" : sortOrder;
				break;
			case 7:
				queryBuilder.setTables("Stats");
				sortOrder = TextUtils.isEmpty(sortOrder) ? "Date" : sortOrder;
				break;
			case 8:
				queryBuilder.setTables("Stats");
				queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
		}
		cursor = queryBuilder.query(dbHelper.getReadableDatabase(), projection, where, whereArgs, null, null, sortOrder);
		// The cursor observes the request URI and its descendants, so a cursor on items/queue sees
		// the notifyChange for items/queue/42 that insert or update sends.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		timings.addSplit("DB part");
		timings.dumpToLog();
		return cursor;
	}

}
