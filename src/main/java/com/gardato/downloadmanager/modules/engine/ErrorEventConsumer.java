package com.gardato.downloadmanager.modules.engine;

import com.gardato.downloadmanager.modules.engine.worker.DownloadError;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards each failure to DownloadServiceModel.onWorkerFailed. A null element throws
 * IllegalStateException before the call.
 */
final class ErrorEventConsumer<T> implements io.reactivex.functions.Consumer<DownloadError> {
    @Override
    public final void accept(DownloadError failure) {
        DownloadServiceModel owner = this.owner;
        Intrinsics.checkExpressionValueIsNotNull(failure, "it");
        DownloadServiceModel.onWorkerFailed(owner, failure);
    }

    final DownloadServiceModel owner;

    ErrorEventConsumer(DownloadServiceModel owner) {
        this.owner = owner;
    }
}
