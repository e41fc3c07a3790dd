/*
 * Both functions reject a null observable or tag and return the same observable unchanged, adding
 * no operators.
 */
package app.rx.tag;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class TagExtensionsKt {
    public static final <T> Observable<T> tagObservable(Observable<T> observable, String tag) {
        Intrinsics.checkParameterIsNotNull(observable, "receiver$0");
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        return observable;
    }

    public static final <T> Observable<T> tagObservableDefault(Observable<T> observable, String tag) {
        Intrinsics.checkParameterIsNotNull(observable, "receiver$0");
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        return observable;
    }
}
