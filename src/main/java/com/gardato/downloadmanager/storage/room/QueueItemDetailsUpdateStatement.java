/*
 * Provides the shared UPDATE that writes one item's download progress fields by id. Callers bind
 * all six placeholders in SET-list order, with id last.
 */
package com.gardato.downloadmanager.storage.room;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class QueueItemDetailsUpdateStatement extends SharedSQLiteStatement {
    final QueueItemDaoImpl dao;

    QueueItemDetailsUpdateStatement(final QueueItemDaoImpl dao, final RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE queue_items SET \n"
                + "destinationFile = ?, \n"
                + "downloaded = ?, \n"
                + "size = ?, \n"
                + "entityTag = ?, \n"
                + "retry_later = ? \n"
                + "WHERE id = ?";
        return query;
    }
}
