/*
 * Moves one queue item to a new position by giving it a fractional sort order relative to its new
 * neighbours, then saves the order through the queue repository. moveItem does not change the held
 * list, so a later call sees the old order until setItems replaces it.
 */
package com.gardato.downloadmanager.modules.queue;

import app.download.model.QueueItem;
import app.queue.data.QueueRepository;
import com.gardato.downloadmanager.app.AppContainer;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class QueueOrderManager {
    private List<QueueItem> items;
    private final QueueRepository repository;

    public final List<QueueItem> moveItem(int fromIndex, int toIndex) {
        List mutableItems = CollectionsKt.toMutableList(this.items);
        // toIndex counts positions after the item is removed; when either index is too large the
        // held list is returned untouched.
        if (fromIndex < mutableItems.size() && toIndex < mutableItems.size()) {
            QueueItem item = (QueueItem) mutableItems.remove(fromIndex);
            double newOrder;
            if (toIndex == 0) {
                // Alone in the list, the item keeps its order.
                newOrder = mutableItems.isEmpty() ? item.getSortOrder() + 1.0d : ((QueueItem) mutableItems.get(0)).getSortOrder();
                item.setSortOrder(newOrder - 1.0d);
            } else if (toIndex == mutableItems.size()) {
                // At the end the item gets one more than the last item's order.
                double sortOrder = ((QueueItem) mutableItems.get(CollectionsKt.getLastIndex(mutableItems))).getSortOrder();
                item.setSortOrder(sortOrder + 1.0d);
            } else {
                // Between neighbours with orders 2.0 and 3.0 the item gets 2.5, so no other item
                // needs a new value.
                newOrder = (((QueueItem) mutableItems.get(toIndex - 1)).getSortOrder() + ((QueueItem) mutableItems.get(toIndex)).getSortOrder()) / 2;
                item.setSortOrder(newOrder);
            }
            mutableItems.add(toIndex, item);
            this.repository.updateItemsSortOrder(item);
            this.repository.sortItems(mutableItems);
            return mutableItems;
        }
        return this.items;
    }

    public final void setItems(List<QueueItem> list) {
        this.items = list;
    }

    public QueueOrderManager(List<QueueItem> items) {
        this.items = items;
        this.repository = AppContainer.instance.createQueueRepository();
    }
}
