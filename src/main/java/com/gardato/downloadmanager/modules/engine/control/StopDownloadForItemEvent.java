/*
 * Immutable event naming the queue item whose download should stop, posted by
 * DownloadControllerImpl.stopDownloadForItem; equality and hashing follow the item alone.
 */
package com.gardato.downloadmanager.modules.engine.control;

import app.download.model.QueueItem;

import kotlin.jvm.internal.Intrinsics;

public final class StopDownloadForItemEvent {
    private final QueueItem item;

    public StopDownloadForItemEvent(QueueItem item) {
        this.item = item;
    }

    public final QueueItem getItem() {
        return item;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Intrinsics.areEqual accepts null on either side, so two events holding null items
            // compare equal.
            return (obj instanceof StopDownloadForItemEvent) && Intrinsics.areEqual(this.item, ((StopDownloadForItemEvent) obj).item);
        }
        return true;
    }

    public int hashCode() {
        QueueItem queueItem = this.item;
        if (queueItem != null) {
            return queueItem.hashCode();
        }
        // A null item hashes to 0, which keeps this consistent with equals treating two null items
        // as equal.
        return 0;
    }

    public String toString() {
        return "StopDownloadForItemEvent(item=" + this.item + ")";
    }
}
