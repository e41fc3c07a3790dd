/*
 * Keeps a sliding window of timestamped byte counts and derives a transfer rate from it.
 * recordSample trims samples older than the window before appending, and computeSpeed divides the
 * bytes gained since the oldest kept sample by the time elapsed since that sample.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import app.download.model.DataSpeed;
import app.util.collections.CollectionUtils;
import app.util.counting.TimeUtils;
import app.util.counting.Timestamped;
import kotlin.collections.CollectionsKt;

import java.util.LinkedList;

public final class SpeedTracker {
    /**
     * Samples are appended at the end, so the list runs oldest first.
     */
    private final LinkedList<Timestamped<Long>> samples = new LinkedList<>();
    private final double windowSeconds;

    public SpeedTracker(double windowSeconds) {
        this.windowSeconds = windowSeconds;
    }

    public final DataSpeed computeSpeed() {
        if (this.samples.isEmpty()) {
            // Null means no speed can be given yet.
            return null;
        }
        Timestamped<Long> firstEntry = CollectionsKt.first(this.samples);
        long firstDownloaded = firstEntry.getValue().longValue();
        long bytesInWindow = CollectionsKt.last(this.samples).getValue().longValue() - firstDownloaded;
        long elapsedMillis = TimeUtils.currentTimeMillis() - firstEntry.getTimestamp();
        // This guards against division by zero when no time has passed since the oldest sample.
        if (elapsedMillis <= 0) {
            return null;
        }
        // For example, 60000 bytes over 4000 ms gives 60000 * 1000 / 4000 = 15000 bytes per
        // second; integer division drops any fraction.
        long bytesPerSecond = bytesInWindow * 1000 / elapsedMillis;
        return DataSpeed.of(bytesPerSecond);
    }

    public final void recordSample(long downloaded) {
        long currentTimeMillis = TimeUtils.currentTimeMillis();
        // The window is trimmed before the new sample is added, so the cutoff of now minus the
        // window can never remove the newest sample.
        CollectionUtils.removeAllMatching(this.samples, new OlderThanPredicate(TimeUtils.subtractOffset(currentTimeMillis, this.windowSeconds)));
        this.samples.addLast(new Timestamped<>(Long.valueOf(downloaded)));
    }
}
