/*
 * Keeps the download queue's items in step with the download engine. Each item list from the
 * repository is indexed by id, with each item's engine download carried over from the previous
 * index, loaded into the QueueOrderManager and republished through items. Each operation reported
 * for the engine's operation set has its progress stream subscribed, and each progress update,
 * error or completion is applied to the matching item if present and announced by id on
 * itemUpdated. The repository and progress subscriptions both go through observeOnMain, and every
 * subscription is held in one CompositeDisposable. The static accessors let the package's callback
 * classes reach this private state.
 */
package com.gardato.downloadmanager.modules.engine.download;

import app.queue.data.QueueRepository;
import app.download.model.QueueItem;
import app.util.collections.CollectionUtils;
import app.rx.ext.SchedulerExtensionsKt;
import app.rx.ext.StreamExtensionsKt;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.gardato.downloadmanager.modules.engine.worker.DownloadFailure;
import com.gardato.downloadmanager.modules.queue.QueueOrderManager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DownloadCoordinator {

    private boolean active;
    /**
     * Owns the repository, operation-set and per-operation progress subscriptions, so disposing it
     * stops all of them.
     */
    private final CompositeDisposable disposables;
    /**
     * Emits an item id after each progress update, error or completion of that item's operation;
     * exposed read-only as itemUpdated.
     */
    private final PublishRelay<Long> itemUpdatedRelay;
    /**
     * Holds the latest item list and starts with an empty one, so new subscribers of items get a
     * list at once.
     */
    private final BehaviorRelay<List<QueueItem>> itemsRelay;
    private final QueueOrderManager queue;
    private final Observable<QueueItem> itemCompleted;
    private final Observable<DownloadFailure> itemFailed;
    private final Observable<List<QueueItem>> items;
    private final Observable<Long> itemUpdated;

    /**
     * Replaced wholesale on each repository emission; the progress handlers look items up here at
     * emission time, so an update for an id missing from the current list changes no item.
     */
    private Map<Long, QueueItem> itemsById;
    /**
     * Ids of the items whose operations are in the engine's current operation set.
     */
    private final Observable<Set<Long>> operationIds;

    // Carries the download state of the previous items over to the new ones and indexes them by id.
    private final Map<Long, QueueItem> buildItemsById(List<QueueItem> items) {
        // Collects each previous item's engine download by id while the old map is still in place.
        Map<Long, DownloadUpdate> downloadsById = new LinkedHashMap<>(MapsKt.mapCapacity(this.itemsById.size()));
        for (Map.Entry<Long, QueueItem> entry : this.itemsById.entrySet()) {
            downloadsById.put(entry.getKey(), entry.getValue().getEngineDownload());
        }
        // Example: the old map holds item 5 with update U and the new list holds items 5 and 7;
        // the new item 5 gets U and item 7 gets null, so progress survives a fresh list and any
        // download state on an id absent from the old map is cleared.
        Iterable<QueueItem> downloadingItems = CollectionUtils.forEachToList(items, new ItemDownloadApplier(downloadsById));
        // Sizes the map for the item count, with a floor of 16.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(downloadingItems, 10)), 16);
        Map<Long, QueueItem> map = new LinkedHashMap<>(capacity);
        // A duplicate id keeps its first position in the map but takes the later item.
        for (QueueItem item : downloadingItems) {
            map.put(item.getId(), item);
        }
        return map;
    }

    public DownloadCoordinator(QueueRepository repository, DownloadState downloadState) {
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        Intrinsics.checkParameterIsNotNull(downloadState, "downloadState");
        BehaviorRelay itemsRelay = BehaviorRelay.createDefault(CollectionsKt.emptyList());
        Intrinsics.checkExpressionValueIsNotNull(itemsRelay, "BehaviorRelay.createDefa…<QueueItem>>(emptyList())");
        this.itemsRelay = itemsRelay;
        PublishRelay itemUpdatedRelay = PublishRelay.create();
        Intrinsics.checkExpressionValueIsNotNull(itemUpdatedRelay, "PublishRelay.create<QueueItemId>()");
        this.itemUpdatedRelay = itemUpdatedRelay;
        this.disposables = new CompositeDisposable();
        // Starts empty, so progress arriving before the first repository list finds no item to
        // update.
        this.itemsById = MapsKt.emptyMap();
        // The queue starts empty; ItemsUpdateConsumer loads each repository list into it.
        this.queue = new QueueOrderManager(CollectionsKt.emptyList());
        Observable items = this.itemsRelay.hide();
        Intrinsics.checkExpressionValueIsNotNull(items, "itemsRelay.hide()");
        this.items = items;
        Observable itemUpdated = this.itemUpdatedRelay.hide();
        Intrinsics.checkExpressionValueIsNotNull(itemUpdated, "itemUpdatedRelay.hide()");
        this.itemUpdated = itemUpdated;
        this.itemCompleted = downloadState.getItemCompleted();
        this.itemFailed = downloadState.getItemFailed();
        // Maps each operation set to the item ids it covers, with duplicate ids merged.
        Observable operationIds = downloadState.getOperations().map(OperationIdsMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(operationIds, "downloadState.operations.map { it.toItemIds() }");
        this.operationIds = operationIds;
        // Each repository list goes to ItemsUpdateConsumer, which rebuilds itemsById, loads the
        // queue and republishes the list.
        Disposable itemsDisposable = SchedulerExtensionsKt.observeOnMain(repository.observeItems()).subscribe(new ItemsUpdateConsumer(this));
        Intrinsics.checkExpressionValueIsNotNull(itemsDisposable, "repository.getItems().ob…y.accept(items)\n        }");
        DisposableKt.plusAssign(this.disposables, itemsDisposable);
        // Operations reported by addedElements go to observeOperation so their progress is
        // tracked.
        Disposable operationsDisposable = StreamExtensionsKt.addedElements(downloadState.getOperations()).subscribe(new OperationConsumer(this));
        Intrinsics.checkExpressionValueIsNotNull(operationsDisposable, "downloadState.operations…tion(operation)\n        }");
        DisposableKt.plusAssign(this.disposables, operationsDisposable);
        // Updates the active flag on each operation set emitted.
        Disposable emptyDisposable = downloadState.getOperations().subscribe(new OperationsEmptyConsumer(this));
        Intrinsics.checkExpressionValueIsNotNull(emptyDisposable, "downloadState.operations…ns.isNotEmpty()\n        }");
        DisposableKt.plusAssign(this.disposables, emptyDisposable);
    }

    // Static accessors used by the callback classes of this package.
    public static final Map getItemsById(DownloadCoordinator coordinator) {
        return coordinator.itemsById;
    }

    public static final Map buildItemsByIdFor(DownloadCoordinator coordinator, List list) {
        return coordinator.buildItemsById(list);
    }

    private final void observeOperation(DownloadOperation operation) {
        long itemId = operation.getItemId();
        // The item handler stores each update on the item, while the error and completion handlers
        // clear it; all three then emit itemId so observers can refresh that item.
        Disposable progressDisposable = SchedulerExtensionsKt.observeOnMain(operation.getProgress()).subscribe(new ProgressItemHandler(this, itemId), new ProgressErrorHandler(this, operation, itemId), new ProgressCompleteHandler(this, operation, itemId));
        Intrinsics.checkExpressionValueIsNotNull(progressDisposable, "operation.progress.obser…accept(itemId)\n        })");
        DisposableKt.addTo(progressDisposable, this.disposables);
    }

    public static final void observeOperationFor(DownloadCoordinator coordinator, DownloadOperation operation) {
        coordinator.observeOperation(operation);
    }

    public static final void setItemsById(DownloadCoordinator coordinator, Map itemsById) {
        coordinator.itemsById = itemsById;
    }

    public static final PublishRelay getItemUpdatedRelay(DownloadCoordinator coordinator) {
        return coordinator.itemUpdatedRelay;
    }

    public static final BehaviorRelay getItemsRelay(DownloadCoordinator coordinator) {
        return coordinator.itemsRelay;
    }

    public static final QueueOrderManager getQueue(DownloadCoordinator coordinator) {
        return coordinator.queue;
    }

    public final Observable<Set<Long>> getOperationIds() {
        return this.operationIds;
    }

    /**
     * Reorders the queue's copy of the latest repository list and republishes the result;
     * itemsById is not rebuilt here.
     */
    public final void moveItem(int from, int to) {
        List<QueueItem> items = this.queue.moveItem(from, to);
        this.itemsRelay.accept(items);
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final Observable<QueueItem> getItemCompleted() {
        return this.itemCompleted;
    }

    public final Observable<DownloadFailure> getItemFailed() {
        return this.itemFailed;
    }

    public final Observable<Long> getItemUpdated() {
        return this.itemUpdated;
    }

    public final Observable<List<QueueItem>> getItems() {
        return this.items;
    }

    public final List<QueueItem> getCurrentItems() {
        // Falls back to an empty list if the relay holds no value.
        List<QueueItem> items = this.itemsRelay.getValue();
        return items == null ? CollectionsKt.emptyList() : items;
    }
}
