/*
 * Owns the set of running DownloadWorkers and turns each worker's own completion or failure into
 * controller-wide events. Starting an item creates a worker, subscribes to its completed and
 * failed signals, records it as active, announces it and then starts it. Completion, failure or an
 * explicit stop each remove it from the active set before the matching relay emits. Observers read
 * the set directly and subscribe to the started, stopped, completed and failed streams, which are
 * relays that never terminate.
 */
package com.gardato.downloadmanager.modules.engine.worker;

import app.rx.ext.SchedulerExtensionsKt;
import app.rx.signal.Signal;
import app.rx.tag.AppLogger;
import app.download.model.QueueItem;
import com.jakewharton.rxrelay2.PublishRelay;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class DownloadWorkerController {

  // region Properties --------------------------------------------------------------------------

  private final Set<DownloadWorker> activeWorkers = new LinkedHashSet<>();

  /**
   * PublishRelay emits only to current subscribers, so events fired before a subscription are not
   * replayed.
   */
  private final PublishRelay<DownloadWorker> workerStartedRelay;
  private final PublishRelay<DownloadWorker> workerStoppedRelay;
  private final PublishRelay<QueueItem> workerCompletedRelay;
  private final PublishRelay<DownloadFailure> workerFailedRelay;
  /**
   * Holds each worker's completed and failed subscriptions; stopAllWorkers clears them.
   */
  private final CompositeDisposable disposables;

  private final Observable<DownloadWorker> workerStarted;
  private final Observable<DownloadWorker> workerStopped;

  private final Observable<QueueItem> workerCompleted;
  private final Observable<DownloadFailure> workerFailed;
  /**
   * getWorkers returns this set as is, so callers see later changes, and a modification through it
   * changes which workers the controller treats as active.
   */
  private final Set<DownloadWorker> liveWorkers;

  // endregion

  // region Construction --------------------------------------------------------------------------

  public DownloadWorkerController() {
    workerStartedRelay = PublishRelay.create();
    workerStoppedRelay = PublishRelay.create();
    workerCompletedRelay = PublishRelay.create();
    workerFailedRelay = PublishRelay.create();
    disposables = new CompositeDisposable();

    // Exposes activeWorkers itself, not a copy.
    liveWorkers = activeWorkers;
    workerStarted = workerStartedRelay.hide();
    workerStopped = workerStoppedRelay.hide();
    workerCompleted = workerCompletedRelay.hide();
    workerFailed = workerFailedRelay.hide();
  }

  // region Queries -----------------------------------------------------------------------------

  public final Set<Long> getActiveItemIds() {
    final Set<DownloadWorker> list = liveWorkers;
    final Collection<Long> accum = new ArrayList<>(list.size());
    for (DownloadWorker item : list) {
      accum.add(item.getItemId());
    }
    // Converting to a set collapses duplicates: workers for ids 5, 5 and 7 yield {5, 7}.
    return CollectionsKt.toSet(accum);
  }

  public final Set<DownloadWorker> getWorkers() {
    return liveWorkers;
  }

  public final Observable<DownloadWorker> getStartedWorkers() {
    return workerStarted;
  }

  public final Observable<DownloadWorker> getStoppedWorkers() {
    return workerStopped;
  }

  public final Observable<QueueItem> getCompletedItems() {
    return workerCompleted;
  }

  public final Observable<DownloadFailure> getFailedErrors() {
    return workerFailed;
  }

  // endregion

  // region Worker control ----------------------------------------------------------------------

  public final void startWorkerForItem(QueueItem item) {
    Signal.INSTANCE.noOp();
    AppLogger.INSTANCE.verbose("DownloadWorkerController.startWorkerForItem(" + item + ")", null);

    final DownloadWorker worker = new DownloadWorker(item);
    Disposable subscription = SchedulerExtensionsKt.observeOnMain(worker.getCompleted())
        .subscribe(new WorkerCompletedAction(this, worker));
    DisposableKt.addTo(subscription, disposables);

    subscription = SchedulerExtensionsKt.observeOnMain(worker.getFailed())
        .subscribe(new WorkerFailedConsumer(this, worker));
    DisposableKt.addTo(subscription, disposables);

    // The worker is recorded and announced before start, so the started event comes first and a
    // later completion or failure finds the worker in the set to remove.
    activeWorkers.add(worker);
    workerStartedRelay.accept(worker);

    worker.start();
  }

  public final void stopAllWorkers() {
    AppLogger.INSTANCE.verbose("DownloadWorkerController.stopAllWorkers", null);
    // Iterates a snapshot because stopWorker removes from the live set, which would break
    // iteration over the set itself.
    final List<DownloadWorker> copy = CollectionsKt.toList(liveWorkers);
    for (DownloadWorker worker : copy) {
      stopWorker(worker);
    }
    // clear disposes the gathered subscriptions but, unlike dispose, leaves the composite usable
    // for workers started later.
    disposables.clear();
  }

  public final void stopWorkerForItem(QueueItem item) {
    AppLogger.INSTANCE.verbose("DownloadWorkerController.stopWorkerForItem " + item.getId(), null);
    final Iterable<DownloadWorker> workers = liveWorkers;
    final Collection<DownloadWorker> result = new ArrayList<>();
    for (DownloadWorker worker : workers) {
      if (worker.getItemId() == item.getId()) {
        result.add(worker);
      }
    }
    // Matches are collected first for the same reason; every worker with the item's id is stopped,
    // and if none matches nothing happens.
    for (DownloadWorker worker: CollectionsKt.toList(result)) {
      stopWorker(worker);
    }
  }

  public final void stopWorker(DownloadWorker worker) {
    Signal.INSTANCE.noOp();
    worker.stop();
    // Removing a worker that is not in the set does nothing, but the stopped event is still
    // emitted.
    activeWorkers.remove(worker);
    workerStoppedRelay.accept(worker);
  }

  // endregion

  // region Error and worker completion handlers ------------------------------------------------

  private void onWorkerCompleted(DownloadWorker worker) {
    Signal.INSTANCE.noOp();
    activeWorkers.remove(worker);
    workerCompletedRelay.accept(worker.getItem());
  }

  private void onWorkerFailed(DownloadWorker worker, DownloadFailure error) {
    Signal.INSTANCE.noOp();
    activeWorkers.remove(worker);
    workerFailedRelay.accept(error);
  }

  /**
   * Static bridges let WorkerCompletedAction and WorkerFailedConsumer reach the private handlers.
   */
  public static final void handleWorkerCompleted(DownloadWorkerController controller, DownloadWorker worker) {
    controller.onWorkerCompleted(worker);
  }

  public static final void handleWorkerFailed(
      DownloadWorkerController controller,
      DownloadWorker worker,
      DownloadFailure error) {
    controller.onWorkerFailed(worker, error);
  }

  // endregion
}
