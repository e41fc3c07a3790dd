/*
 * Upgrades the schema from version 1 to 2 by adding a non-null REAL sortOrder column to
 * queue_items, giving every existing row 0 so the NOT NULL constraint holds.
 */
package com.gardato.downloadmanager.storage.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddSortOrderMigration extends Migration {
    AddSortOrderMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE queue_items ADD COLUMN sortOrder REAL NOT NULL DEFAULT 0");
    }
}
