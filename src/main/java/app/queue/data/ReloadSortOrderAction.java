/*
 * Reloads every queue item from storage and renumbers their sort orders from zero through
 * QueueRepository's reorder step.
 */
package app.queue.data;

import app.download.model.QueueItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ReloadSortOrderAction extends Lambda implements Function0 {
    final QueueRepository this$0;

    ReloadSortOrderAction(QueueRepository repository) {
        super(0);
        this.this$0 = repository;
    }

    @Override
    public Object invoke() {
        this.execute();
        return Unit.INSTANCE;
    }

    public final void execute() {
        List<QueueItem> items = QueueRepository.access$getDao$p(this.this$0).getItems();
        // reorderItems changes these loaded items and then schedules the save as a separate action
        // rather than doing it here.
        QueueRepository.access$reorderItems(this.this$0, items);
    }
}
