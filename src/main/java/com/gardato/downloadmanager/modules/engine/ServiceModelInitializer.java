/*
 * Factory for DownloadService's lazy model delegate; each invoke builds a new
 * DownloadServiceModel, so every service instance gets its own model.
 */
package com.gardato.downloadmanager.modules.engine;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ServiceModelInitializer extends Lambda<DownloadServiceModel> implements Function0<DownloadServiceModel> {
    @Override
    public final DownloadServiceModel invoke() {
        return new DownloadServiceModel();

    }

    public static final ServiceModelInitializer instance = new ServiceModelInitializer();

    ServiceModelInitializer() {
        super(0);
    }
}
