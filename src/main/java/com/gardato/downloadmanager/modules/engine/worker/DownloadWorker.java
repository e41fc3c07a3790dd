package com.gardato.downloadmanager.modules.engine.worker;

import app.util.counting.Counter;
import app.rx.ext.SchedulerExtensionsKt;
import app.rx.signal.Signal;
import app.rx.tag.AppLogger;
import app.rx.tag.TagExtensionsKt;
import app.download.model.QueueItem;
import com.gardato.downloadmanager.modules.engine.download.DownloadUpdate;
import com.gardato.downloadmanager.modules.engine.transfer.Downloader;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.SingleSubject;

/**
 * Runs the download of one queue item and reports through three streams: progress, success and
 * failure. A worker never removes itself; the controller decides what happens after completed or
 * failed fires.
 */
public final class DownloadWorker {

  private final QueueItem item;

  private final BehaviorSubject<DownloadUpdate> progressSubject;
  private final CompletableSubject completedSubject;
  private final SingleSubject<DownloadFailure> failedSubject;

  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Counts restarts after retryable errors. Retrying stops once isBelowLimit returns false, and
   * the counter is never reset.
   */
  private Counter retryCounter = new Counter(RETRY_LIMIT);
  private final Observable<DownloadUpdate> progress;
  private final Completable completed;
  private final Single<DownloadFailure> failed;

  public DownloadWorker(QueueItem item) {
    this.item = item;
    // BehaviorSubject replays the latest update to late subscribers.
    progressSubject = BehaviorSubject.create();
    completedSubject = CompletableSubject.create();
    // A SingleSubject delivers at most one DownloadFailure, even if later errors occur.
    failedSubject = SingleSubject.create();

    // Expose read-only views of the subjects.
    progress = progressSubject.hide();
    completed = completedSubject.hide();
    failed = failedSubject.hide();
  }

  public final Observable<DownloadUpdate> getUpdates() {
    return progress;
  }

  public final Completable getCompleted() {
    return completed;
  }

  public final Single<DownloadFailure> getFailed() {
    return failed;
  }

  public final QueueItem getItem() {
    return item;
  }

  public final long getItemId() {
    return item.getId();
  }

  // region Queue Operations --------------------------------------------------------------------

  /**
   * Starts downloading item as long as it
   * is referenced by a worker.
   * <p>
   * Downloads are terminated when worker
   * is stopped / disposed of.
   */
  public final void start() {
    Signal.INSTANCE.noOp();
    // Every call builds a fresh DownloadProcess. A retry calls start again and adds a new
    // subscription next to the finished one.
    Observable<DownloadUpdate> updates = new Downloader().download(item);
    updates = SchedulerExtensionsKt.subscribeOnIo(updates);
    // Downloading runs on the IO scheduler, but callbacks run on the main thread, so item and
    // subjects are touched from one thread.
    updates = SchedulerExtensionsKt.observeOnMain(updates);
    updates = TagExtensionsKt.tagObservableDefault(updates, "worker-" + item.getId());

    Disposable subscription = updates.subscribe(
        new FunctionConsumer(new DownloadUpdateHandler(this)),
        new FunctionConsumer(new DownloadErrorHandler(this)),
        new FunctionAction(new DownloadCompletedHandler(this))
    );

    DisposableKt.addTo(subscription, disposables);
  }

  public final void stop() {
    Signal.INSTANCE.noOp();
    // Disposing first stops further updates before progress completes. Anything added to a
    // disposed CompositeDisposable is disposed at once, so start after stop delivers nothing.
    disposables.dispose();
    // Only progress completes here; completed and failed never fire for a stopped worker.
    progressSubject.onComplete();
  }

  @Override
  public String toString() {
    return "DownloadWorker(itemId=" + getItemId() + ")";
  }

  // endregion

  // region Download event handlers -------------------------------------------------------------

  private void onDownloadUpdated(DownloadUpdate update) {
    Signal.INSTANCE.noOp();
    // The shared QueueItem is changed in place, so holders of it see the new byte counts.
    this.item.setDownloaded(update.getDownloaded());
    this.item.setSize(update.getTotal());
    progressSubject.onNext(update);
  }

  private void onDownloadError(Throwable error) {
    Signal.INSTANCE.noOp();

    // Increments retry counter and restart
    // if error is due to a network condition.
    boolean doRetry = DownloadErrorsKt.isRetryable(error);
    // Both checks must pass: a retryable error and a retry budget that is not used up.
    doRetry = doRetry && retryCounter.isBelowLimit();
    if (doRetry) {
      AppLogger.INSTANCE.verbose(
          "DownloadWorker retrying (item=" + getItemId()
              + ", retry=" + retryCounter + ")", null);
      // The counter is incremented before the restart, so the next error sees this attempt
      // counted.
      retryCounter.increment();
      start();

    } else {
      AppLogger.INSTANCE.verbose(
          "onDownloadError not retrying (item=" + item
              + " retry=" + retryCounter + ")", null);

      // Complete the process and notify
      // observers of the error.
      // Recovery is responsibility of
      // owner, i.e. the DownloadWorkerController.
      progressSubject.onError(error);
      // progress errors before failed fires, so progress subscribers already hold the error when
      // the controller reacts.
      failedSubject.onSuccess(DownloadErrorsKt.toDownloadFailure(error, item));
    }
  }

  /**
   * Notifies observers of successful
   * download.
   * <p>
   * This is the final operation of a
   * successful download process.
   * <p>
   * Onwards ownership is passed to the
   * worker controller.
   */
  private void onDownloadCompleted() {
    Signal.INSTANCE.noOp();
    // Complete the process and notify
    // observers of the success.
    // Further process as adding item
    // to the queue's history or removing
    // the worker are responsibility of
    // the worker controller, since the
    // worker does not know the queue / list
    // of workers for removing itself.
    progressSubject.onComplete();
    // progress completes first, so no update follows the success signal.
    completedSubject.onComplete();
  }

  /**
   * Static bridges that let the handler classes reach the private event methods.
   */
  public static final void completeWorker(DownloadWorker worker) {
    worker.onDownloadCompleted();
  }

  public static final void publishUpdate(DownloadWorker worker, DownloadUpdate update) {
    worker.onDownloadUpdated(update);
  }

  public static final void emitError(DownloadWorker worker, Throwable error) {
    worker.onDownloadError(error);
  }

  // endregion

  private static final int RETRY_LIMIT = 2;
}
