/*
 * Maps byte counts to Receiving updates for WriteChunkTask, feeding the speed window and storing
 * each count on the item.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import com.gardato.downloadmanager.modules.engine.download.DownloadPhase;
import com.gardato.downloadmanager.modules.engine.download.DownloadUpdate;
import io.reactivex.functions.Function;

final class SimpleProgressMapper<T, R> implements Function {
    final WriteChunkTask owner;
    final SpeedTracker speedTracker;

    SimpleProgressMapper(WriteChunkTask writeChunkTask, SpeedTracker speedTracker) {
        this.owner = writeChunkTask;
        this.speedTracker = speedTracker;
    }

    public final DownloadUpdate apply(Long progress) {
        this.speedTracker.recordSample(progress.longValue());
        // Unlike ProgressMapper, no offset is added: the count is stored as the whole total, so it
        // is right only when writing began at byte zero; 1500 written sets downloaded to 1500.
        this.owner.strategy.getItem().setDownloaded(progress.longValue());
        return new DownloadUpdate(DownloadPhase.Receiving, this.owner.strategy.getItem().getDownloaded(), this.owner.strategy.getItem().getSize(), this.speedTracker.computeSpeed(), null);
    }

    @Override
    public Object apply(Object o) {
        return apply((Long) o);
    }
}
