package app.rx.livedata;

import androidx.lifecycle.Observer;

import e.f.a.b_2;
import e.r;

/** Passes each value to the listener, substituting the default for null. */
final class DefaultValueObserver<T> implements Observer<T> {

    final b_2<? super T, r> listener;

    final T defaultValue;

    DefaultValueObserver(b_2<? super T, r> listener, T defaultValue) {
        this.listener = listener;
        this.defaultValue = defaultValue;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        b_2<? super T, r> listener = this.listener;
        // The default replaces null but may itself be null, so the listener can still receive
        // null.
        if (t == null) {
            t = (T) this.defaultValue;
        }
        listener.a(t);
    }
}
