/*
 * Runs the download queue: it loads queued items from the repository, starts workers for up to
 * three of them at a time, and reacts to the four event streams of the worker pool. The
 * constructor subscribes a handler to each of started, stopped, completed and failed workers. Each
 * handler publishes the current worker set to the shared download state and redraws the
 * notification. Completion and most failures call scheduleQueue again to refill free slots. When a
 * queue load returns no items, or stop is called, stopIfIdle completes the stop signal if no
 * workers remain, which ends stopServiceEvents.
 */
package com.gardato.downloadmanager.modules.engine;

import com.gardato.downloadmanager.app.AppContainer;
import com.gardato.downloadmanager.app.notification.DownloadNotifier;
import com.gardato.downloadmanager.modules.engine.download.DownloadStateRelay;
import com.gardato.downloadmanager.modules.engine.worker.DownloadFailure;
import com.gardato.downloadmanager.modules.engine.worker.DownloadWorker;
import com.gardato.downloadmanager.modules.engine.worker.DownloadWorkerController;
import app.rx.tag.AppLogger;
import app.rx.ext.SchedulerExtensionsKt;
import core.lib.android.util.session.SessionState;
import app.download.model.QueueItem;
import app.queue.data.QueueRepository;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.subjects.CompletableSubject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class DownloadServiceModel {
    public static final Companion Companion = new Companion();
    private final DownloadStateRelay downloadState;
    private final DownloadWorkerController workerPool;
    /**
     * Completed by stopIfIdle when the pool has no workers; a CompletableSubject ignores later
     * completions, so the stop is signalled only once per model.
     */
    private final CompletableSubject stopSignal;
    private final DownloadNotifier notifier;
    /**
     * Holds the pool event subscriptions made in the constructor and every queue load subscribed
     * by scheduleQueue.
     */
    private final CompositeDisposable disposables;
    /**
     * Read-only view of stopSignal made by hide(), so callers can wait for the stop but cannot
     * complete it themselves.
     */
    private final Completable stopServiceEvents;
    private final QueueRepository repository;

    /**
     * Completes when the download service should stop.
     */
    public final Completable getStopServiceEvents() {
        return this.stopServiceEvents;
    }

    /**
     * Starts the given item directly, then fills remaining slots from the repository;
     * scheduleQueue reads the active ids after this start, so whatever the pool then reports as
     * active is not picked again.
     */
    public final void enqueue(QueueItem item) {
        this.workerPool.startWorkerForItem(item);
        this.scheduleQueue();
    }

    /**
     * Stops the worker of this one item; its stopped event saves the item with its downloaded bytes.
     */
    public final void stopItem(QueueItem item) {
        this.workerPool.stopWorkerForItem(item);
    }

    public final void refresh() {
        this.scheduleQueue();
    }

    public final void reset() {
        // The session state is cleared and the repository reset before reloading, so the new load
        // runs only after both calls.
        SessionState.INSTANCE.clear();
        this.repository.resetAvailableItems();
        this.scheduleQueue();
    }

  /** Stops all running workers and stops the service if it is idle. */
    public final void stop() {
        this.workerPool.stopAllWorkers();
        // The service stops here only if the pool reports no workers right after the stop request;
        // if workers are still listed, the stop signal stays open.
        this.stopIfIdle();
    }

    /**
     * Takes as many items as there are free worker slots, skipping items whose ids are already in use.
     */
    private final List<QueueItem> pickItems(List<QueueItem> items, int maxNumberToTake, Set<Long> usedIds) {
        // Clamped at zero because usedIds can hold more ids than slots; for example, with 3 slots,
        // usedIds {4, 7} and items [4, 9, 11], the limit is 1, the candidates are [9, 11] and the
        // result is [9].
        int limitRemaining = Math.max(maxNumberToTake - usedIds.size(), 0);
        Collection candidates = new ArrayList();
        Iterator<QueueItem> iterator = items.iterator();

        while (iterator.hasNext()) {
            QueueItem element = iterator.next();
            if (!usedIds.contains(element.getId())) {
                candidates.add(element);
            }
        }

        return kotlin.collections.CollectionsKt.take(candidates, limitRemaining);
    }

    private final void onWorkerStarted(DownloadWorker worker) {
        AppLogger.debug$default(AppLogger.INSTANCE, "DownloadServiceModel.onWorkerStarted(" + worker + ")", null, 2, null);
        // Publishes one operation entry per current worker, so observers of the shared state see
        // the new worker and its progress stream.
        this.downloadState.getOperationsRelay().accept(WorkerMappings.toEntries(this.workerPool.getWorkers()));
        this.notifier.showDownloadingNotification(WorkerMappings.toNames(this.workerPool.getWorkers()));
    }

    private final void stopIfIdle() {
        if (this.workerPool.getWorkers().isEmpty()) {
            AppLogger.debug$default(AppLogger.INSTANCE, "DownloadServiceModel: stopping idle service.", null, 2, null);
            this.stopSignal.onComplete();
        } else {
            AppLogger.debug$default(AppLogger.INSTANCE, "DownloadServiceModel: not stopping busy service.", null, 2, null);
        }

    }

    private final void onWorkerCompleted(QueueItem item) {
        AppLogger.debug$default(AppLogger.INSTANCE, "DownloadServiceModel.onWorkerCompleted " + item.getId(), null, 2, null);
        // The worker set is published before the completed item; the item then moves to history
        // and the notification is redrawn with the remaining worker names.
        this.downloadState.getOperationsRelay().accept(WorkerMappings.toEntries(this.workerPool.getWorkers()));
        this.downloadState.getItemCompletedRelay().accept(item);
        this.repository.moveToHistoryAsCompleted(item);
        this.notifier.showDownloadingNotification(WorkerMappings.toNames(this.workerPool.getWorkers()));
        this.notifier.showCompletedNotification(item);
        // Reloads the queue so the slot freed by this worker can take the next item.
        this.scheduleQueue();
    }

    private final void onWorkerFailed(DownloadFailure error) {
        AppLogger.debug$default(AppLogger.INSTANCE, "DownloadServiceModel.onWorkerFailed " + error.getItem().getId(), null, 2, null);
        this.downloadState.getOperationsRelay().accept(WorkerMappings.toEntries(this.workerPool.getWorkers()));
        this.downloadState.getItemFailedRelay().accept(error);
        QueueItem item = error.getItem();
        DownloadFailure.RecoveryAction recovery = error.getRecoveryAction();
        // RetryLater and ResetAndRetry keep the item in the queue and only persist its changed
        // state, while RemoveToHistory takes it out together with the failure reason.
        switch(recovery) {
            case RetryLater:
                item.setRetry_later(true);
                this.repository.updateItemDownloadState(item);
                break;
            case ResetAndRetry:
                // Discards the downloaded byte count so the next attempt starts from the
                // beginning.
                item.setDownloaded(0L);
                this.repository.updateItemDownloadState(item);
                break;
            case RemoveToHistory:
                this.repository.moveToHistoryAsFailed(error.getItem(), error.getReason());
                this.notifier.showFailedNotification(error.getItem(), error.getReason());
                break;
            case StopQueue:
                this.stop();
                this.notifier.showFailedNotification(error.getItem(), error.getReason());
                // Returns early because stop has already stopped all workers and possibly the
                // service; the notification refresh and the reload below are skipped, so the queue
                // is not restarted.
                return;
            // A recovery action not listed above leaves the item unchanged but still refreshes the
            // notification and reloads.
            default:
                break;
        }

        this.notifier.showDownloadingNotification(WorkerMappings.toNames(this.workerPool.getWorkers()));
        this.scheduleQueue();

    }

    private final void onWorkerStopped(DownloadWorker worker) {
        AppLogger.debug$default(AppLogger.INSTANCE, "DownloadServiceModel.onWorkerStopped(" + worker + ")", null, 2, null);
        this.downloadState.getOperationsRelay().accept(WorkerMappings.toEntries(this.workerPool.getWorkers()));
        // Persists the item as the worker holds it; unlike completion and failure, no reload
        // follows, so the stopped item's slot is not refilled here.
        this.repository.updateItemDownloadState(worker.getItem());
        this.notifier.showDownloadingNotification(WorkerMappings.toNames(this.workerPool.getWorkers()));
    }

    /**
     * Fetch new work and pass the results to the Worker Pool.
     */
    private final void scheduleQueue() {
        // Ids active when the load is requested; ItemFilter joins them with the ids active when
        // the result arrives, because workers can start in between.
        Set usedIds = this.workerPool.getActiveItemIds();
        // Loads on the IO scheduler and delivers on the main thread; an empty result triggers
        // stopIfIdle, and otherwise each picked item is emitted on its own to StartWorkerConsumer.
        Disposable queueSubscription = SchedulerExtensionsKt.observeOnMain(SchedulerExtensionsKt.subscribeOnIo(this.repository.loadItems())).doAfterSuccess(new QueueEmptyListener(this)).flattenAsObservable(new ItemFilter(this, usedIds)).subscribe(new StartWorkerConsumer(this));
        DisposableKt.addTo(queueSubscription, this.disposables);
    }

    public DownloadServiceModel() {
        this.repository = AppContainer.instance.createQueueRepository();
        this.downloadState = AppContainer.instance.getMutableDownloadState();
        this.notifier = AppContainer.instance.createDownloadNotifier();
        this.workerPool = new DownloadWorkerController();
        this.stopSignal = CompletableSubject.create();
        this.disposables = new CompositeDisposable();
        this.stopServiceEvents = this.stopSignal.hide();
        DownloadWorkerController pool = this.workerPool;
        // Each pool stream goes to its matching handler, and each subscription is kept in
        // disposables alongside the queue loads.
        Disposable subscription = pool.getStartedWorkers().subscribe(new WorkerStartedConsumer(this));
        DisposableKt.addTo(subscription, this.disposables);
        subscription = pool.getStoppedWorkers().subscribe(new WorkerStoppedConsumer(this));
        DisposableKt.addTo(subscription, this.disposables);
        subscription = pool.getCompletedItems().subscribe(new ItemCompletedConsumer(this));
        DisposableKt.addTo(subscription, this.disposables);
        subscription = pool.getFailedErrors().subscribe(new ErrorEventConsumer(this));
        DisposableKt.addTo(subscription, this.disposables);
    }

    // Accessors used by the listener classes of this package.
    public static final DownloadWorkerController getWorkerPool(DownloadServiceModel model) {
        return model.workerPool;
    }

    public static final List pickItems(DownloadServiceModel model, List items, int maxNumberToTake, Set usedIds) {
        return model.pickItems(items, maxNumberToTake, usedIds);
    }

    public static final void onWorkerCompleted(DownloadServiceModel model, QueueItem item) {
        model.onWorkerCompleted(item);
    }

    public static final void onWorkerFailed(DownloadServiceModel model, DownloadFailure error) {
        model.onWorkerFailed(error);
    }

    public static final void onWorkerStarted(DownloadServiceModel model, DownloadWorker worker) {
        model.onWorkerStarted(worker);
    }

    public static final void stopIfIdle(DownloadServiceModel model) {
        model.stopIfIdle();
    }

    public static final void onWorkerStopped(DownloadServiceModel model, DownloadWorker worker) {
        model.onWorkerStopped(worker);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
