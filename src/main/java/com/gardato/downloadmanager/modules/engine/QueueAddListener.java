package com.gardato.downloadmanager.modules.engine;

import com.gardato.downloadmanager.modules.engine.worker.WorkerController;
import app.download.model.QueueItem;
import io.reactivex.functions.Consumer;

final class QueueAddListener<T> implements Consumer<QueueItem> {
    QueueAddListener(DownloadServiceModel model) {
        this.model = model;
    }

    @Override
    public final void accept(QueueItem item) {
        WorkerController controller = DownloadServiceModel.getWorkerPool(this.model);
        controller.startItem(item);
    }

    final DownloadServiceModel model;
}
