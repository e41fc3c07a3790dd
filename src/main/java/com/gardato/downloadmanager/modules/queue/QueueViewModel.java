/*
 * Turns DownloadCoordinator streams into LiveData for the queue screen and forwards user actions
 * to the repository, the coordinator and DownloadController. The constructor derives items from
 * the coordinator's item lists and the empty flag from its operation ids, and subscribes to
 * completion and failure events into the inherited disposables. Starting downloads chains three
 * steps through callbacks: requestIfNotGranted, then the disk-space check, then
 * StartServiceAction. The screen must set the permission requester and dialog host for the first
 * step and the warning to happen. requestRefresh raises the refresh signal and consumeRefresh
 * lowers it.
 */
package com.gardato.downloadmanager.modules.queue;

import androidx.lifecycle.LiveData;

import app.extensions.base.LoggingViewModel;
import app.extensions.messages.AlertDisplay;
import app.extensions.messages.MessageSink;
import app.extensions.messages.ResourceProvider;
import app.rx.ext.StreamExtensionsKt;
import app.queue.data.QueueRepository;
import app.download.model.QueueItem;
import app.download.ui.DataFormatter;
import app.files.permission.PermissionRequester;
import app.files.permission.PermissionRequesterKt;

import com.gardato.download.R;
import com.gardato.downloadmanager.app.AppContainer;
import com.gardato.downloadmanager.app.AppDirectories;
import com.gardato.downloadmanager.modules.engine.control.DownloadController;
import com.gardato.downloadmanager.modules.engine.download.DownloadCoordinator;

import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.GlobalScope;

/**
 * Queue screen state: item models, an empty flag and a refresh signal built from
 * DownloadCoordinator streams. It also holds actions that rely on the optional dialog host and
 * permission requester.
 */
public final class QueueViewModel extends LoggingViewModel {
  /**
   * A repository made for this model; deleteItem uses it to move items into history.
   */
  private final QueueRepository downloadRepository;
  /**
   * Shared coordinator from AppContainer; item lists, updates, operation ids and completion or
   * failure events all come from it.
   */
  private final DownloadCoordinator queueState;
  private final DownloadController downloadManager;
  private final DataFormatter formatter;
  private final ResourceProvider resolver;
  private final LiveData<List<QueueItemModel>> items;
  private final io.reactivex.Observable<Long> itemIds;
  private final LiveData<Boolean> hasNoDownloads;
  private final androidx.lifecycle.MutableLiveData<Boolean> mutableRefreshSignal;
  /**
   * The same object as mutableRefreshSignal, exposed as read-only LiveData.
   */
  private final LiveData<Boolean> refreshSignal;
  /**
   * Set by the screen and possibly null; each use checks it, so a missing host or requester
   * silently skips that step.
   */
  private AlertDisplay dialogHost;
  private MessageSink messageSink;
  private PermissionRequester permissionRequester;

  public final void moveItem(int fromPosition, int toPosition) {
    // Positions are passed through unchanged; the coordinator does the reordering.
    this.queueState.moveItem(fromPosition, toPosition);
  }

  public final void setDialogHost(AlertDisplay dialog) {
    this.dialogHost = dialog;
  }

  public final void setMessageSink(MessageSink listener) {
    this.messageSink = listener;
  }

  public final void setPermissionRequester(PermissionRequester value) {
    this.permissionRequester = value;
  }

  public final void deleteItem(QueueItemModel itemViewModel) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(itemViewModel, "itemViewModel");
    QueueItem item = itemViewModel.getItem();
    // Order: the item goes to history as cancelled, then its download is stopped, then
    // DeleteItemCoroutine runs in GlobalScope, which does not end when this model is cleared.
    this.downloadRepository.moveToHistoryAsCancelled(item);
    this.downloadManager.stopDownloadForItem(item);
    kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DeleteItemCoroutine(item, null));
  }

  // Runs onOk when the free space covers what is left to download; otherwise shows a warning.
  private final void ensureDiskSpace(kotlin.jvm.functions.Function0<kotlin.Unit> onOk) {
    // Adds up what every current item still has to download, counting a null remaining size as
    // zero. For example, remaining sizes 300, null and 200 give 500.
    Iterator<QueueItem> iterator = this.queueState.getCurrentItems().iterator();
    long remainingFileSize = 0L;
    while (iterator.hasNext()) {
      Long remainingSize = iterator.next().getRemainingSize();
      remainingFileSize += remainingSize != null ? remainingSize.longValue() : 0L;
    }

    long availableBytes = AppDirectories.INSTANCE.getAvailableBytes();
    // Equal space counts as enough. With 500 remaining and 400 available, the warning is built
    // from the formatted 500 and 400.
    if (availableBytes >= remainingFileSize) {
      onOk.invoke();
    } else {
      String message = this.resolver.getString(R.string.queue_insufficientDiskSpace_messageFormat, new Object[]{this.formatter.formatDataSize(Long.valueOf(remainingFileSize)), this.formatter.formatDataSize(Long.valueOf(availableBytes))});
      AlertDisplay host = this.dialogHost;
      // Without a dialog host nothing is shown and onOk is not run, so the start chain just stops.
      if (host != null) {
        host.showAlert(message, R.string.queue_insufficientDiskSpace_title, new DiskSpaceDialogAction(this));
      }
    }

  }

  public final void requestRefresh() {
    // LiveData.setValue must be called on the main thread.
    this.mutableRefreshSignal.setValue(true);
  }

  public final LiveData<Boolean> getRefreshSignal() {
    return this.refreshSignal;
  }

  public final AlertDisplay getDialogHost() {
    return this.dialogHost;
  }

  public final PermissionRequester getPermissionRequester() {
    return this.permissionRequester;
  }

  public final LiveData<List<QueueItemModel>> getItems() {
    return this.items;
  }

  public final MessageSink getMessageSink() {
    return this.messageSink;
  }

  public final io.reactivex.Observable<Long> getItemIds() {
    return this.itemIds;
  }

  public final LiveData<Boolean> getHasNoDownloads() {
    return this.hasNoDownloads;
  }

  public final boolean consumeRefresh() {
    boolean consumed;
    // A null value, before any request, counts as no pending refresh; each requestRefresh is
    // consumed at most once.
    if (kotlin.jvm.internal.Intrinsics.areEqual(this.mutableRefreshSignal.getValue(), true)) {
      this.mutableRefreshSignal.setValue(false);
      consumed = true;
    } else {
      consumed = false;
    }

    return consumed;
  }

  public final void dismissSelection() {
    // Closing the selection starts downloads through the same permission and disk-space chain.
    this.startDownloads();
  }

  /**
   * Does nothing while no permission requester is set. Otherwise the disk check and service start run through
   * requestIfNotGranted.
   */
  public final void startDownloads() {
    PermissionRequester requester = this.permissionRequester;
    // With no requester set, nothing starts and no check runs.
    if (requester != null) {
      PermissionRequesterKt.requestIfNotGranted(requester, new CheckDiskSpaceAction(this));
    }

  }

  public final void stopAllDownloads() {
    this.downloadManager.stopAllDownloads();
  }

  /**
   * A null empty flag, before the first emission, is not true, so the call stops all downloads.
   */
  public final void startOrStopDownloads() {
    // The flag is true only when the coordinator reports no operations, so this toggle starts when
    // idle and stops otherwise.
    if (kotlin.jvm.internal.Intrinsics.areEqual(this.hasNoDownloads.getValue(), true)) {
      this.startDownloads();
    } else {
      this.stopAllDownloads();
    }

  }

  /**
   * Static accessor so helper classes can reach the private controller.
   */
  public static final DownloadController getDownloadManager(QueueViewModel viewModel) {
    return viewModel.downloadManager;
  }

  /**
   * Entry point for CheckDiskSpaceAction into the private ensureDiskSpace.
   */
  public static final void checkDiskSpace(QueueViewModel viewModel, kotlin.jvm.functions.Function0 onOk) {
    viewModel.ensureDiskSpace(onOk);
  }

  /**
   * Static accessors so helper classes can format sizes and resolve strings.
   */
  public static final DataFormatter access$getFormatter$p(QueueViewModel $this) {
    return $this.formatter;
  }

  public static final ResourceProvider access$getResolver$p(QueueViewModel $this) {
    return $this.resolver;
  }

  public QueueViewModel() {
    this.downloadRepository = AppContainer.instance.createQueueRepository();
    this.queueState = AppContainer.instance.getQueueState();
    this.downloadManager = AppContainer.instance.getDownloadServiceControl();
    this.formatter = AppContainer.instance.getAppFormatter();
    this.resolver = AppContainer.instance.getStringResolver();
    // Each emitted item list is mapped through QueueItemsMapper, and the result backs the items
    // LiveData.
    io.reactivex.Observable itemsStream = this.queueState.getItems().map(new QueueItemsMapper(this));
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(itemsStream, "queueState.items.map { i\u2026ls(formatter, resolver) }");
    this.items = StreamExtensionsKt.toLiveData(itemsStream);
    // The coordinator's item-updated stream is exposed as is, with no mapping.
    this.itemIds = this.queueState.getItemUpdated();
    // Each operation-id emission is turned into the empty flag by IsEmptyMapper.
    io.reactivex.Observable isEmptyStream = this.queueState.getOperationIds().map(IsEmptyMapper.INSTANCE);
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(isEmptyStream, "queueState.downloadItemIds.map { it.isEmpty() }");
    this.hasNoDownloads = StreamExtensionsKt.toLiveData(isEmptyStream);
    this.mutableRefreshSignal = new androidx.lifecycle.MutableLiveData<>();
    this.refreshSignal = this.mutableRefreshSignal;
    io.reactivex.disposables.CompositeDisposable disposables = this.getDisposables();
    // Both event subscriptions are kept in the disposables from getDisposables, not in a field of
    // their own.
    io.reactivex.disposables.Disposable completedSubscription = this.queueState.getItemCompleted().subscribe(new DownloadedItemConsumer(this));
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(completedSubscription, "queueState.itemCompleted\u2026ueItem.title}\")\n        }");
    io.reactivex.rxkotlin.DisposableKt.plusAssign(disposables, completedSubscription);
    io.reactivex.disposables.CompositeDisposable failedDisposables = this.getDisposables();
    io.reactivex.disposables.Disposable failedSubscription = this.queueState.getItemFailed().subscribe(new DownloadEventConsumer(this));
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(failedSubscription, "queueState.itemFailed.su\u2026)\n            }\n        }");
    io.reactivex.rxkotlin.DisposableKt.plusAssign(failedDisposables, failedSubscription);
  }

}
