/*
 * Marks one queue item as completed in storage, as a deferred action scheduled by
 * QueueRepository.moveToHistoryAsCompleted, then logs the item.
 */
package app.queue.data;

import app.rx.tag.AppLogger;
import app.download.model.QueueItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MoveToHistoryCompletedAction extends Lambda implements Function0 {
    final QueueRepository this$0;
    final QueueItem $item;

    MoveToHistoryCompletedAction(QueueRepository repository, QueueItem item) {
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
        // The item object goes to complete unchanged, and the log line is skipped if complete
        // throws.
        QueueRepository.access$getDao$p(this.this$0).complete(this.$item);
        AppLogger.debug$default(AppLogger.INSTANCE, "QueueRepository.moveToHistoryAsCompleted " + this.$item, (Throwable)null, 2, (Object)null);
    }
}
