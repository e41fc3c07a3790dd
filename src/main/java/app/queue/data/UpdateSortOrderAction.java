/*
 * Saves one item's current sort order to its stored row by id, as a deferred action scheduled by
 * QueueRepository.updateItemsSortOrder, then logs the item.
 */
package app.queue.data;

import app.rx.tag.AppLogger;
import app.download.model.QueueItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UpdateSortOrderAction extends Lambda implements Function0 {
    final QueueRepository this$0;
    final QueueItem $item;

    UpdateSortOrderAction(QueueRepository repository, QueueItem item) {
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
        // getSortOrder is read at run time, so a change made to the item after scheduling but
        // before this runs is what gets stored.
        QueueRepository.access$getDao$p(this.this$0).updateSortOrder(this.$item.getId(), this.$item.getSortOrder());
        AppLogger.debug$default(AppLogger.INSTANCE, "QueueRepository.updateItemsSortOrder " + this.$item, (Throwable)null, 2, (Object)null);
    }
}
