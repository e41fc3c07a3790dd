package app.rx.ext;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataReactiveStreams;

import d.a.n;

import e.a.D;
import e.f.b.j;
import e.j_2;

import java.util.Set;

public final class StreamExtensionsKt {
    /**
     * The item is emitted before any item from the stream itself.
     */
    public static final <T> n<T> startWithItem(d.a.b_2 stream, T item) {
        j.b(stream, "receiver$0");
        n<T> startWith = stream.a(n.b(item));
        j.a((Object) startWith, "startWith(Observable.just(item))");
        return startWith;
    }

    public static final <T> n<Set<T>> diffSets(n<Set<T>> observable) {
        j.b(observable, "receiver$0");
        // The first emission is always empty, because the scan seed pairs the empty set with
        // itself. Inputs {1}, {1,2} give {}, {1}, {2}.
        n<Set<T>> result = (n<Set<T>>) pairWithPrevious(observable, D.a()).b(SetDiffMapper.INSTANCE);
        j.a((Object) result, "withPrevious(emptySet())…) -> current - previous }");
        return result;
    }

    public static final <T> n<j_2<T, T>> pairWithPrevious(n<T> observable, T initialValue) {
        j.b(observable, "receiver$0");
        // The scan emits the seed (initial, initial) first. Each later pair is (previous value,
        // new value).
        n<j_2<T, T>> result = (n<j_2<T, T>>) observable.a(e.n.a(initialValue, initialValue), PairAccumulator.INSTANCE);
        j.a((Object) result, "scan(initialValue to ini…-> seed.second to value }");
        return result;
    }

    public static final <T> n<T> addedElements2(n<Set<T>> observable) {
        j.b(observable, "receiver$0");
        // The empty first diff emits nothing, so only elements added by later sets appear.
        n<T> flattened = diffSets(observable).a(SetPassThrough.INSTANCE);
        j.a((Object) flattened, "addedElements().flatMapIterable { it }");
        return flattened;
    }

    public static final <T> LiveData<T> toLiveData(n<T> observable) {
        j.b(observable, "receiver$0");
        // The BUFFER strategy queues items when the LiveData side lags, instead of dropping them.
        LiveData liveData = LiveDataReactiveStreams.fromPublisher(observable.a(d.a.a_2.BUFFER));
        j.a((Object) liveData, "LiveDataReactiveStreams.…pressureStrategy.BUFFER))");
        return liveData;
    }
}
