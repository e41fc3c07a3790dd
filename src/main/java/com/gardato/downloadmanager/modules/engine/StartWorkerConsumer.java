/*
 * An Rx consumer that takes each queue item it receives and asks the worker pool of its
 * DownloadServiceModel to start a worker for that item. The pool is looked up through a static
 * accessor for every item, so its current value is used each time.
 */
package com.gardato.downloadmanager.modules.engine;

import com.gardato.downloadmanager.modules.engine.worker.DownloadWorkerController;
import app.download.model.QueueItem;
import io.reactivex.functions.Consumer;

final class StartWorkerConsumer<T> implements Consumer<QueueItem> {
    StartWorkerConsumer(DownloadServiceModel model) {
        this.model = model;
    }

    @Override
    public final void accept(QueueItem item) {
        DownloadWorkerController controller = DownloadServiceModel.getWorkerPool(this.model);
        controller.startWorkerForItem(item);
    }

    final DownloadServiceModel model;
}
