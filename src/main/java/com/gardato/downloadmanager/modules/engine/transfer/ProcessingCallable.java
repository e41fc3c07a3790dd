/*
 * Builds, when subscribed, the final stage of a download: a Processing update, then moving the
 * temporary file and logging its checksum.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import app.download.model.QueueItem;
import app.rx.ext.StreamExtensionsKt;
import com.gardato.downloadmanager.modules.engine.download.DownloadPhase;
import com.gardato.downloadmanager.modules.engine.download.DownloadUpdate;
import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.concurrent.Callable;

final class ProcessingCallable implements Callable<Observable<DownloadUpdate>> {
    final Downloader downloader;
    final QueueItem item;

    ProcessingCallable(Downloader downloader, QueueItem queueItem) {
        this.downloader = downloader;
        this.item = queueItem;
    }

    @Override
    public final Observable<DownloadUpdate> call() {
        // Built at call time, so it carries the downloaded count and size as they stand after the
        // transfer.
        DownloadUpdate downloadUpdate = new DownloadUpdate(DownloadPhase.Processing, this.item.getDownloaded(), this.item.getSize(), null, 8, null);
        // andThen keeps the order: the checksum runs only after the move succeeds, and a failed
        // move skips it and ends the stream with that error.
        Completable completable = Downloader.moveTempFile(this.downloader, this.item).andThen(Downloader.calculateChecksum(this.downloader, this.item));
        return StreamExtensionsKt.startWithItem(completable, downloadUpdate);
    }
}
