/*
 * Maps each byte count from a resumed append to a Receiving update, feeding the speed window and
 * writing the new total back to the item.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import com.gardato.downloadmanager.modules.engine.download.DownloadPhase;
import com.gardato.downloadmanager.modules.engine.download.DownloadUpdate;
import io.reactivex.functions.Function;

final class ProgressMapper<T, R> implements Function {
    final ChunkDownloadCallable owner;
    final SpeedTracker speedTracker;

    ProgressMapper(ChunkDownloadCallable chunkDownloadCallable, SpeedTracker speedTracker) {
        this.owner = chunkDownloadCallable;
        this.speedTracker = speedTracker;
    }

    public final DownloadUpdate apply(Long progress) {
        this.speedTracker.recordSample(progress.longValue());
        // The count covers only the bytes appended by this request, so the offset fixed at
        // strategy creation is added: resuming at 4000 and appending 1500 sets downloaded to 5500.
        this.owner.strategy.getItem().setDownloaded(RangeDownloadStrategy.getInitialDownloaded(this.owner.strategy) + progress.longValue());
        // The speed is null until the tracker has samples that span some elapsed time.
        return new DownloadUpdate(DownloadPhase.Receiving, this.owner.strategy.getItem().getDownloaded(), this.owner.strategy.getItem().getSize(), this.speedTracker.computeSpeed(), null);
    }

    @Override
    public Object apply(Object o) {
        return apply((Long) o);
    }
}
