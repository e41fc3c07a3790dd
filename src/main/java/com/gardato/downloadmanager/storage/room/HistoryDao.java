/*
 * Declares history operations: observing all items as LiveData, deleting one item, and clearing
 * everything.
 */
package com.gardato.downloadmanager.storage.room;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.download.model.HistoryItem;

public interface HistoryDao {
    LiveData<List<HistoryItem>> observeAll();

    void delete(HistoryItem item);

    void clear();

}
