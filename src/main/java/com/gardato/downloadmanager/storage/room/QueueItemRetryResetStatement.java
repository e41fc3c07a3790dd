/*
 * Provides the shared UPDATE that clears retry_later on every queue row. It has no WHERE clause
 * and no placeholders, so nothing is bound.
 */
package com.gardato.downloadmanager.storage.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class QueueItemRetryResetStatement extends SharedSQLiteStatement {
    final QueueItemDaoImpl dao;

    QueueItemRetryResetStatement(final QueueItemDaoImpl dao, final RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE queue_items SET retry_later = 0";
        return query;
    }
}
