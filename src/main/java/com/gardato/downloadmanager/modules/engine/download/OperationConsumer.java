/*
 * Forwards each newly reported download operation to DownloadCoordinator, which subscribes to its
 * progress and keeps that subscription in its shared disposables.
 */
package com.gardato.downloadmanager.modules.engine.download;

import io.reactivex.functions.Consumer;

final class OperationConsumer<T> implements Consumer<DownloadOperation> {
    final DownloadCoordinator coordinator;

    OperationConsumer(DownloadCoordinator downloadCoordinator) {
        this.coordinator = downloadCoordinator;
    }

    @Override
    public final void accept(DownloadOperation downloadOperation) {
        DownloadCoordinator.observeOperationFor(this.coordinator, downloadOperation);
    }
}
