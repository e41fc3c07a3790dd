/*
 * Reads the whole queue from storage and delivers it as the one success value of an RxJava
 * SingleEmitter.
 */
package app.queue.data;

import io.reactivex.SingleEmitter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoadItemsAction extends Lambda implements Function0 {
    final LoadItemsOnSubscribe this$0;
    final SingleEmitter emitter;

    LoadItemsAction(LoadItemsOnSubscribe onSubscribe, SingleEmitter emitter) {
        super(0);
        this.this$0 = onSubscribe;
        this.emitter = emitter;
    }

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        // this$0.this$0 reaches the QueueRepository held by the LoadItemsOnSubscribe; if getQueue
        // throws, onSuccess is never called.
        List data = QueueRepository.access$getDao$p(this.this$0.this$0).getQueue();
        this.emitter.onSuccess(data);
    }
}
