/*
 * Observable helpers built on scan, map and flatMapIterable. pairWithPrevious pairs each value
 * with the one before it. diffSets feeds those pairs to SetDiffMapper. addedElements flattens the
 * result with SetPassThrough into the individual new elements. startWithItem and toLiveData adapt
 * a Completable and an Observable to other stream types.
 */
package app.rx.ext;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;

import io.reactivex.Observable;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import java.util.Set;

public final class StreamExtensionsKt {
    public static final <T> Observable<T> startWithItem(io.reactivex.Completable stream, T item) {
        Intrinsics.checkParameterIsNotNull(stream, "receiver$0");
        // The item is emitted at subscription, before the Completable runs; the result then
        // completes or errors with the Completable.
        Observable<T> startWith = stream.startWith(Observable.just(item));
        Intrinsics.checkExpressionValueIsNotNull((Object) startWith, "startWith(Observable.just(item))");
        return startWith;
    }

    public static final <T> Observable<Set<T>> diffSets(Observable<Set<T>> observable) {
        Intrinsics.checkParameterIsNotNull(observable, "receiver$0");
        // scan emits its seed first, so the first output is an empty set; e.g. sets {a,b} then
        // {b,c} give {}, {a,b}, {c}.
        Observable<Set<T>> result = (Observable<Set<T>>) pairWithPrevious(observable, SetsKt.emptySet()).map(SetDiffMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull((Object) result, "withPrevious(emptySet())…) -> current - previous }");
        return result;
    }

    public static final <T> Observable<Pair<T, T>> pairWithPrevious(Observable<T> observable, T initialValue) {
        Intrinsics.checkParameterIsNotNull(observable, "receiver$0");
        // Each value shifts the pair left; e.g. initial 0 and values 1, 2 emit (0,0), (0,1),
        // (1,2).
        Observable<Pair<T, T>> result = (Observable<Pair<T, T>>) observable.scan(kotlin.TuplesKt.to(initialValue, initialValue), PairAccumulator.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull((Object) result, "scan(initialValue to ini…-> seed.second to value }");
        return result;
    }

    public static final <T> Observable<T> addedElements(Observable<Set<T>> observable) {
        Intrinsics.checkParameterIsNotNull(observable, "receiver$0");
        // An empty diff contributes nothing, so removals and repeated sets produce no items.
        Observable<T> flattened = diffSets(observable).flatMapIterable(SetPassThrough.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull((Object) flattened, "addedElements().flatMapIterable { it }");
        return flattened;
    }

    public static final <T> LiveData<T> toLiveData(Observable<T> observable) {
        Intrinsics.checkParameterIsNotNull(observable, "receiver$0");
        // BUFFER keeps every item in memory until the LiveData subscription consumes it, so no
        // value is dropped.
        LiveData liveData = LiveDataReactiveStreams.fromPublisher(observable.toFlowable(io.reactivex.BackpressureStrategy.BUFFER));
        Intrinsics.checkExpressionValueIsNotNull((Object) liveData, "LiveDataReactiveStreams.…pressureStrategy.BUFFER))");
        return liveData;
    }
}
