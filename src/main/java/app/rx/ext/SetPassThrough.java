/*
 * Identity mapper for flatMapIterable in addedElements. It returns each set unchanged after a
 * non-null check, so its elements are emitted one by one.
 */
package app.rx.ext;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

final class SetPassThrough<T, R> implements io.reactivex.functions.Function {

    public static final SetPassThrough INSTANCE = new SetPassThrough<>();

    SetPassThrough() {
    }

    public final Set<T> passThrough(Set<? extends T> set) {
        Intrinsics.checkParameterIsNotNull(set, "it");
        return (Set<T>) set;
    }

    @Override
    public Object apply(Object obj) {
        Set set = (Set) obj;
        passThrough(set);
        return set;
    }
}
