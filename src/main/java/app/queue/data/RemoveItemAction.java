/*
 * Deletes one history entry through HistoryRepository's DAO when invoked, then logs the entry;
 * invoke delegates to execute and returns Unit to satisfy Function0.
 */
package app.queue.data;

import app.rx.tag.AppLogger;
import app.download.model.HistoryItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RemoveItemAction extends Lambda implements Function0 {
    final HistoryRepository this$0;
    final HistoryItem $item;

    RemoveItemAction(HistoryRepository repository, HistoryItem item) {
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
        // The entry object itself is passed to delete, and the log line is skipped if delete
        // throws.
        HistoryRepository.access$getDao$p(this.this$0).delete(this.$item);
        AppLogger.debug$default(AppLogger.INSTANCE, "removeItem " + this.$item, (Throwable)null, 2, (Object)null);
    }
}
