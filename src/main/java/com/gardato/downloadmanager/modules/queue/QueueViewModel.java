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

import kotlinx.coroutines.aa;

/**
 * Queue screen state: item models, an empty flag and a refresh signal built from
 * DownloadCoordinator streams. It also holds actions that rely on the optional dialog host and
 * selection.
 */
public final class QueueViewModel extends LoggingViewModel {
  private final QueueRepository downloadRepository;
  private final DownloadCoordinator queueState;
  private final DownloadController downloadManager;
  private final DataFormatter formatter;
  private final ResourceProvider resolver;
  private final LiveData<List<QueueItemModel>> items;
  private final d.a.n<Long> itemIds;
  private final LiveData<Boolean> hasNoDownloads;
  private final androidx.lifecycle.z<Boolean> mutableRefreshSignal;
  private final LiveData<Boolean> refreshSignal;
  private AlertDisplay dialogHost;
  private MessageSink navigationListener;
  private PermissionRequester selection;

  public final void moveItem(int fromPosition, int toPosition) {
    this.queueState.loadItems(fromPosition, toPosition);
  }

  public final void setDialogHost(AlertDisplay dialog) {
    this.dialogHost = dialog;
  }

  public final void setNavigationListener(MessageSink listener) {
    this.navigationListener = listener;
  }

  public final void setSelection(PermissionRequester value) {
    this.selection = value;
  }

  public final void deleteItem(QueueItemModel itemViewModel) {
    e.f.b.j.b(itemViewModel, "itemViewModel");
    QueueItem item = itemViewModel.getItem();
    this.downloadRepository.moveToHistoryAsCancelled(item);
    this.downloadManager.stopDownloadForItem(item);
    kotlinx.coroutines.d_2.a(aa.a, null, null, new DeleteItemCoroutine(item, null), 3, null);
  }

  // Runs onOk when the free space covers what is left to download; otherwise shows a warning.
  private final void ensureDiskSpace(e.f.a.a_2<e.r> onOk) {
    Iterator<QueueItem> iterator = this.queueState.getCurrentItems().iterator();
    long remainingFileSize = 0L;
    while (iterator.hasNext()) {
      Long remainingSize = iterator.next().getRemainingSize();
      // An item with an unknown remaining size counts as 0. Example: 300, null and 200 bytes sum
      // to 500.
      remainingFileSize += remainingSize != null ? remainingSize.longValue() : 0L;
    }

    long availableBytes = AppDirectories.INSTANCE.getAvailableBytes();
    // Equal space counts as enough. With 500 bytes needed and 400 free, the alert shows both sizes
    // formatted.
    if (availableBytes >= remainingFileSize) {
      onOk.c();
    } else {
      String message = this.resolver.getString(R.string.queue_insufficientDiskSpace_messageFormat, new Object[]{this.formatter.formatDataSize(Long.valueOf(remainingFileSize)), this.formatter.formatDataSize(Long.valueOf(availableBytes))});
      AlertDisplay host = this.dialogHost;
      // Without a dialog host the warning is dropped and onOk never runs.
      if (host != null) {
        host.showAlert(message, R.string.queue_insufficientDiskSpace_title, new InsufficientDiskSpaceAction(this));
      }
    }

  }

  public final void requestRefresh() {
    this.mutableRefreshSignal.b(true);
  }

  public final LiveData<Boolean> getRefreshSignal() {
    return this.refreshSignal;
  }

  public final AlertDisplay getDialogHost() {
    return this.dialogHost;
  }

  public final PermissionRequester getSelection() {
    return this.selection;
  }

  public final LiveData<List<QueueItemModel>> getItems() {
    return this.items;
  }

  public final MessageSink getNavigationListener() {
    return this.navigationListener;
  }

  public final d.a.n<Long> getItemIds() {
    return this.itemIds;
  }

  public final LiveData<Boolean> getHasNoDownloads() {
    return this.hasNoDownloads;
  }

  /**
   * One-shot read: returns true only for the first call after requestRefresh and then resets the
   * signal. Returns false if no refresh was requested.
   */
  public final boolean consumeRefresh() {
    boolean consumed;
    if (e.f.b.j.a(this.mutableRefreshSignal.a(), true)) {
      this.mutableRefreshSignal.b(false);
      consumed = true;
    } else {
      consumed = false;
    }

    return consumed;
  }

  public final void dismissSelection() {
    this.clearSelection();
  }

  /**
   * Does nothing while no selection is set. Otherwise the disk check and service start run through
   * requestIfNotGranted.
   */
  public final void clearSelection() {
    PermissionRequester requester = this.selection;
    if (requester != null) {
      PermissionRequesterKt.requestIfNotGranted(requester, new CheckDiskSpaceAction(this));
    }

  }

  public final void cancelAll() {
    this.downloadManager.stopAllDownloads();
  }

  /**
   * A null empty flag, before the first emission, is not true, so the call cancels all downloads.
   */
  public final void clearOrCancel() {
    if (e.f.b.j.a(this.hasNoDownloads.a(), true)) {
      this.clearSelection();
    } else {
      this.cancelAll();
    }

  }

  public static final DownloadController getDownloadManager(QueueViewModel viewModel) {
    return viewModel.downloadManager;
  }

  public static final void checkDiskSpace(QueueViewModel viewModel, e.f.a.a_2 onOk) {
    viewModel.ensureDiskSpace(onOk);
  }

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
    // Each emitted item list is mapped to QueueItemModels with this view model's formatter and
    // resolver.
    d.a.n itemsStream = this.queueState.getItems().b(new QueueItemsMapper(this));
    e.f.b.j.a(itemsStream, "queueState.items.map { i\u2026ls(formatter, resolver) }");
    this.items = StreamExtensionsKt.toLiveData(itemsStream);
    this.itemIds = this.queueState.getItemUpdated();
    d.a.n isEmptyStream = this.queueState.getOperationIds().b(IsEmptyFilter.INSTANCE);
    e.f.b.j.a(isEmptyStream, "queueState.downloadItemIds.map { it.isEmpty() }");
    this.hasNoDownloads = StreamExtensionsKt.toLiveData(isEmptyStream);
    this.mutableRefreshSignal = new androidx.lifecycle.z<>();
    this.refreshSignal = this.mutableRefreshSignal;
    // The completion and failure subscriptions are added to getDisposables() rather than kept in
    // fields.
    d.a.b.b_2 disposables = this.getDisposables();
    d.a.b.c_2 completedSubscription = this.queueState.getItemCompleted().a(new DownloadedItemConsumer(this));
    e.f.b.j.a(completedSubscription, "queueState.itemCompleted\u2026ueItem.title}\")\n        }");
    d.a.h.a_2.a(disposables, completedSubscription);
    d.a.b.b_2 failedDisposables = this.getDisposables();
    d.a.b.c_2 failedSubscription = this.queueState.getItemFailed().a(new DownloadEventConsumer(this));
    e.f.b.j.a(failedSubscription, "queueState.itemFailed.su\u2026)\n            }\n        }");
    d.a.h.a_2.a(failedDisposables, failedSubscription);
  }

}
