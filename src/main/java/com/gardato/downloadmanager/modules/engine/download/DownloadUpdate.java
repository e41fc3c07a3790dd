/*
 * Immutable snapshot of one download's progress: its phase, the amount downloaded, an optional
 * total and an optional speed, with remaining and eta derived once at construction through
 * DownloadMathKt. ProgressItemHandler stores each snapshot on its queue item.
 */
package com.gardato.downloadmanager.modules.engine.download;

import app.download.model.DataSpeed;
import app.download.model.DownloadMathKt;
import app.download.model.TimeInterval;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadUpdate {

    private final DownloadPhase phase;
    private final long downloaded;
    /**
     * May be null; it feeds the remaining calculation.
     */
    private final Long total;
    private final DataSpeed speed;
    private final Long remaining;
    private final TimeInterval eta;

    /**
     * The derived fields are computed from the fields just set, so remaining depends on total and
     * downloaded, and eta depends on remaining and speed.
     */
    private DownloadUpdate(DownloadPhase phase, long downloaded, Long total, DataSpeed speed) {
        this.phase = phase;
        this.downloaded = downloaded;
        this.total = total;
        this.speed = speed;
        remaining = DownloadMathKt.difference(this.total, this.downloaded);
        eta = DownloadMathKt.estimateTime(remaining, this.speed);
    }

    // Default-argument constructor: bit 8 of the mask leaves the speed unset.
    public DownloadUpdate(DownloadPhase phase, long downloaded, Long total, DataSpeed speed, int mask, DefaultConstructorMarker marker) {
        this(phase, downloaded, total, (mask & 8) != 0 ? null : speed);
    }

    /**
     * Passes every argument through, speed included.
     */
    public DownloadUpdate(DownloadPhase phase, long downloaded, Long total, DataSpeed speed, DefaultConstructorMarker marker) {
        this(phase, downloaded, total, speed);
    }

    public long getDownloaded() {
        return downloaded;
    }

    public DownloadPhase getPhase() {
        return phase;
    }

    public DataSpeed getSpeed() {
        return speed;
    }

    public TimeInterval getEta() {
        return eta;
    }

    public Long getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "DownloadUpdate(phase=" + phase + ", downloaded=" + downloaded + ", total=" + total + ", speed=" + speed + ')';
    }

    /**
     * remaining and eta are left out of equality and hashing because they are computed from total,
     * downloaded and speed, which are compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DownloadUpdate)) return false;

        DownloadUpdate that = (DownloadUpdate) o;

        if (!Intrinsics.areEqual(phase, that.phase)) return false;
        if (downloaded != that.downloaded) return false;
        if (!Intrinsics.areEqual(total, that.total)) return false;
        return Intrinsics.areEqual(speed, that.speed);
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31; the long is folded to an int by XOR of its two
        // halves, as Long.hashCode does.
        return 31 * (31 * (31 * (phase != null ? phase.hashCode() : 0) + (int) (downloaded ^ (downloaded >>> 32))) + (total != null ? total.hashCode() : 0)) + (speed != null ? speed.hashCode() : 0);
    }
}
