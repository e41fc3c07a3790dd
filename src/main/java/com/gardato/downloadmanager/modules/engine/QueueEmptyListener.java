/*
 * Runs after each queue load succeeds: an empty list asks the model to stop if no workers remain,
 * while a non-empty list is left to ItemFilter.
 */
package com.gardato.downloadmanager.modules.engine;

import app.download.model.QueueItem;
import io.reactivex.functions.Consumer;
import java.util.List;

final class QueueEmptyListener<T> implements Consumer<List<QueueItem>> {
    QueueEmptyListener(DownloadServiceModel model) {
        this.model = model;
    }

    @Override
    public final void accept(List<QueueItem> items) {
        if (items.isEmpty()) {
            DownloadServiceModel.stopIfIdle(this.model);
        }

    }

    final DownloadServiceModel model;
}
