/*
 * Chooses how to fetch a queue item and returns a cold stream of DownloadUpdate values: a full or
 * ranged transfer followed by a processing stage that moves the temporary file into place and logs
 * its checksum. An item that is already complete goes straight to processing.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import app.download.model.QueueItem;
import com.gardato.downloadmanager.modules.engine.download.DownloadPhase;
import com.gardato.downloadmanager.modules.engine.download.DownloadUpdate;
import io.reactivex.Completable;
import io.reactivex.Observable;
import okhttp3.OkHttpClient;

public final class Downloader {
    /**
     * One client per Downloader, shared by every transfer it starts.
     */
    private final OkHttpClient httpClient = new OkHttpClient();

    /**
     * This static bridge and the one below let ProcessingCallable reach the private factories.
     */
    public static final Completable calculateChecksum(Downloader downloader, QueueItem item) {
        return downloader.createChecksumCompletable(item);
    }

    public static final Completable moveTempFile(Downloader downloader, QueueItem item) {
        return downloader.createMoveCompletable(item);
    }

    private final Observable<DownloadUpdate> createProcessingObservable(final QueueItem item) {
        // defer builds the processing stream only when it is subscribed, after the transfer has
        // completed, so it reads the item's final state.
        return Observable.defer(new ProcessingCallable(this, item));
    }

    private final Completable createChecksumCompletable(QueueItem item) {
        return Completable.fromAction(new LogChecksumAction(item));
    }

    private final Completable createMoveCompletable(QueueItem item) {
        return Completable.fromAction(new MoveTempFileAction(item));
    }

    private final Observable<DownloadUpdate> downloadFull(QueueItem item) {
        return downloadWithStrategy(item, new FullDownloadStrategy(item));
    }

    private final Observable<DownloadUpdate> downloadRange(QueueItem item) {
        return downloadWithStrategy(item, new RangeDownloadStrategy(item));
    }

    private final Observable<DownloadUpdate> downloadWithStrategy(QueueItem item, DownloadStrategy downloadStrategy) {
        // Connecting is emitted first, then the chain runs initialize, request, open source and
        // stream body. Processing is concatenated only after the body completes, so an error at
        // any step ends the stream with no move or checksum.
        return downloadStrategy.initializeDownload().andThen(downloadStrategy.requestResponse(this.httpClient)).flatMap(new ResponseToSourceMapper(downloadStrategy)).flatMapObservable(new SourceDownloadMapper(downloadStrategy)).concatWith(createProcessingObservable(item)).startWith(new DownloadUpdate(DownloadPhase.Connecting, item.getDownloaded(), item.getSize(), null, 8, null));
    }

    public final Observable<DownloadUpdate> download(QueueItem queueItem) {
        long downloaded = queueItem.getDownloaded();
        Long size = queueItem.getSize();
        // A known size equal to the downloaded count means nothing is left to fetch, so 5000 of
        // 5000 skips the network. A null size never takes this shortcut.
        if (size != null && downloaded == size.longValue()) {
            return createProcessingObservable(queueItem);
        }
        // Any bytes already counted lead to a ranged resume, and zero leads to a full download.
        return queueItem.getDownloaded() > 0 ? downloadRange(queueItem) : downloadFull(queueItem);
    }
}
