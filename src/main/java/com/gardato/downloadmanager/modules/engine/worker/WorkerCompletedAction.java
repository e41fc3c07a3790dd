/*
 * An Rx Action that keeps a controller and one worker, both captured when the action is made. When
 * run, it hands both to a static handler on DownloadWorkerController.
 */
package com.gardato.downloadmanager.modules.engine.worker;

import io.reactivex.functions.Action;

/**
 * Runs on the main thread when a worker's completed fires. It passes that exact worker instance so
 * the controller removes the right set entry.
 */
final class WorkerCompletedAction implements Action {

  private final DownloadWorkerController controller;
  private final DownloadWorker worker;

  WorkerCompletedAction(DownloadWorkerController controller, DownloadWorker worker) {
    this.controller = controller;
    this.worker = worker;
  }

  @Override
  public final void run() {
    DownloadWorkerController.handleWorkerCompleted(controller, worker);
  }

}
