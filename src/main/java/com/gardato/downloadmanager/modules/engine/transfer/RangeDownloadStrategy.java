/*
 * Resume strategy: it fixes the item's downloaded count as the byte offset, requests the rest of
 * the body from that offset with the item's entity tag, accepts only a 206 reply, and appends the
 * body to the existing temporary file.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import app.download.model.QueueItem;
import app.download.http.RequestsKt;
import com.gardato.downloadmanager.modules.engine.download.DownloadUpdate;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okio.Source;

public final class RangeDownloadStrategy implements DownloadStrategy {
    private final long initialDownloaded;
    private final QueueItem item;

    public RangeDownloadStrategy(QueueItem queueItem) {
        this.item = queueItem;
        // The offset is fixed once because ProgressMapper rewrites item.downloaded as bytes
        // arrive; reading it live would add appended bytes twice.
        this.initialDownloaded = queueItem.getDownloaded();
    }

    /**
     * Static accessor used by ProgressMapper to add the offset to each count.
     */
    public static final long getInitialDownloaded(RangeDownloadStrategy rangeDownloadStrategy) {
        return rangeDownloadStrategy.initialDownloaded;
    }

    @Override
    public Completable initializeDownload() {
        // This is the first step of the Downloader chain and runs before the request is sent.
        return Completable.fromAction(new VerifyAndTrimAction(this));
    }

    @Override
    public Observable<DownloadUpdate> downloadBody(Source source, double sampleIntervalSeconds, double windowSeconds) {
        // defer gives each subscription its own ChunkDownloadCallable pipeline and speed tracker.
        return Observable.defer(new ChunkDownloadCallable(this, windowSeconds, source, sampleIntervalSeconds));
    }

    @Override
    public Single<Response> requestResponse(OkHttpClient httpClient) {
        // The URL, entity tag and fixed offset go to RequestsKt.get, which returns the response as
        // a Single.
        return RequestsKt.get(httpClient, this.item.getUrl().getRawUrl(), this.item.getEntityTag(), this.initialDownloaded);
    }

    @Override
    public Single<Source> openSource(Response response) {
        // fromCallable runs the status check and body access on subscription and turns any thrown
        // exception into a Single error.
        return Single.fromCallable(new ResponseSourceCallable(this, response));
    }

    public final QueueItem getItem() {
        return this.item;
    }
}
