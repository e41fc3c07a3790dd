package app.rx.ext;

import e.a.D;
import e.f.b.j;
import e.j_2;

import java.util.Set;

/** Maps a (previous, current) pair of sets to the elements only in current. */
final class SetDiffMapper<T, R> implements d.a.d.f_2 {

    public static final SetDiffMapper INSTANCE = new SetDiffMapper<>();

    SetDiffMapper() {
    }

    /**
     * If previous is {1, 2} and current is {2, 3}, the result is {3}.
     */
    public final Set<T> apply(j_2<? extends Set<? extends T>, ? extends Set<? extends T>> pair) {
        j.b(pair, "<name for destructuring parameter 0>");
        Set set = (Set) pair.a();
        return D.a((Set) pair.b(), (Iterable) set);
    }

    @Override // d.a.d.f_2
    public Object apply(Object obj) {
        return apply((j_2) obj);
    }
}
