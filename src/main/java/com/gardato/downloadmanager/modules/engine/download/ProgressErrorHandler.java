/*
 * Runs when an operation's progress stream errors, which ends that subscription: the matching
 * item's engine download is cleared and its id is emitted on itemUpdated, so the item does not
 * keep showing progress from a failed stream. A missing item means only the id is emitted.
 */
package com.gardato.downloadmanager.modules.engine.download;

import app.download.model.QueueItem;

import io.reactivex.functions.Consumer;

final class ProgressErrorHandler implements Consumer<Throwable> {
    final DownloadCoordinator coordinator;
    final DownloadOperation operation;
    final long itemId;

    ProgressErrorHandler(DownloadCoordinator downloadCoordinator, DownloadOperation downloadOperation, long itemId) {
        this.coordinator = downloadCoordinator;
        this.operation = downloadOperation;
        this.itemId = itemId;
    }

    @Override
    public final void accept(Throwable error) {
        QueueItem queueItem = (QueueItem) DownloadCoordinator.getItemsById(this.coordinator).get(Long.valueOf(this.operation.getItemId()));
        if (queueItem != null) {
            queueItem.setEngineDownload(null);
        }
        DownloadCoordinator.getItemUpdatedRelay(this.coordinator).accept(Long.valueOf(this.itemId));
    }
}
