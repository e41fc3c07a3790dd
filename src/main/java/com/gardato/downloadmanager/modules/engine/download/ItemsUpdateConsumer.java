/*
 * Handles each item list from the repository on behalf of DownloadCoordinator.
 */
package com.gardato.downloadmanager.modules.engine.download;

import app.download.model.QueueItem;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

final class ItemsUpdateConsumer<T> implements Consumer {
    final DownloadCoordinator coordinator;

    ItemsUpdateConsumer(DownloadCoordinator downloadCoordinator) {
        this.coordinator = downloadCoordinator;
    }

    /**
     * The new index is built while the old itemsById is still in place, because buildItemsById
     * reads it to carry downloads over; the queue and the items relay are updated only after the
     * download state has been carried over.
     */
    public final void accept(List<QueueItem> list) {
        DownloadCoordinator downloadCoordinator = this.coordinator;
        Intrinsics.checkExpressionValueIsNotNull(list, "items");
        DownloadCoordinator.setItemsById(downloadCoordinator, DownloadCoordinator.buildItemsByIdFor(downloadCoordinator, list));
        DownloadCoordinator.getQueue(this.coordinator).setItems(list);
        DownloadCoordinator.getItemsRelay(this.coordinator).accept(list);
    }

    @Override
    public void accept(Object o) {
        accept((List) o);
    }
}
