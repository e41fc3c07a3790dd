/*
 * Helpers that set where an Rx stream does its work. observeOnMain moves the delivery of items and
 * terminal events of a Completable, Observable or Single to the Android main thread. subscribeOnIo
 * makes an Observable or Single subscribe, and run its upstream work, on RxJava's io scheduler.
 * Each helper rejects a null receiver and asserts that the returned stream is non-null.
 */
package app.rx.ext;

import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

public final class SchedulerExtensionsKt {
    public static final io.reactivex.Completable observeOnMain(io.reactivex.Completable stream) {
        Intrinsics.checkParameterIsNotNull(stream, "receiver$0");
        // observeOn affects only downstream callbacks; work upstream of this call stays on
        // whatever thread produced it.
        io.reactivex.Completable observed = stream.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull((Object) observed, "observeOn(AndroidSchedulers.mainThread())");
        return observed;
    }

    public static final <T> Observable<T> observeOnMain(Observable<T> observable) {
        Intrinsics.checkParameterIsNotNull(observable, "receiver$0");
        Observable<T> observed = observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull((Object) observed, "observeOn(AndroidSchedulers.mainThread())");
        return observed;
    }

    public static final <T> Single<T> observeOnMain(Single<T> single) {
        Intrinsics.checkParameterIsNotNull(single, "receiver$0");
        Single<T> observed = single.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        Intrinsics.checkExpressionValueIsNotNull((Object) observed, "observeOn(AndroidSchedulers.mainThread())");
        return observed;
    }

    public static final <T> Observable<T> subscribeOnIo(Observable<T> observable) {
        Intrinsics.checkParameterIsNotNull(observable, "receiver$0");
        // subscribeOn picks the thread on which subscription starts, wherever it sits in the
        // chain; the io scheduler uses a pool that grows as blocking tasks need it.
        Observable<T> subscribed = observable.subscribeOn(io.reactivex.schedulers.Schedulers.io());
        Intrinsics.checkExpressionValueIsNotNull((Object) subscribed, "subscribeOn(Schedulers.io())");
        return subscribed;
    }

    public static final <T> Single<T> subscribeOnIo(Single<T> single) {
        Intrinsics.checkParameterIsNotNull(single, "receiver$0");
        Single<T> subscribed = single.subscribeOn(io.reactivex.schedulers.Schedulers.io());
        Intrinsics.checkExpressionValueIsNotNull((Object) subscribed, "subscribeOn(Schedulers.io())");
        return subscribed;
    }
}
