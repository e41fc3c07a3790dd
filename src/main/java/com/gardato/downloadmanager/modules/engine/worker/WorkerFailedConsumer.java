package com.gardato.downloadmanager.modules.engine.worker;

import io.reactivex.functions.Consumer;

/**
 * Receives the worker's single DownloadFailure on the main thread and hands it, together with the
 * worker, to the controller.
 */
final class WorkerFailedConsumer<T> implements Consumer<DownloadFailure> {

  private final DownloadWorkerController controller;
  private final DownloadWorker worker;

  WorkerFailedConsumer(DownloadWorkerController controller, DownloadWorker worker) {
    this.controller = controller;
    this.worker = worker;
  }

  @Override
  public final void accept(DownloadFailure downloadError) {
    DownloadWorkerController.handleWorkerFailed(controller, worker, downloadError);
  }

}
