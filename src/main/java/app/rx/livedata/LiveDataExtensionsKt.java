/*
 * Lets a LiveData be observed with a Kotlin function, bound to a LifecycleOwner. observe wraps the
 * function in NonNullObserver, which skips null values. observeWithDefault wraps it in
 * DefaultValueObserver, which replaces null with a fallback.
 */
package app.rx.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class LiveDataExtensionsKt {
    public static final <T> void observe(LiveData<T> liveData, LifecycleOwner owner, Function1<? super T, Unit> observer) {
        Intrinsics.checkParameterIsNotNull(liveData, "receiver$0");
        Intrinsics.checkParameterIsNotNull(owner, "owner");
        Intrinsics.checkParameterIsNotNull(observer, "observer");
        // A new wrapper is made on each call and not returned, so the function cannot be passed to
        // removeObserver; removal goes through the owner's lifecycle or removeObservers.
        liveData.observe(owner, new NonNullObserver(observer));
    }

    public static final <T> void observeWithDefault(LiveData<T> liveData, LifecycleOwner owner, T defaultValue, Function1<? super T, Unit> observer) {
        Intrinsics.checkParameterIsNotNull(liveData, "receiver$0");
        Intrinsics.checkParameterIsNotNull(owner, "owner");
        Intrinsics.checkParameterIsNotNull(observer, "observer");
        // defaultValue is not null-checked; passing null makes null updates reach the listener.
        liveData.observe(owner, new DefaultValueObserver(observer, defaultValue));
    }
}
