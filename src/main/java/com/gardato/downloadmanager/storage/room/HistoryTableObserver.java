/*
 * Watches the tables named in the constructor and, on any reported change, invalidates the owning
 * HistoryLiveData so that its list is computed again.
 */
package com.gardato.downloadmanager.storage.room;

import androidx.room.InvalidationTracker;

import java.util.Set;

class HistoryTableObserver extends InvalidationTracker.Observer {
    final HistoryLiveData liveData;

    HistoryTableObserver(HistoryLiveData liveData,
                         String firstTable,
                         String... rest) {
        super(firstTable, rest);
        this.liveData = liveData;
    }

    @Override
    public void onInvalidated(Set<String> tables) {
        liveData.invalidate();
    }
}
