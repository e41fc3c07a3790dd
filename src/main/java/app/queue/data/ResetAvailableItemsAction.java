/*
 * Calls the queue DAO's resetAvailableItems as a deferred action and logs the count it returns.
 */
package app.queue.data;

import app.rx.tag.AppLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ResetAvailableItemsAction extends Lambda implements Function0 {
    final QueueRepository this$0;

    ResetAvailableItemsAction(QueueRepository repository) {
        super(0);
        this.this$0 = repository;
    }

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        // The returned int is used only in the log; a result of 3 logs
        // "QueueRepository.resetAvailableItems 3".
        int resetCount = QueueRepository.access$getDao$p(this.this$0).resetAvailableItems();
        AppLogger.debug$default(AppLogger.INSTANCE, "QueueRepository.resetAvailableItems " + resetCount, (Throwable)null, 2, (Object)null);
    }
}
