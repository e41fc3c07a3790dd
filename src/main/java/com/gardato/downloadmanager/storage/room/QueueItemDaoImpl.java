/*
 * Stores the download queue in the queue_items table through Room and turns each row back into a
 * QueueItem. Reads open a cursor, look up column positions by name, and build one QueueItem per
 * row. Writes either bind values into shared statements or use entity adapters, all created once
 * in the constructor, and each write runs in its own transaction that is marked successful only
 * after the work finishes. enqueue, complete, cancel, fail and updateSortOrders pass their work to
 * QueueDaoDefaults inside that transaction. observeQueue gives a reusable query to
 * QueueItemListQuery so Room can run it again whenever the table changes.
 */
package com.gardato.downloadmanager.storage.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.download.model.DownloadError;
import app.download.model.DownloadUrl;
import app.download.model.HistoryItem;
import app.download.model.QueueItem;

import com.gardato.downloadmanager.storage.room.converters.FileConverter;
import com.gardato.downloadmanager.storage.room.converters.UrlConverter;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Each adapter and statement receives this DAO and the same database handle, and is reused across
 * calls rather than rebuilt for each query.
 */
@SuppressWarnings("ALL") public final class QueueItemDaoImpl implements QueueDao {
    public QueueItemDaoImpl(final RoomDatabase database) {
        this.database = database;
        // Shared statements built here are handed out by acquire and returned by release, so each
        // method below pairs the two, with release in a finally block.
        this.insertAdapter = new QueueItemInsertionAdapter(this, database);
        this.historyInsertAdapter = new QueueHistoryInsertionAdapter(this, database);
        this.deleteAdapter = new QueueItemDeletionAdapter(this, database);
        this.updateDetailsStatement = new QueueItemDetailsUpdateStatement(this, database);
        this.updateSortOrderStatement = new QueueItemSortOrderUpdateStatement(this, database);
        this.resetRetryStatement = new QueueItemRetryResetStatement(this, database);
    }

    /**
     * Left package-private so QueueItemListQuery can reach it as dao.database when the observed
     * query runs again.
     */
    final RoomDatabase database;

    private final EntityInsertionAdapter<QueueItem> insertAdapter;

    private final EntityInsertionAdapter<HistoryItem> historyInsertAdapter;

    /**
     * Deletes by primary key only, through QueueItemDeletionAdapter.
     */
    private final EntityDeletionOrUpdateAdapter<QueueItem> deleteAdapter;

    /**
     * Backs updateDownloadInfo; its six placeholders take destinationFile, downloaded, size,
     * entityTag, retry_later and id, in that order.
     */
    private final SharedSQLiteStatement updateDetailsStatement;

    /**
     * Backs updateSortOrder; placeholder 1 is the new sortOrder and placeholder 2 the id.
     */
    private final SharedSQLiteStatement updateSortOrderStatement;

    /**
     * Backs resetAvailableItems; it has no placeholders, so nothing is bound before it runs.
     */
    private final SharedSQLiteStatement resetRetryStatement;

    @Override
    public long enqueue(QueueItem item) {
        long itemId;
        // Wrapping the QueueDaoDefaults call in one transaction means writes made on this database
        // during the call commit together, or all roll back if it throws before
        // setTransactionSuccessful.
        database.beginTransaction();
        try {
            itemId = QueueDaoDefaults.enqueue(QueueItemDaoImpl.this, item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Reached only after the transaction has ended; an exception from enqueue skips it and
        // propagates to the caller.
        return itemId;
    }

    @Override
    public List<QueueItem> getQueue() {
        // Skips items flagged retry_later. Ties in sortOrder fall back to id, so rows with
        // sortOrder 1.0 and ids 5 and 3 come out as 3, then 5.
        final String _sql = "SELECT * FROM queue_items WHERE retry_later = 0 ORDER BY sortOrder, id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            // Positions are looked up once, before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if the table lacks any of these columns.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfTemporaryFile = _cursor.getColumnIndexOrThrow("temporaryFile");
            final int _cursorIndexOfDestinationFile = _cursor.getColumnIndexOrThrow("destinationFile");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfDownloaded = _cursor.getColumnIndexOrThrow("downloaded");
            final int _cursorIndexOfEntityTag = _cursor.getColumnIndexOrThrow("entityTag");
            final int _cursorIndexOfRetryLater = _cursor.getColumnIndexOrThrow("retry_later");
            final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sortOrder");
            final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
            final int _cursorIndexOfUserAgent = _cursor.getColumnIndexOrThrow("userAgent");
            final int _cursorIndexOfCookies = _cursor.getColumnIndexOrThrow("cookies");
            final int _cursorIndexOfReferer = _cursor.getColumnIndexOrThrow("referer");
            // Presized from the cursor's row count, so an empty table yields an empty list rather
            // than null.
            final List<QueueItem> _result = new ArrayList<QueueItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final DownloadUrl _tmpUrl;
                final String _tmp = _cursor.getString(_cursorIndexOfUrl);
                _tmpUrl = UrlConverter.toDownloadUrl(_tmp);
                final File _tmpTemporaryFile;
                final String _tmp_1 = _cursor.getString(_cursorIndexOfTemporaryFile);
                _tmpTemporaryFile = FileConverter.toFile(_tmp_1);
                final File _tmpDestinationFile;
                final String _tmp_2 = _cursor.getString(_cursorIndexOfDestinationFile);
                _tmpDestinationFile = FileConverter.toFile(_tmp_2);
                final Long _tmpSize;
                // size is nullable, so NULL is checked first and kept as null instead of being
                // read as a number.
                if (_cursor.isNull(_cursorIndexOfSize)) {
                    _tmpSize = null;
                } else {
                    _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                }
                final long _tmpDownloaded;
                _tmpDownloaded = _cursor.getLong(_cursorIndexOfDownloaded);
                final String _tmpEntityTag;
                _tmpEntityTag = _cursor.getString(_cursorIndexOfEntityTag);
                final boolean _tmpRetryLater;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfRetryLater);
                // retry_later is stored as an integer; any non-zero value counts as true.
                _tmpRetryLater = _tmp_3 != 0;
                final double _tmpSortOrder;
                _tmpSortOrder = _cursor.getDouble(_cursorIndexOfSortOrder);
                final String _tmpContentType;
                _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                final String _tmpUserAgent;
                _tmpUserAgent = _cursor.getString(_cursorIndexOfUserAgent);
                final String _tmpCookies;
                _tmpCookies = _cursor.getString(_cursorIndexOfCookies);
                final String _tmpReferer;
                _tmpReferer = _cursor.getString(_cursorIndexOfReferer);
                final QueueItem _item;
                _item = new QueueItem(_tmpId,_tmpUrl,_tmpTemporaryFile,_tmpDestinationFile,_tmpSize,_tmpDownloaded,_tmpEntityTag,_tmpRetryLater,_tmpSortOrder,_tmpContentType,_tmpUserAgent,_tmpCookies,_tmpReferer);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The finally block closes the cursor and releases the statement even when a column
            // lookup or a row conversion throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public double maxSortOrder() {
        // An aggregate MAX yields one row even for an empty table, with a NULL value there, so the
        // 0.0 branch runs only if the cursor has no row at all.
        final String _sql = "SELECT MAX(sortOrder) FROM queue_items";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final double _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getDouble(0);
            }else {
                _result = 0.0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(QueueItem item) {
        database.beginTransaction();
        try {
            // Only the item's id is bound, so an id with no row deletes nothing; the row count
            // returned by handle is discarded.
            deleteAdapter.handle(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Clears the retry_later flag on all items and returns the number of rows changed
    @Override
    public int resetAvailableItems() {
        // The statement is acquired before the transaction and released only after it ends, so the
        // next caller can reuse it.
        final SupportSQLiteStatement _stmt = resetRetryStatement.acquire();
        int _result;
        database.beginTransaction();
        try {
            _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            resetRetryStatement.release(_stmt);
        }
        return _result;
    }

    @Override
    public void complete(QueueItem item) {
        database.beginTransaction();
        try {
            // complete's work goes to QueueDaoDefaults; the surrounding transaction lets its
            // writes commit or roll back as one unit.
            QueueDaoDefaults.complete(QueueItemDaoImpl.this, item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<QueueItem> getItems() {
        // Unlike getQueue, this includes rows flagged retry_later, with the same sortOrder-then-id
        // order.
        final String _sql = "SELECT * FROM queue_items ORDER BY sortOrder, id";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
            final int _cursorIndexOfTemporaryFile = _cursor.getColumnIndexOrThrow("temporaryFile");
            final int _cursorIndexOfDestinationFile = _cursor.getColumnIndexOrThrow("destinationFile");
            final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
            final int _cursorIndexOfDownloaded = _cursor.getColumnIndexOrThrow("downloaded");
            final int _cursorIndexOfEntityTag = _cursor.getColumnIndexOrThrow("entityTag");
            final int _cursorIndexOfRetryLater = _cursor.getColumnIndexOrThrow("retry_later");
            final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("sortOrder");
            final int _cursorIndexOfContentType = _cursor.getColumnIndexOrThrow("contentType");
            final int _cursorIndexOfUserAgent = _cursor.getColumnIndexOrThrow("userAgent");
            final int _cursorIndexOfCookies = _cursor.getColumnIndexOrThrow("cookies");
            final int _cursorIndexOfReferer = _cursor.getColumnIndexOrThrow("referer");
            final List<QueueItem> _result = new ArrayList<QueueItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final DownloadUrl _tmpUrl;
                final String _tmp = _cursor.getString(_cursorIndexOfUrl);
                _tmpUrl = UrlConverter.toDownloadUrl(_tmp);
                final File _tmpTemporaryFile;
                final String _tmp_1 = _cursor.getString(_cursorIndexOfTemporaryFile);
                _tmpTemporaryFile = FileConverter.toFile(_tmp_1);
                final File _tmpDestinationFile;
                final String _tmp_2 = _cursor.getString(_cursorIndexOfDestinationFile);
                _tmpDestinationFile = FileConverter.toFile(_tmp_2);
                final Long _tmpSize;
                if (_cursor.isNull(_cursorIndexOfSize)) {
                    _tmpSize = null;
                } else {
                    _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                }
                final long _tmpDownloaded;
                _tmpDownloaded = _cursor.getLong(_cursorIndexOfDownloaded);
                final String _tmpEntityTag;
                _tmpEntityTag = _cursor.getString(_cursorIndexOfEntityTag);
                final boolean _tmpRetryLater;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfRetryLater);
                _tmpRetryLater = _tmp_3 != 0;
                final double _tmpSortOrder;
                _tmpSortOrder = _cursor.getDouble(_cursorIndexOfSortOrder);
                final String _tmpContentType;
                _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
                final String _tmpUserAgent;
                _tmpUserAgent = _cursor.getString(_cursorIndexOfUserAgent);
                final String _tmpCookies;
                _tmpCookies = _cursor.getString(_cursorIndexOfCookies);
                final String _tmpReferer;
                _tmpReferer = _cursor.getString(_cursorIndexOfReferer);
                final QueueItem _item;
                _item = new QueueItem(_tmpId,_tmpUrl,_tmpTemporaryFile,_tmpDestinationFile,_tmpSize,_tmpDownloaded,_tmpEntityTag,_tmpRetryLater,_tmpSortOrder,_tmpContentType,_tmpUserAgent,_tmpCookies,_tmpReferer);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateSortOrders(List<QueueItem> items) {
        database.beginTransaction();
        try {
            // All changes for the list share this transaction, so a failure partway through
            // applies none of the writes made on this database.
            QueueDaoDefaults.updateSortOrders(QueueItemDaoImpl.this, items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void cancel(QueueItem item) {
        database.beginTransaction();
        try {
            // Delegated to QueueDaoDefaults.cancel, with its writes committed only if it returns
            // normally.
            QueueDaoDefaults.cancel(QueueItemDaoImpl.this, item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void fail(QueueItem item, DownloadError error) {
        database.beginTransaction();
        try {
            // The error is passed through unchanged to QueueDaoDefaults.fail, inside the same kind
            // of transaction.
            QueueDaoDefaults.fail(QueueItemDaoImpl.this, item, error);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Flowable<List<QueueItem>> observeQueue() {
        // Same rows and order as getItems, so retry_later items appear here too.
        final String _sql = "SELECT * FROM queue_items ORDER BY sortOrder, id";
        // Acquired once and kept by QueueItemListQuery, which runs it on every emission, so it is
        // not released in this method.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room runs the query again each time queue_items is invalidated; writes that touch only
        // other tables trigger no new emission.
        return RxRoom.createFlowable(database, new String[]{"queue_items"}, new QueueItemListQuery(QueueItemDaoImpl.this, _statement));
    }

    @Override
    public void insertHistory(HistoryItem item) {
        database.beginTransaction();
        try {
            // Uses the history adapter rather than insertAdapter, and no id is returned to the
            // caller.
            historyInsertAdapter.insert(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateSortOrder(long itemId, double sortOrder) {
        final SupportSQLiteStatement _stmt = updateSortOrderStatement.acquire();
        database.beginTransaction();
        try {
            // Binding follows the SQL order, sortOrder first and then id. For example,
            // updateSortOrder(7, 2.5) binds 2.5 to 1 and 7 to 2, which sets item 7's sortOrder to
            // 2.5. An unknown id updates no rows and raises no error.
            int _argIndex = 1;
            _stmt.bindDouble(_argIndex, sortOrder);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, itemId);
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateSortOrderStatement.release(_stmt);
        }
    }

    @Override
    public void updateDownloadInfo(long itemId, File destFile, long downloaded, Long size,
                                   String eTag, boolean retryLater) {
        final SupportSQLiteStatement _stmt = updateDetailsStatement.acquire();
        database.beginTransaction();
        try {
            // Indexes 1 to 6 must match the SET list in QueueItemDetailsUpdateStatement. Columns
            // outside it, such as url, temporaryFile and sortOrder, stay unchanged.
            int _argIndex = 1;
            final String _tmp;
            _tmp = FileConverter.fromFile(destFile);
            // A null from the converter is bound as SQL NULL, since Android's bindString rejects
            // null.
            if (_tmp == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _tmp);
            }
            _argIndex = 2;
            _stmt.bindLong(_argIndex, downloaded);
            _argIndex = 3;
            // A null size is stored as NULL, which the readers map back to a null Long.
            if (size == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, size);
            }
            _argIndex = 4;
            if (eTag == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, eTag);
            }
            _argIndex = 5;
            final int _tmp_1;
            // Stored as 1 or 0 to match the != 0 test on read. A value of 1 keeps the row out of
            // getQueue until resetAvailableItems clears it.
            _tmp_1 = retryLater ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp_1);
            _argIndex = 6;
            _stmt.bindLong(_argIndex, itemId);
            // The count of updated rows is ignored, so an id with no row passes silently.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            updateDetailsStatement.release(_stmt);
        }
    }

    @Override
    public long insert(QueueItem item) {
        long _result;
        database.beginTransaction();
        try {
            // Returns the row id that the insert adapter reports for the new row.
            _result = insertAdapter.insertAndReturnId(item);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return _result;
    }
}
