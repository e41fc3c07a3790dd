package app.rx.tag;

import d.a.n;

import e.f.b.j;

public final class TagExtensionsKt {
    /**
     * The tag must be non-null, and the same observable instance is returned.
     */
    public static final <T> n<T> tagObservable(n<T> observable, String tag) {
        j.b(observable, "receiver$0");
        j.b(tag, "tag");
        return observable;
    }

    public static final <T> n<T> tagObservableDefault(n<T> observable, String tag) {
        j.b(observable, "receiver$0");
        j.b(tag, "tag");
        return observable;
    }
}
