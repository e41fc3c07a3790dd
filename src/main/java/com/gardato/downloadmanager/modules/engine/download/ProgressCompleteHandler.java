/*
 * Runs when an operation's progress stream completes: the item with that operation's id loses its
 * engine download, and itemUpdated emits the id so observers refresh it. If the item is no longer
 * in itemsById, only the id is emitted.
 */
package com.gardato.downloadmanager.modules.engine.download;

import app.download.model.QueueItem;

import io.reactivex.functions.Action;

final class ProgressCompleteHandler implements Action {
    final DownloadCoordinator coordinator;
    final DownloadOperation operation;
    final long itemId;

    ProgressCompleteHandler(DownloadCoordinator downloadCoordinator, DownloadOperation downloadOperation, long itemId) {
        this.coordinator = downloadCoordinator;
        this.operation = downloadOperation;
        this.itemId = itemId;
    }

    @Override
    public final void run() {
        QueueItem queueItem = (QueueItem) DownloadCoordinator.getItemsById(this.coordinator).get(Long.valueOf(this.operation.getItemId()));
        if (queueItem != null) {
            queueItem.setEngineDownload(null);
        }
        DownloadCoordinator.getItemUpdatedRelay(this.coordinator).accept(Long.valueOf(this.itemId));
    }
}
