/*
 * Maps a QueueItem onto the thirteen queue_items columns for an INSERT OR ABORT. bind fills
 * placeholders 1 to 13 in createQuery's column order. The URL and both files go through
 * converters, retry_later is stored as 1 or 0 and sortOrder as a double, and every nullable value
 * binds SQL NULL when it is null.
 */
package com.gardato.downloadmanager.storage.room;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.download.model.QueueItem;
import com.gardato.downloadmanager.storage.room.converters.FileConverter;
import com.gardato.downloadmanager.storage.room.converters.UrlConverter;

class QueueItemInsertionAdapter extends EntityInsertionAdapter<QueueItem> {
  final QueueItemDaoImpl dao;

  QueueItemInsertionAdapter(QueueItemDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, QueueItem value) {
    // An id of 0 becomes NULL through nullif(?, 0), so SQLite assigns the next AUTOINCREMENT id.
    stmt.bindLong(1, value.getId());
    final String _tmp = UrlConverter.fromUrl(value.getUrl());
    if (_tmp == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, _tmp);
    }
    final String _tmp_1 = FileConverter.fromFile(value.getTemporaryFile());
    if (_tmp_1 == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, _tmp_1);
    }
    final String _tmp_2 = FileConverter.fromFile(value.getDestinationFile());
    if (_tmp_2 == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, _tmp_2);
    }
    if (value.getSize() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindLong(5, value.getSize());
    }
    // downloaded is a primitive and is always bound, which suits its NOT NULL column.
    stmt.bindLong(6, value.getDownloaded());
    if (value.getEntityTag() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getEntityTag());
    }
    // Example: a retry flag of true is stored as 1 and false as 0, because SQLite has no boolean
    // type.
    final int _tmp_3 = value.getRetry_later() ? 1 : 0;
    stmt.bindLong(8, _tmp_3);
    // Bound as REAL to match the column; QueueDaoDefaults.enqueue sets it to one more than the
    // current maximum.
    stmt.bindDouble(9, value.getSortOrder());
    if (value.getContentType() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getContentType());
    }
    if (value.getUserAgent() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getUserAgent());
    }
    if (value.getCookies() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getCookies());
    }
    if (value.getReferer() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getReferer());
    }
  }

  @Override
  public String createQuery() {
    // The column order here fixes the placeholder numbers used in bind, so adding a column means
    // changing both.
    return "INSERT OR ABORT INTO `queue_items`(`id`,`url`,`temporaryFile`,`destinationFile`,`size`,`downloaded`,`entityTag`,`retry_later`,`sortOrder`,`contentType`,`userAgent`,`cookies`,`referer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}
