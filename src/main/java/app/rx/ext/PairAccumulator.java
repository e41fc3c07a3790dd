package app.rx.ext;

import e.f.b.j;
import e.j_2;
import e.n;

/** Shifts the pair so it holds the last value and the new one. */
final class PairAccumulator implements d.a.d.b_2 {

    public static final PairAccumulator INSTANCE = new PairAccumulator();

    PairAccumulator() {
    }

    public final j_2 apply(j_2 seed, Object value) {
        j.b(seed, "seed");
        // The seed (a, b) with the value c becomes (b, c).
        return n.a(seed.d(), value);
    }

    @Override // d.a.d.b_2
    public Object apply(Object seed, Object value) {
        return apply((j_2) seed, value);
    }
}
