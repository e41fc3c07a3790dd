/*
 * Supplies the reusable statement that deletes every row of history_items; HistoryDaoImpl.clear
 * acquires it and releases it around its transaction.
 */
package com.gardato.downloadmanager.storage.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ClearHistoryStatement extends SharedSQLiteStatement {
  final HistoryDaoImpl dao;

  ClearHistoryStatement(HistoryDaoImpl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM history_items";
  }
}
