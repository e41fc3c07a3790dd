package app.rx.file;

import d.a.o;

import e.f.b.k;
import e.r;

final class CopyEmitterAdapter extends k implements e.f.a.b_2 {

    final o emitter;

    CopyEmitterAdapter(o emitter) {
        super(1);
        this.emitter = emitter;
    }

    @Override
    public Object a(Object obj) {
        emit(((Number) obj).longValue());
        return r.a;
    }

    /**
     * Each value arrives as a Number and is re-boxed as a Long; a non-Number argument throws
     * ClassCastException.
     */
    public final void emit(long value) {
        this.emitter.a((Object) Long.valueOf(value));
    }
}
