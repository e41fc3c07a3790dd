/*
 * Builds, when called, the observable that streams a response source into the item's temporary
 * file and reports progress. Copy progress is sampled at a fixed interval and turned into
 * DownloadUpdate values using a SpeedTracker over a time window, after an initial Receiving
 * update. Errors then pass through two fallback mappers in turn.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import app.download.model.TimeInterval;
import app.files.FileUtilsKt;
import app.rx.file.FileObservables;
import com.gardato.downloadmanager.modules.engine.download.DownloadPhase;
import com.gardato.downloadmanager.modules.engine.download.DownloadUpdate;

import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import okio.Source;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

final class WriteChunkTask implements Callable<Observable<DownloadUpdate>> {
    final FullDownloadStrategy strategy;
    final double windowSeconds;
    final Source source;
    final double sampleIntervalSeconds;

    /**
     * The order differs from FullDownloadStrategy.downloadBody's parameter order.
     */
    WriteChunkTask(FullDownloadStrategy strategy, double windowSeconds, Source source, double sampleIntervalSeconds) {
        this.strategy = strategy;
        this.windowSeconds = windowSeconds;
        this.source = source;
        this.sampleIntervalSeconds = sampleIntervalSeconds;
    }

    @Override
    public final Observable<DownloadUpdate> call() {
        // A new tracker on each call, so speed history never carries over between observables
        // built by separate calls.
        SpeedTracker speedTracker = new SpeedTracker(this.windowSeconds);
        // The parent directory must exist before copyFile opens the temporary file.
        FileUtilsKt.ensureParentDirectory(this.strategy.getItem().getTemporaryFile());
        // The sample interval is converted to milliseconds here. The Receiving update reads the item's
        // downloaded count and size as they are when call() runs.
        Observable updates = FileObservables.copyFile(this.strategy.getItem().getTemporaryFile(), this.source).sample(TimeInterval.toMillis(this.sampleIntervalSeconds), TimeUnit.MILLISECONDS, true).map(new SimpleProgressMapper(this, speedTracker)).startWith(new DownloadUpdate(DownloadPhase.Receiving, this.strategy.getItem().getDownloaded(), this.strategy.getItem().getSize(), null, 8, null));
        Intrinsics.checkExpressionValueIsNotNull((Object) updates, "item.temporaryFile.write\u2026m.downloaded, item.size))");
        // Order matters: the timeout fallback wraps the error fallback's output, so it sees any
        // error that the first one passes on.
        updates = updates.onErrorResumeNext(new DownloadErrorFallbackMapper());
        Intrinsics.checkExpressionValueIsNotNull((Object) updates, "onErrorResumeNext { thro\u2026rowable)\n        }\n\n    }");
        Observable result = updates.onErrorResumeNext(new TimeoutFallbackMapper());
        Intrinsics.checkExpressionValueIsNotNull((Object) result, "onErrorResumeNext { thro\u2026rowable)\n        }\n\n    }");
        return result;
    }
}
