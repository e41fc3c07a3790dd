/*
 * Deletes a queue_items row by its id and ignores every other field of the QueueItem passed in.
 */
package com.gardato.downloadmanager.storage.room;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.download.model.QueueItem;

class QueueItemDeletionAdapter extends EntityDeletionOrUpdateAdapter<QueueItem> {
    final QueueItemDaoImpl dao;

    QueueItemDeletionAdapter(final QueueItemDaoImpl dao, final RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `queue_items` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, QueueItem value) {
        // Binds the single placeholder; an id with no matching row deletes nothing.
        stmt.bindLong(1, value.getId());
    }
}
