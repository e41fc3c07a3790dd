/*
 * Marks one queue item as cancelled in storage, as a deferred action scheduled by
 * QueueRepository.moveToHistoryAsCancelled, then logs the item.
 */
package app.queue.data;

import app.rx.tag.AppLogger;
import app.download.model.QueueItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MoveToHistoryCancelledAction extends Lambda implements Function0 {
    final QueueRepository this$0;
    final QueueItem $item;

    MoveToHistoryCancelledAction(QueueRepository repository, QueueItem item) {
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
        // The item is passed whole to cancel, and the log line follows only if cancel returns
        // normally.
        QueueRepository.access$getDao$p(this.this$0).cancel(this.$item);
        AppLogger.debug$default(AppLogger.INSTANCE, "QueueRepository.moveToHistoryAsCancelled " + this.$item, (Throwable)null, 2, (Object)null);
    }
}
