/*
 * Forwards each completed QueueItem it receives to onWorkerCompleted on its owning
 * DownloadServiceModel.
 */
package com.gardato.downloadmanager.modules.engine;

import app.download.model.QueueItem;

import kotlin.jvm.internal.Intrinsics;

final class ItemCompletedConsumer<T> implements io.reactivex.functions.Consumer<QueueItem> {
    @Override
    public final void accept(QueueItem item) {
        DownloadServiceModel owner = this.owner;
        // The value is checked for null before it is forwarded, so a null item throws here.
        Intrinsics.checkExpressionValueIsNotNull(item, "it");
        DownloadServiceModel.onWorkerCompleted(owner, item);
    }

    final DownloadServiceModel owner;

    ItemCompletedConsumer(DownloadServiceModel owner) {
        this.owner = owner;
    }
}
