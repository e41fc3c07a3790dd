/*
 * Provides the shared UPDATE that sets one item's sortOrder. Placeholder 1 takes the new sortOrder
 * and placeholder 2 the id.
 */
package com.gardato.downloadmanager.storage.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class QueueItemSortOrderUpdateStatement extends SharedSQLiteStatement {
    final QueueItemDaoImpl dao;

    QueueItemSortOrderUpdateStatement(final QueueItemDaoImpl dao, final RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE queue_items SET sortOrder = ? WHERE id = ?";
        return query;
    }
}
