package app.rx.ext;

import e.f.b.j;

import java.util.Set;

final class SetPassThrough<T, R> implements d.a.d.f_2 {

    public static final SetPassThrough INSTANCE = new SetPassThrough<>();

    SetPassThrough() {
    }

    public final Set<T> passThrough(Set<? extends T> set) {
        j.b(set, "it");
        return (Set<T>) set;
    }

    /**
     * Returns the same set so that flatMapIterable can emit its elements one by one.
     */
    @Override // d.a.d.f_2
    public Object apply(Object obj) {
        Set set = (Set) obj;
        passThrough(set);
        return set;
    }
}
