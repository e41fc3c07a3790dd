/*
 * An Rx consumer bound to one DownloadServiceModel. It reports each worker to that model through a
 * static method that takes the model as its first argument, so the model's handling runs on
 * whichever thread the stream delivers on.
 */
package com.gardato.downloadmanager.modules.engine;

import com.gardato.downloadmanager.modules.engine.worker.DownloadWorker;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards each started worker to DownloadServiceModel.onWorkerStarted. A null element throws
 * IllegalStateException before the call.
 */
final class WorkerStartedConsumer<T> implements io.reactivex.functions.Consumer<DownloadWorker> {
    @Override
    public final void accept(DownloadWorker worker) {
        DownloadServiceModel owner = this.owner;
        Intrinsics.checkExpressionValueIsNotNull(worker, "it");
        DownloadServiceModel.onWorkerStarted(owner, worker);
    }

    final DownloadServiceModel owner;

    WorkerStartedConsumer(DownloadServiceModel owner) {
        this.owner = owner;
    }
}
