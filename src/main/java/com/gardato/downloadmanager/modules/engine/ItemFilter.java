/*
 * Trims a loaded queue list to the items that may start now, leaving out ids that were active
 * either when scheduleQueue requested the load or when its result arrives.
 */
package com.gardato.downloadmanager.modules.engine;

import app.download.model.QueueItem;
import io.reactivex.functions.Function;
import java.util.List;
import java.util.Set;

final class ItemFilter implements Function<List<QueueItem>, List<QueueItem>> {
    ItemFilter(DownloadServiceModel model, Set usedIds) {
        this.model = model;
        this.excluded = usedIds;
    }

    @Override
    public final List<QueueItem> apply(List<QueueItem> items) {
        // For example, with two ids in the union, pickItems leaves room for one item.
        Set usedIds = kotlin.collections.CollectionsKt.union(DownloadServiceModel.getWorkerPool(this.model).getActiveItemIds(), this.excluded);
        // at most three downloads run at the same time
        return DownloadServiceModel.pickItems(this.model, items, 3, usedIds);
    }

    final DownloadServiceModel model;
    final Set excluded;
}
