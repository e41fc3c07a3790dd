/*
 * Applies each progress update to the item with this id in DownloadCoordinator's current
 * itemsById, then emits the id on itemUpdated. The lookup happens per update, so an item that
 * reappears in a later repository list still receives updates.
 */
package com.gardato.downloadmanager.modules.engine.download;

import app.download.model.QueueItem;

import io.reactivex.functions.Consumer;

final class ProgressItemHandler implements Consumer<DownloadUpdate> {
    final DownloadCoordinator coordinator;
    final long itemId;

    ProgressItemHandler(DownloadCoordinator downloadCoordinator, long itemId) {
        this.coordinator = downloadCoordinator;
        this.itemId = itemId;
    }

    @Override
    public final void accept(DownloadUpdate update) {
        QueueItem queueItem = (QueueItem) DownloadCoordinator.getItemsById(this.coordinator).get(Long.valueOf(this.itemId));
        if (queueItem != null) {
            queueItem.setEngineDownload(update);
        }
        DownloadCoordinator.getItemUpdatedRelay(this.coordinator).accept(Long.valueOf(this.itemId));
    }
}
