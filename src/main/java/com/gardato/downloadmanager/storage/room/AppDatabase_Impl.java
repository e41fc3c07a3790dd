/*
 * Room database over the queue_items and history_items tables. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and checks these tables at schema version 2, then
 * builds the platform open helper from the given configuration. Each DAO getter creates its DAO
 * lazily, at most once, and both DAOs share this database for transactions and change tracking.
 * clearAllTables and the invalidation tracker cover the same two tables.
 */
package com.gardato.downloadmanager.storage.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Lazily created on the first queueDao() call; volatile so the unlocked read in queueDao() sees
   * a fully built object.
   */
  private volatile QueueDao _queueDao;

  private volatile HistoryDao _historyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the hash stored in room_master_table with these strings to decide
    // whether the existing file matches this schema, so they belong to the exact table definitions
    // below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Fresh installs get sortOrder as NOT NULL directly here; databases at version 1 get the
        // column from AddSortOrderMigration instead. The column set must stay in step with
        // validateMigration and QueueItemInsertionAdapter.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `queue_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `temporaryFile` TEXT NOT NULL, `destinationFile` TEXT NOT NULL, `size` INTEGER, `downloaded` INTEGER NOT NULL, `entityTag` TEXT, `retry_later` INTEGER NOT NULL, `sortOrder` REAL NOT NULL, `contentType` TEXT, `userAgent` TEXT, `cookies` TEXT, `referer` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `status` TEXT NOT NULL, `title` TEXT NOT NULL, `file` TEXT, `size` INTEGER, `failureReason` TEXT, `creationDate` INTEGER NOT NULL)");
        // The schema hash lives in a single row with id 42; INSERT OR REPLACE keeps just that one
        // row even if the table is created again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"428c38f3d62bf95a6bdeece6479cf4c1\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays, and createAllTables
        // overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `queue_items`");
        _db.execSQL("DROP TABLE IF EXISTS `history_items`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered; otherwise each callback is told in
        // list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and change tracking is set up before user callbacks run, so those
        // callbacks already see a usable database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of queue_items (name, type, not-null flag, primary-key
        // position, where 1 marks id) and compares it with what SQLite reports after a migration.
        // Any difference, such as a missing sortOrder column, throws IllegalStateException showing
        // both descriptions.
        final HashMap<String, TableInfo.Column> _columnsQueueItems = new HashMap<String, TableInfo.Column>(13);
        _columnsQueueItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsQueueItems.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsQueueItems.put("temporaryFile", new TableInfo.Column("temporaryFile", "TEXT", true, 0));
        _columnsQueueItems.put("destinationFile", new TableInfo.Column("destinationFile", "TEXT", true, 0));
        _columnsQueueItems.put("size", new TableInfo.Column("size", "INTEGER", false, 0));
        _columnsQueueItems.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0));
        _columnsQueueItems.put("entityTag", new TableInfo.Column("entityTag", "TEXT", false, 0));
        _columnsQueueItems.put("retry_later", new TableInfo.Column("retry_later", "INTEGER", true, 0));
        _columnsQueueItems.put("sortOrder", new TableInfo.Column("sortOrder", "REAL", true, 0));
        _columnsQueueItems.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0));
        _columnsQueueItems.put("userAgent", new TableInfo.Column("userAgent", "TEXT", false, 0));
        _columnsQueueItems.put("cookies", new TableInfo.Column("cookies", "TEXT", false, 0));
        _columnsQueueItems.put("referer", new TableInfo.Column("referer", "TEXT", false, 0));
        // Neither table declares foreign keys or indices, so empty sets are what the live schema
        // must match.
        final HashSet<TableInfo.ForeignKey> _foreignKeysQueueItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQueueItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQueueItems = new TableInfo("queue_items", _columnsQueueItems, _foreignKeysQueueItems, _indicesQueueItems);
        final TableInfo _existingQueueItems = TableInfo.read(_db, "queue_items");
        if (! _infoQueueItems.equals(_existingQueueItems)) {
          throw new IllegalStateException("Migration didn't properly handle queue_items(com.gardato.downloadmanager.models.QueueItem).\n"
                  + " Expected:\n" + _infoQueueItems + "\n"
                  + " Found:\n" + _existingQueueItems);
        }
        // The same check for history_items; it is reached only after queue_items has passed.
        final HashMap<String, TableInfo.Column> _columnsHistoryItems = new HashMap<String, TableInfo.Column>(7);
        _columnsHistoryItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsHistoryItems.put("status", new TableInfo.Column("status", "TEXT", true, 0));
        _columnsHistoryItems.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsHistoryItems.put("file", new TableInfo.Column("file", "TEXT", false, 0));
        _columnsHistoryItems.put("size", new TableInfo.Column("size", "INTEGER", false, 0));
        _columnsHistoryItems.put("failureReason", new TableInfo.Column("failureReason", "TEXT", false, 0));
        _columnsHistoryItems.put("creationDate", new TableInfo.Column("creationDate", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryItems = new TableInfo("history_items", _columnsHistoryItems, _foreignKeysHistoryItems, _indicesHistoryItems);
        final TableInfo _existingHistoryItems = TableInfo.read(_db, "history_items");
        if (! _infoHistoryItems.equals(_existingHistoryItems)) {
          throw new IllegalStateException("Migration didn't properly handle history_items(com.gardato.downloadmanager.models.HistoryItem).\n"
                  + " Expected:\n" + _infoHistoryItems + "\n"
                  + " Found:\n" + _existingHistoryItems);
        }
      }
    }, "428c38f3d62bf95a6bdeece6479cf4c1", "7f854d88e1669af7dd306de0930520a8");
    // The helper opens the configured database name and routes create, upgrade and open events to
    // the callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, if an exception
      // occurs, neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `queue_items`");
      _db.execSQL("DELETE FROM `history_items`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these two tables can be observed through the tracker, for example by
    // HistoryTableObserver.
    return new InvalidationTracker(this, "queue_items","history_items");
  }

  @Override
  public HistoryDao historyDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check inside the lock keeps two threads from each creating one.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDaoImpl(this);
        }
        return _historyDao;
      }
    }
  }

  @Override
  public QueueDao queueDao() {
    // Same lazy, once-only creation as historyDao, backed by QueueItemDaoImpl.
    if (_queueDao != null) {
      return _queueDao;
    } else {
      synchronized(this) {
        if(_queueDao == null) {
          _queueDao = new QueueItemDaoImpl(this);
        }
        return _queueDao;
      }
    }
  }
}
