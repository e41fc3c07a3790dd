package app.rx.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import e.f.a.b_2;
import e.f.b.j;
import e.r;

public final class LiveDataExtensionsKt {
    /**
     * Values that are null are skipped. The observer stays bound to the owner's lifecycle.
     */
    public static final <T> void observe(LiveData<T> liveData, LifecycleOwner owner, b_2<? super T, r> observer) {
        j.b(liveData, "receiver$0");
        j.b(owner, "owner");
        j.b(observer, "observer");
        liveData.observe(owner, new NonNullObserver(observer));
    }

    /**
     * The defaultValue is not null-checked and may be null.
     */
    public static final <T> void observeWithDefault(LiveData<T> liveData, LifecycleOwner owner, T defaultValue, b_2<? super T, r> observer) {
        j.b(liveData, "receiver$0");
        j.b(owner, "owner");
        j.b(observer, "observer");
        liveData.observe(owner, new DefaultValueObserver(observer, defaultValue));
    }
}
