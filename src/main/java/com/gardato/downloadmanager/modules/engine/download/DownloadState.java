/*
 * Read-only view of the engine's download events: item failures, item completions and the current
 * set of operations, as consumed by DownloadCoordinator.
 */
package com.gardato.downloadmanager.modules.engine.download;

import app.download.model.QueueItem;

import com.gardato.downloadmanager.modules.engine.worker.DownloadFailure;

import io.reactivex.Observable;

import java.util.Set;

public interface DownloadState {

    Observable<DownloadFailure> getItemFailed();

    Observable<QueueItem> getItemCompleted();

    Observable<Set<DownloadOperation>> getOperations();

}
