/*
 * Declares the database type that hands out the queue DAO and the history DAO.
 */
package com.gardato.downloadmanager.storage.room;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract QueueDao queueDao();
    public abstract HistoryDao historyDao();
}
