/*
 * Clears every stored history entry through HistoryRepository's DAO when invoked; invoke wraps
 * execute and returns Unit so the object can run as a Kotlin Function0.
 */
package app.queue.data;

import app.rx.tag.AppLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClearAllItemsAction extends Lambda implements Function0 {
    final HistoryRepository this$0;

    ClearAllItemsAction(HistoryRepository repository) {
        super(0);
        this.this$0 = repository;
    }

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        HistoryRepository.access$getDao$p(this.this$0).clear();
        // Logged only after clear returns, so an exception from clear skips this line.
        AppLogger.debug$default(AppLogger.INSTANCE, "removeAllItems", (Throwable)null, 2, (Object)null);
    }
}
