/*
 * Maps a HistoryItem onto the seven history_items columns for an INSERT OR ABORT. bind fills
 * placeholders 1 to 7 in createQuery's column order, converts status, file, failure reason and
 * date through the converters, and binds SQL NULL wherever a value, or its converted form, is
 * null.
 */
package com.gardato.downloadmanager.storage.room;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.download.model.HistoryItem;
import com.gardato.downloadmanager.storage.room.converters.DateConverter;
import com.gardato.downloadmanager.storage.room.converters.ErrorConverter;
import com.gardato.downloadmanager.storage.room.converters.FileConverter;
import com.gardato.downloadmanager.storage.room.converters.StatusConverter;

class HistoryItemInsertionAdapter extends EntityInsertionAdapter<HistoryItem> {
  final HistoryDaoImpl dao;

  HistoryItemInsertionAdapter(HistoryDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, HistoryItem value) {
    // An id of 0 reaches nullif(?, 0) in the query and becomes NULL, so SQLite assigns the next
    // AUTOINCREMENT id; any other id is inserted as given, and a duplicate aborts with a
    // constraint error.
    stmt.bindLong(1, value.getId());
    final String _tmp = StatusConverter.fromStatus(value.getStatus());
    if (_tmp == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, _tmp);
    }
    if (value.getTitle() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getTitle());
    }
    final String _tmp_1 = FileConverter.fromFile(value.getFile());
    if (_tmp_1 == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, _tmp_1);
    }
    if (value.getSize() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, value.getSize());
    }
    final String _tmp_2 = ErrorConverter.fromError(value.getFailureReason());
    if (_tmp_2 == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, _tmp_2);
    }
    // The date is stored as the long from DateConverter, and a null result binds NULL.
    final Long _tmp_3 = DateConverter.fromDate(value.getCreationDate());
    if (_tmp_3 == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, _tmp_3);
    }
  }

  @Override
  public String createQuery() {
    return "INSERT OR ABORT INTO `history_items`(`id`,`status`,`title`,`file`,`size`,`failureReason`,`creationDate`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
  }
}
