/*
 * On each subscription, builds the stream that appends a ranged response body to the item's
 * temporary file and turns the growing byte count into Receiving updates with a speed. Errors from
 * the write are rewrapped as network failures before they leave the stream.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import app.download.model.TimeInterval;
import app.rx.file.FileObservables;
import com.gardato.downloadmanager.modules.engine.download.DownloadPhase;
import com.gardato.downloadmanager.modules.engine.download.DownloadUpdate;
import io.reactivex.Observable;
import okio.Source;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

final class ChunkDownloadCallable implements Callable<Observable<DownloadUpdate>> {
    final RangeDownloadStrategy strategy;
    final double sampleIntervalSeconds;
    final Source source;
    final double windowSeconds;

    ChunkDownloadCallable(RangeDownloadStrategy strategy, double windowSeconds, Source source, double sampleIntervalSeconds) {
        this.strategy = strategy;
        this.windowSeconds = windowSeconds;
        this.source = source;
        this.sampleIntervalSeconds = sampleIntervalSeconds;
    }

    @Override
    public final Observable<DownloadUpdate> call() {
        // A fresh tracker per call, so every subscription starts with an empty speed window.
        SpeedTracker speedTracker = new SpeedTracker(this.windowSeconds);
        // Sampling with emitLast true sends at most one count per interval and still delivers the
        // final count on completion; startWith emits the current totals before any byte arrives,
        // and ProgressMapper adds the resume offset to each count.
        Observable<DownloadUpdate> updates = FileObservables.appendFile(this.strategy.getItem().getTemporaryFile(), this.source).sample(TimeInterval.toMillis(this.sampleIntervalSeconds), TimeUnit.MILLISECONDS, true).map(new ProgressMapper(this, speedTracker)).startWith(new DownloadUpdate(DownloadPhase.Receiving, this.strategy.getItem().getDownloaded(), this.strategy.getItem().getSize(), null, 8, null));
        // Read errors are rewrapped first and socket timeouts second; any other error passes
        // through both steps unchanged.
        Observable<DownloadUpdate> withReadErrors = updates.onErrorResumeNext(new DownloadErrorMapper<>());
        return withReadErrors.onErrorResumeNext(new TimeoutErrorMapper<>());
    }
}
