/*
 * Implements HistoryDao over history_items. Writes run inside a transaction on the shared
 * database, using a deletion adapter for single items and a pooled statement for clearing. Reads
 * come back as LiveData that queries again whenever the table changes.
 */
package com.gardato.downloadmanager.storage.room;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import app.download.model.HistoryItem;

public final class HistoryDaoImpl implements HistoryDao {

  /**
   * Package-visible so HistoryLiveData can run queries and register observers on this same
   * database.
   */
  final RoomDatabase database;
  private final EntityInsertionAdapter historyItemAsHistoryItemInsertionAdapter;
  private final EntityDeletionOrUpdateAdapter historyItemAsHistoryItemDeletionAdapter;
  private final EntityDeletionOrUpdateAdapter historyItemAsHistoryItemUpdateAdapter;
  private final SharedSQLiteStatement clearHistoryStatement;

  public HistoryDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.historyItemAsHistoryItemInsertionAdapter = new HistoryItemInsertionAdapter(this, __db);
    this.historyItemAsHistoryItemDeletionAdapter = new HistoryItemDeletionAdapter(this, __db);
    this.historyItemAsHistoryItemUpdateAdapter = new HistoryItemUpdateAdapter(this, __db);
    this.clearHistoryStatement = new ClearHistoryStatement(this, __db);
  }

  @Override
  public void delete(HistoryItem entry) {
    // The delete commits only if setTransactionSuccessful is reached; if it throws, endTransaction
    // rolls it back.
    database.beginTransaction();
    try {
      historyItemAsHistoryItemDeletionAdapter.handle(entry);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<List<HistoryItem>> observeAll() {
    // Newest first, because AUTOINCREMENT ids only grow; the query has no placeholders, so the
    // argument count is 0.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM history_items ORDER BY id DESC", 0);
    return new HistoryLiveData(this, database.getQueryExecutor(), _sql).getLiveData();
  }

  @Override
  public void clear() {
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction, so it returns to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = clearHistoryStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      clearHistoryStatement.release(_stmt);
    }
  }
}
