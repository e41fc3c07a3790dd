/*
 * A no-argument Kotlin lambda, run by a background executor, that passes its item list to
 * QueueRepository's DAO through the repository's static accessor and then logs the list at debug
 * level.
 */
package app.queue.data;

import app.rx.tag.AppLogger;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Background task that stores a whole list whose sort orders were already renumbered.
 */
final class StoreSortOrdersAction extends Lambda implements Function0 {
    final QueueRepository this$0;
    final List $items;

    StoreSortOrdersAction(QueueRepository repository, List items) {
        super(0);
        this.this$0 = repository;
        this.$items = items;
    }

    @Override
    public Object invoke() {
        // The work happens in execute; invoke returns Unit, as a Function0 result.
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        // Writes every item in the list, not just those whose order changed.
        QueueRepository.access$getDao$p(this.this$0).updateSortOrders(this.$items);
        AppLogger.debug$default(AppLogger.INSTANCE, "QueueRepository.resetSortOrder " + this.$items, (Throwable)null, 2, (Object)null);
    }
}
