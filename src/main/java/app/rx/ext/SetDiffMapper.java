/*
 * Serves as the map step in diffSets. It takes each (previous, current) pair produced by
 * pairWithPrevious and turns it into a set.
 */
package app.rx.ext;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import java.util.Set;

/** Maps a (previous, current) pair of sets to the elements only in current. */
final class SetDiffMapper<T, R> implements io.reactivex.functions.Function {

    public static final SetDiffMapper INSTANCE = new SetDiffMapper<>();

    SetDiffMapper() {
    }

    public final Set<T> apply(Pair<? extends Set<? extends T>, ? extends Set<? extends T>> pair) {
        Intrinsics.checkParameterIsNotNull(pair, "<name for destructuring parameter 0>");
        Set previous = (Set) pair.component1();
        // minus builds a new set without changing either input; e.g. previous {a, b}, current {b,
        // c} gives {c}, and equal sets give an empty set.
        return SetsKt.minus((Set) pair.component2(), (Iterable) previous);
    }

    @Override
    public Object apply(Object obj) {
        return apply((Pair) obj);
    }
}
