/*
 * Deletes one history row by primary key: createQuery gives a statement with one placeholder, and
 * bind fills it with the item's id, ignoring every other field. An id that matches no row deletes
 * nothing.
 */
package com.gardato.downloadmanager.storage.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.download.model.HistoryItem;

class HistoryItemDeletionAdapter extends EntityDeletionOrUpdateAdapter<HistoryItem> {
  final HistoryDaoImpl dao;

  HistoryItemDeletionAdapter(HistoryDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, HistoryItem value) {
    stmt.bindLong(1, value.getId());
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `history_items` WHERE `id` = ?";
  }
}
