/*
 * Kotlin function object that SpeedTracker passes to removeAllMatching to drop samples taken
 * before a cutoff time.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import app.util.counting.Timestamped;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class OlderThanPredicate extends Lambda implements Function1 {
    final long cutoff;

    OlderThanPredicate(long cutoff) {
        super(1);
        this.cutoff = cutoff;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((Timestamped<Long>) o);
    }

    public final boolean invoke(Timestamped<Long> timestamped) {
        // The comparison is strict, so a sample stamped exactly at the cutoff is kept.
        return timestamped.getTimestamp() < this.cutoff;
    }
}
