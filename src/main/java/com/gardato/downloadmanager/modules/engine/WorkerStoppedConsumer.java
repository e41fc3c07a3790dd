/*
 * An Rx consumer that holds one DownloadServiceModel and passes every worker it receives to that
 * model's static stop handler. The model is fixed at construction, and the handling runs on the
 * thread that emits the worker.
 */
package com.gardato.downloadmanager.modules.engine;

import com.gardato.downloadmanager.modules.engine.worker.DownloadWorker;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards each stopped worker to DownloadServiceModel.onWorkerStopped. A null element throws
 * IllegalStateException before the call.
 */
final class WorkerStoppedConsumer<T> implements io.reactivex.functions.Consumer<DownloadWorker> {
    @Override
    public final void accept(DownloadWorker worker) {
        DownloadServiceModel owner = this.owner;
        Intrinsics.checkExpressionValueIsNotNull(worker, "it");
        DownloadServiceModel.onWorkerStopped(owner, worker);
    }

    final DownloadServiceModel owner;

    WorkerStoppedConsumer(DownloadServiceModel owner) {
        this.owner = owner;
    }
}
