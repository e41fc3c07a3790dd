/*
 * Wraps the database's QueueDao as the queue store: reads return directly or as RxJava Single and
 * Observable, while each write is wrapped in an action object and passed to BackgroundExecutor.
 * Action classes reach the private DAO through access$getDao$p and the renumbering step through
 * access$reorderItems. Sort order is a double per item, rewritten as 0, 1, 2 and so on when
 * needed.
 */
package app.queue.data;

import app.download.async.BackgroundExecutor;
import app.download.model.DownloadError;
import app.download.model.QueueItem;

import com.gardato.downloadmanager.storage.room.AppDatabase;
import com.gardato.downloadmanager.storage.room.QueueDao;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Iterator;
import java.util.List;

public final class QueueRepository {
    /**
     * Taken once from the database in the constructor and shared by every action this repository
     * schedules.
     */
    private final QueueDao dao;

    public QueueRepository(AppDatabase database) {
        this.dao = database.queueDao();
    }

    public static final QueueDao access$getDao$p(QueueRepository $this) {
        return $this.dao;
    }

    public static final void access$reorderItems(QueueRepository $this, List items) {
        $this.reorderItems(items);
    }

    // Gives every item its list position as sort order and stores the list.
    private final void reorderItems(List<QueueItem> items) {
        // The list is changed in place, so the caller's objects carry the new values; three items
        // get 0.0, 1.0 and 2.0, and a separate action stores them.
        Iterator<QueueItem> iterator = items.iterator();
        int order = 0;
        while (iterator.hasNext()) {
            QueueItem next = iterator.next();
            next.setSortOrder((double) order);
            order++;
        }

        BackgroundExecutor.execute(new StoreSortOrdersAction(this, items));
    }

    // Neighbouring items with (almost) the same sort order mean the order has to be rebuilt.
    private final boolean needsReorder(List<QueueItem> items) {
        int position = 0;
        for (Iterator<QueueItem> iterator = items.iterator(); iterator.hasNext(); position++) {
            QueueItem item = iterator.next();
            int index = position + 1;
            // Compares each item with the next; orders 1.0 and 1.0000004 differ by 4e-7, under
            // 1e-6, so this returns true, while an empty or one-item list returns false.
            if (index < items.size() && Math.abs(items.get(index).getSortOrder() - item.getSortOrder()) < 1.0E-6) {
                return true;
            }
        }

        return false;
    }

    public final Single<List<QueueItem>> loadItems() {
        return Single.create(new LoadItemsOnSubscribe(this));
    }

    public final void appendItem(QueueItem item) {
        BackgroundExecutor.execute(new AppendItemAction(this, item));
    }

    public final void moveToHistoryAsFailed(QueueItem item, DownloadError reason) {
        BackgroundExecutor.execute(new MoveToHistoryFailedAction(this, item, reason));
    }

    public final void sortItems(List<QueueItem> items) {
        // Orders are rewritten only when two neighbours collide; otherwise neither the list nor
        // storage is touched.
        if(this.needsReorder(items)) {
            this.reorderItems(items);
        }
    }

    public final Observable<List<QueueItem>> observeItems() {
        return this.dao.observeQueue().toObservable();
    }

    public final void moveToHistoryAsCancelled(QueueItem item) {
        BackgroundExecutor.execute(new MoveToHistoryCancelledAction(this, item));
    }

    /**
     * Reads the DAO on the calling thread, unlike the write methods.
     */
    public final List<QueueItem> getItems() {
        return this.dao.getItems();
    }

    public final void moveToHistoryAsCompleted(QueueItem item) {
        BackgroundExecutor.execute(new MoveToHistoryCompletedAction(this, item));
    }

    public final void resetAvailableItems() {
        BackgroundExecutor.execute(new ResetAvailableItemsAction(this));
    }

    public final void updateItemDownloadState(QueueItem item) {
        BackgroundExecutor.execute(new UpdateItemStateAction(this, item));
    }

    public final void resetSortOrder() {
        BackgroundExecutor.execute(new ReloadSortOrderAction(this));
    }

    public final void updateItemsSortOrder(QueueItem item) {
        BackgroundExecutor.execute(new UpdateSortOrderAction(this, item));
    }
}
