/*
 * Function1 that takes each value it is called with and forwards it to the held emitter as a Long,
 * returning Unit.
 */
package app.rx.file;

import io.reactivex.ObservableEmitter;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class LongEmitterAdapter extends Lambda implements kotlin.jvm.functions.Function1 {

    final ObservableEmitter emitter;

    LongEmitterAdapter(ObservableEmitter emitter) {
        super(1);
        this.emitter = emitter;
    }

    @Override
    public Object invoke(Object obj) {
        // Any Number is narrowed through longValue; e.g. Double 2.9 is emitted as 2, and a
        // non-Number throws ClassCastException.
        emit(((Number) obj).longValue());
        return Unit.INSTANCE;
    }

    public final void emit(long value) {
        this.emitter.onNext((Object) Long.valueOf(value));
    }
}
