/*
 * Observer created by observe that wraps a Kotlin listener for LiveData updates.
 */
package app.rx.livedata;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/** Passes only non-null values to the listener. */
final class NonNullObserver<T> implements Observer<T> {

    final Function1<? super T, Unit> listener;

    NonNullObserver(Function1<? super T, Unit> listener) {
        this.listener = listener;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        // Null updates are skipped without any call, so the listener never sees the LiveData being
        // set back to null.
        if (t != null) {
            this.listener.invoke(t);
        }
    }
}
