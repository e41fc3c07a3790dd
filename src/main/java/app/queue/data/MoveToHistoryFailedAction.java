/*
 * Marks one queue item as failed in storage together with its DownloadError, as a deferred action
 * scheduled by QueueRepository.moveToHistoryAsFailed, then logs the item.
 */
package app.queue.data;

import app.rx.tag.AppLogger;
import app.download.model.DownloadError;
import app.download.model.QueueItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MoveToHistoryFailedAction extends Lambda implements Function0 {
    final QueueRepository this$0;
    final QueueItem $item;
    final DownloadError $reason;

    MoveToHistoryFailedAction(QueueRepository repository, QueueItem item, DownloadError reason) {
        super(0);
        this.this$0 = repository;
        this.$item = item;
        this.$reason = reason;
    }

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        // Both the item and the reason captured at construction are passed to fail; the log
        // message names only the item, not the reason.
        QueueRepository.access$getDao$p(this.this$0).fail(this.$item, this.$reason);
        AppLogger.debug$default(AppLogger.INSTANCE, "QueueRepository.moveToHistoryAsFailed " + this.$item, (Throwable)null, 2, (Object)null);
    }
}
