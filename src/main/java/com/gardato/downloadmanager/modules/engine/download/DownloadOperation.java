/*
 * Pairs an item id with the stream of progress updates for its download; DownloadCoordinator
 * subscribes to the stream and applies each update to the item with that id.
 */
package com.gardato.downloadmanager.modules.engine.download;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadOperation {

    private final long itemId;
    private final Observable<DownloadUpdate> progress;

    public DownloadOperation(long itemId, Observable<DownloadUpdate> progress) {
        this.itemId = itemId;
        this.progress = progress;
    }

    public final long getItemId() {
        return itemId;
    }

    public final Observable<DownloadUpdate> getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        return "DownloadOperation(itemId=" + itemId + ')';
    }

    /**
     * Equality compares the id and the progress stream, so two operations for one item with
     * different streams stay distinct in a set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DownloadOperation)) return false;

        DownloadOperation that = (DownloadOperation) o;

        if (itemId != that.itemId) return false;
        return Intrinsics.areEqual(progress, that.progress);
    }

    @Override
    public int hashCode() {
        return 31 * (int) (itemId ^ (itemId >>> 32)) + (progress != null ? progress.hashCode() : 0);
    }
}
