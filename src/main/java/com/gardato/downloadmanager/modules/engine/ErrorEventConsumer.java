/*
 * Forwards each DownloadFailure it receives to onWorkerFailed on its owning DownloadServiceModel.
 */
package com.gardato.downloadmanager.modules.engine;

import com.gardato.downloadmanager.modules.engine.worker.DownloadFailure;

import kotlin.jvm.internal.Intrinsics;

final class ErrorEventConsumer<T> implements io.reactivex.functions.Consumer<DownloadFailure> {
    @Override
    public final void accept(DownloadFailure failure) {
        DownloadServiceModel owner = this.owner;
        // The value is checked for null before it is forwarded, so a null failure throws here.
        Intrinsics.checkExpressionValueIsNotNull(failure, "it");
        DownloadServiceModel.onWorkerFailed(owner, failure);
    }

    final DownloadServiceModel owner;

    ErrorEventConsumer(DownloadServiceModel owner) {
        this.owner = owner;
    }
}
