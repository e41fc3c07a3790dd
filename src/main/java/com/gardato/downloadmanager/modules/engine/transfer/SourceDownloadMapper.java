/*
 * Adapter for flatMapObservable in Downloader that hands the opened source to the strategy's
 * downloadBody, along with the fixed sampling and window values from DownloadTuning.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import com.gardato.downloadmanager.modules.engine.download.DownloadUpdate;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import okio.Source;

final class SourceDownloadMapper<T, R> implements Function {
    final DownloadStrategy strategy;

    SourceDownloadMapper(DownloadStrategy downloadStrategy) {
        this.strategy = downloadStrategy;
    }

    public final Observable<DownloadUpdate> apply(Source source) {
        // The arguments go in the order the interface declares: sample interval first, then
        // window.
        return this.strategy.downloadBody(source, DownloadTuning.getSampleIntervalSeconds(), DownloadTuning.getWindowSeconds());
    }

    @Override
    public Object apply(Object o) {
        return apply((Source) o);
    }
}
