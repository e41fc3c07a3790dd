package com.gardato.downloadmanager.modules.engine.control;

import app.download.model.QueueItem;

/**
 * Entry point for starting the download service, for stopping downloads and for starting newly
 * queued ones, used without a direct reference to the service.
 */
public interface DownloadController {
    void startService();

    void stopDownloadForItem(QueueItem item);

    void stopAllDownloads();

    void startAdditionalDownloads();
}
