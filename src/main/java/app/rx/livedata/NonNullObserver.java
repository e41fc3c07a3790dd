package app.rx.livedata;

import androidx.lifecycle.Observer;

import e.f.a.b_2;
import e.r;

/** Passes only non-null values to the listener. */
final class NonNullObserver<T> implements Observer<T> {

    final b_2<? super T, r> listener;

    NonNullObserver(b_2<? super T, r> listener) {
        this.listener = listener;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        // Null updates are dropped, so the listener never sees a value reset to null.
        if (t != null) {
            this.listener.a(t);
        }
    }
}
