/*
 * A no-argument function that builds a DownloadCoordinator from a queue repository newly created
 * by AppContainer and from the container's mutable download state. Both are read at invoke time,
 * so AppContainer must be able to supply them by then.
 */
package com.gardato.downloadmanager.app;

import com.gardato.downloadmanager.modules.engine.download.DownloadCoordinator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the coordinator that joins the queue with the engine state.
 */
final class QueueStateInitializer extends Lambda<DownloadCoordinator> implements Function0<DownloadCoordinator> {
    public static final QueueStateInitializer instance = new QueueStateInitializer();

    QueueStateInitializer() {
        super(0);
    }

    @Override
    public final DownloadCoordinator invoke() {
        return new DownloadCoordinator(AppContainer.instance.createQueueRepository(), AppContainer.instance.getMutableDownloadState());
    }
}
