/*
 * Copies a queue item's download progress into its stored row, as a deferred action scheduled by
 * QueueRepository.updateItemDownloadState, then logs the item.
 */
package app.queue.data;

import app.rx.tag.AppLogger;
import app.download.model.QueueItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UpdateItemStateAction extends Lambda implements Function0 {
    final QueueRepository this$0;
    final QueueItem $item;

    UpdateItemStateAction(QueueRepository repository, QueueItem item) {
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
        // Writes, by the item's id, its destination file, downloaded amount, size, entity tag and
        // retry_later value, all read from the item when this runs rather than when it was
        // scheduled.
        QueueRepository.access$getDao$p(this.this$0).updateDownloadInfo(this.$item.getId(), this.$item.getDestinationFile(), this.$item.getDownloaded(), this.$item.getSize(), this.$item.getEntityTag(), this.$item.getRetry_later());
        AppLogger.debug$default(AppLogger.INSTANCE, "QueueRepository.updateItemDownloadState " + this.$item, (Throwable)null, 2, (Object)null);
    }
}
