/*
 * Observer created by observeWithDefault, holding the listener and a fixed fallback value that is
 * used for every update.
 */
package app.rx.livedata;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/** Passes each value to the listener, substituting the default for null. */
final class DefaultValueObserver<T> implements Observer<T> {

    final Function1<? super T, Unit> listener;

    final T defaultValue;

    DefaultValueObserver(Function1<? super T, Unit> listener, T defaultValue) {
        this.listener = listener;
        this.defaultValue = defaultValue;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        // e.g. with default 0, a null update calls the listener with 0 and 5 calls it with 5; a
        // null default lets null through.
        if (t == null) {
            t = this.defaultValue;
        }
        this.listener.invoke(t);
    }
}
