/*
 * LiveData holding the full history list, which reloads itself when history_items changes. compute
 * runs on the given executor. On its first run it registers a HistoryTableObserver with the
 * database's invalidation tracker, then it runs the stored query and turns each cursor row into a
 * HistoryItem. When the tracker reports a change, the observer calls invalidate, which schedules
 * compute again.
 */
package com.gardato.downloadmanager.storage.room;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomSQLiteQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import app.download.model.DownloadError;
import app.download.model.HistoryItem;
import com.gardato.downloadmanager.storage.room.converters.DateConverter;
import com.gardato.downloadmanager.storage.room.converters.ErrorConverter;
import com.gardato.downloadmanager.storage.room.converters.FileConverter;
import com.gardato.downloadmanager.storage.room.converters.StatusConverter;

class HistoryLiveData extends ComputableLiveData<List<HistoryItem>> {
  /**
   * The tracker holds this observer only weakly, so keeping the reference here is what keeps
   * updates coming for as long as this LiveData lives.
   */
  private InvalidationTracker.Observer observer;

  final HistoryDaoImpl dao;

  final RoomSQLiteQuery query;

  HistoryLiveData(HistoryDaoImpl dao, Executor executor, RoomSQLiteQuery query) {
    super(executor);
    this.dao = dao;
    this.query = query;
  }

  @Override
  protected List<HistoryItem> compute() {
    // The null check makes registration happen once, however often compute runs again.
    if (observer == null) {
      observer = new HistoryTableObserver(this, "history_items");
      dao.database.getInvalidationTracker().addWeakObserver(observer);
    }
    final Cursor _cursor = dao.database.query(query);
    try {
      // Column positions are looked up by name once per query; getColumnIndexOrThrow throws if the
      // result lacks a column.
      final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFile = _cursor.getColumnIndexOrThrow("file");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfFailureReason = _cursor.getColumnIndexOrThrow("failureReason");
      final int _cursorIndexOfCreationDate = _cursor.getColumnIndexOrThrow("creationDate");
      final List<HistoryItem> _result = new ArrayList<HistoryItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryItem _item;
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        final HistoryItem.HistoryStatus _tmpStatus;
        _tmpStatus = StatusConverter.toStatus(_cursor.getString(_cursorIndexOfStatus));
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final File _tmpFile;
        _tmpFile = FileConverter.toFile(_cursor.getString(_cursorIndexOfFile));
        final Long _tmpSize;
        // size and creationDate go through isNull so that SQL NULL becomes a null Long rather than
        // 0.
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _tmpSize = null;
        } else {
          _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        }
        final DownloadError _tmpFailureReason;
        _tmpFailureReason = ErrorConverter.toError(_cursor.getString(_cursorIndexOfFailureReason));
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreationDate);
        }
        final Date _tmpCreationDate;
        _tmpCreationDate = DateConverter.toDate(_tmp);
        _item = new HistoryItem(_tmpItemId,_tmpStatus,_tmpTitle,_tmpFile,_tmpSize,_tmpFailureReason,_tmpCreationDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even if a converter throws partway through the loop.
      _cursor.close();
    }
  }

  @Override
  protected void finalize() {
    // Hands the query object back to RoomSQLiteQuery's shared pool once this LiveData is
    // garbage-collected.
    query.release();
  }
}
