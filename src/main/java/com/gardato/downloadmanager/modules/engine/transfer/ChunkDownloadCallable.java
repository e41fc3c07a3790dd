package com.gardato.downloadmanager.modules.engine.transfer;

import app.download.model.TimeInterval;
import app.rx.file.FileObservables;
import com.gardato.downloadmanager.modules.engine.download.DownloadPhase;
import com.gardato.downloadmanager.modules.engine.download.DownloadUpdate;
import io.reactivex.Observable;
import okio.Source;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Streams the response body into the temp file and emits Receiving updates. Read and timeout
 * errors come out as NetworkFailureException.
 */
final class ChunkDownloadCallable implements Callable<Observable<DownloadUpdate>> {
    final RangeDownloadStrategy strategy;
    final double timeoutMillis;
    final Source source;
    final double speedWindow;

    ChunkDownloadCallable(RangeDownloadStrategy strategy, double speedWindow, Source source, double timeoutMillis) {
        this.strategy = strategy;
        this.speedWindow = speedWindow;
        this.source = source;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final Observable<DownloadUpdate> call() {
        // A new tracker is made on each call, so speed samples restart whenever the stream is
        // subscribed again.
        SpeedTracker speedTracker = new SpeedTracker(this.speedWindow);
        Observable<DownloadUpdate> updates = FileObservables.appendFile(this.strategy.getItem().getTemporaryFile(), this.source).sample(TimeInterval.toMillis(this.timeoutMillis), TimeUnit.MILLISECONDS, true).map(new ProgressMapper(this, speedTracker)).startWith(new DownloadUpdate(DownloadPhase.Receiving, this.strategy.getItem().getDownloaded(), this.strategy.getItem().getSize(), null, 8, null));
        // The read-error mapping is applied first, then the timeout mapping. Each one lets other
        // errors pass through.
        Observable<DownloadUpdate> withReadErrors = updates.onErrorResumeNext(new DownloadErrorMapper<>());
        Observable<DownloadUpdate> withTimeouts = withReadErrors.onErrorResumeNext(new TimeoutErrorMapper<>());
        return withTimeouts;
    }
}
