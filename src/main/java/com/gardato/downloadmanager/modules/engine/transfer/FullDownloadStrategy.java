/*
 * Implements DownloadStrategy for one item with no setup step. Because openSource takes the
 * Response and downloadBody takes the Source, the steps run in a fixed order: requestResponse,
 * then openSource, then downloadBody. The Single and Observable returned do their work only when
 * subscribed, through ReadBodyTask and WriteChunkTask, which both receive this strategy.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import app.download.http.RequestsKt;
import app.download.model.QueueItem;
import com.gardato.downloadmanager.modules.engine.download.DownloadUpdate;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okio.Source;

/**
 * Download strategy for a single QueueItem. It has no setup step, and the body is always requested
 * from the item's URL.
 */
public final class FullDownloadStrategy implements DownloadStrategy {
    private final QueueItem item;

    public FullDownloadStrategy(QueueItem queueItem) {
        // A null item fails here at construction rather than later, during a download.
        Intrinsics.checkParameterIsNotNull(queueItem, "item");
        this.item = queueItem;
    }

    public final QueueItem getItem() {
        return this.item;
    }

    @Override
    public final Completable initializeDownload() {
        // There is nothing to prepare, so initialization completes at once.
        Completable complete = Completable.complete();
        Intrinsics.checkExpressionValueIsNotNull((Object) complete, "Completable.complete()");
        return complete;
    }

    @Override
    public final Observable<DownloadUpdate> downloadBody(Source source, double sampleIntervalSeconds, double windowSeconds) {
        Intrinsics.checkParameterIsNotNull(source, "source");
        // Deferred so that file preparation and writing start per subscription, not when
        // downloadBody is called.
        Observable<DownloadUpdate> defer = Observable.defer(new WriteChunkTask(this, windowSeconds, source, sampleIntervalSeconds));
        Intrinsics.checkExpressionValueIsNotNull((Object) defer, "Observable.defer {\n     \u2026ReadException(ex) }\n    }");
        return defer;
    }

    @Override
    public final Single<Response> requestResponse(OkHttpClient okHttpClient) {
        Intrinsics.checkParameterIsNotNull(okHttpClient, "httpClient");
        // Plain GET to the item's URL, using the helper's defaults for the remaining arguments.
        return RequestsKt.get(okHttpClient, this.item.getUrl().getRawUrl(), null, 0L, 6, null);
    }

    @Override
    public final Single<Source> openSource(Response response) {
        Intrinsics.checkParameterIsNotNull(response, "response");
        // fromCallable delays the checks and item updates until subscription. The HTTP exceptions
        // thrown there become errors of the Single.
        Single fromCallable = Single.fromCallable(new ReadBodyTask(this, response));
        Intrinsics.checkExpressionValueIsNotNull((Object) fromCallable, "Single.fromCallable {\n  \u2026sponseBody.source()\n    }");
        return fromCallable;
    }
}
