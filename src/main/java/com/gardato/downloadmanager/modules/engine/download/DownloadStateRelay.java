/*
 * Backs DownloadState with relays: producers push through the exposed relays, while consumers get
 * only the hidden observables. The operations relay keeps the latest set and starts with an empty
 * one, so a new subscriber such as DownloadCoordinator gets a set at once. The completion and
 * failure relays reach only the subscribers present when an event is pushed.
 */
package com.gardato.downloadmanager.modules.engine.download;

import app.download.model.QueueItem;
import app.rx.tag.TagExtensionsKt;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.gardato.downloadmanager.modules.engine.worker.DownloadFailure;

import io.reactivex.Observable;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class DownloadStateRelay implements DownloadState {

    /**
     * The whole current set is pushed each time, because consumers such as DownloadCoordinator's
     * empty check and id mapping read the full set.
     */
    private final BehaviorRelay<Set<DownloadOperation>> operationsRelay;

    /**
     * Events pushed with no subscriber are not kept.
     */
    private final PublishRelay<QueueItem> itemCompletedRelay;

    private final PublishRelay<DownloadFailure> itemFailedRelay;

    private final Observable<Set<DownloadOperation>> operations;
    private final Observable<QueueItem> itemCompleted;
    private final Observable<DownloadFailure> itemFailed;

    public DownloadStateRelay() {
        BehaviorRelay operationsRelay = BehaviorRelay.createDefault(SetsKt.emptySet());
        Intrinsics.checkExpressionValueIsNotNull(operationsRelay, "BehaviorRelay.createDefault(emptySet())");
        this.operationsRelay = operationsRelay;
        PublishRelay itemCompletedRelay = PublishRelay.create();
        Intrinsics.checkExpressionValueIsNotNull(itemCompletedRelay, "PublishRelay.create()");
        this.itemCompletedRelay = itemCompletedRelay;
        PublishRelay itemFailedRelay = PublishRelay.create();
        Intrinsics.checkExpressionValueIsNotNull(itemFailedRelay, "PublishRelay.create()");
        this.itemFailedRelay = itemFailedRelay;
        // hide() stops consumers from casting the stream back to the relay and pushing into it.
        Observable operations = this.operationsRelay.hide();
        Intrinsics.checkExpressionValueIsNotNull(operations, "operationsRelay.hide()");
        TagExtensionsKt.tagObservable(operations, "operations");
        this.operations = operations;
        Observable itemCompleted = this.itemCompletedRelay.hide();
        Intrinsics.checkExpressionValueIsNotNull(itemCompleted, "itemCompletedRelay.hide()");
        this.itemCompleted = itemCompleted;
        Observable itemFailed = this.itemFailedRelay.hide();
        Intrinsics.checkExpressionValueIsNotNull(itemFailed, "itemFailedRelay.hide()");
        this.itemFailed = itemFailed;
    }

    @Override
    public Observable<DownloadFailure> getItemFailed() {
        return this.itemFailed;
    }

    @Override
    public Observable<QueueItem> getItemCompleted() {
        return this.itemCompleted;
    }

    @Override
    public Observable<Set<DownloadOperation>> getOperations() {
        return this.operations;
    }

    /**
     * Producer side: whoever holds these relays can emit completions, failures and operation sets.
     */
    public final PublishRelay<QueueItem> getItemCompletedRelay() {
        return this.itemCompletedRelay;
    }

    public final PublishRelay<DownloadFailure> getItemFailedRelay() {
        return this.itemFailedRelay;
    }

    public final BehaviorRelay<Set<DownloadOperation>> getOperationsRelay() {
        return this.operationsRelay;
    }
}
