package app.rx.ext;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;

/** Shifts the pair so it holds the last value and the new one. */
final class PairAccumulator implements io.reactivex.functions.BiFunction {

    public static final PairAccumulator INSTANCE = new PairAccumulator();

    PairAccumulator() {
    }

    public final Pair apply(Pair seed, Object value) {
        Intrinsics.checkParameterIsNotNull(seed, "seed");
        // The seed (a, b) with the value c becomes (b, c).
        return TuplesKt.to(seed.getSecond(), value);
    }

    @Override
    public Object apply(Object seed, Object value) {
        return apply((Pair) seed, value);
    }
}
