/*
 * Adds one queue item to storage as a deferred, argument-free action that
 * QueueRepository.appendItem passes to BackgroundExecutor, then logs the item.
 */
package app.queue.data;

import app.rx.tag.AppLogger;
import app.download.model.QueueItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AppendItemAction extends Lambda implements Function0 {
    final QueueRepository this$0;
    final QueueItem $item;

    AppendItemAction(QueueRepository repository, QueueItem item) {
        super(0);
        this.this$0 = repository;
        this.$item = item;
    }

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        // The DAO call runs first, so the debug line below is written only if enqueue returns
        // without throwing.
        QueueRepository.access$getDao$p(this.this$0).enqueue(this.$item);
        AppLogger.debug$default(AppLogger.INSTANCE, "QueueRepository.appendItem " + this.$item, (Throwable)null, 2, (Object)null);
    }
}
