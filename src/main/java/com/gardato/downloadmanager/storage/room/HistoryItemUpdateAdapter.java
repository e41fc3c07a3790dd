/*
 * Rewrites every column of the history_items row whose id equals the item's id. bind fills the
 * seven SET placeholders in the same order, and with the same converters, as the insert mapping,
 * then binds the id again as placeholder 8 for the WHERE clause.
 */
package com.gardato.downloadmanager.storage.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.download.model.HistoryItem;
import com.gardato.downloadmanager.storage.room.converters.DateConverter;
import com.gardato.downloadmanager.storage.room.converters.ErrorConverter;
import com.gardato.downloadmanager.storage.room.converters.FileConverter;
import com.gardato.downloadmanager.storage.room.converters.StatusConverter;

class HistoryItemUpdateAdapter extends EntityDeletionOrUpdateAdapter<HistoryItem> {
  final HistoryDaoImpl dao;

  HistoryItemUpdateAdapter(HistoryDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, HistoryItem value) {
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
    final Long _tmp_3 = DateConverter.fromDate(value.getCreationDate());
    if (_tmp_3 == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindLong(7, _tmp_3);
    }
    // Placeholder 8 is the WHERE key. Because it and placeholder 1 both come from getId, an update
    // never moves a row to a different id.
    stmt.bindLong(8, value.getId());
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a constraint violation, such as NULL in the NOT NULL status or title columns,
    // stop this statement and undo its changes.
    return "UPDATE OR ABORT `history_items` SET `id` = ?,`status` = ?,`title` = ?,`file` = ?,`size` = ?,`failureReason` = ?,`creationDate` = ? WHERE `id` = ?";
  }
}
