/*
 * A no-argument function returning a new DownloadControllerImpl made with the app context from
 * AppContainer. The shared static instance is one function object, and each invoke builds another
 * controller.
 */
package com.gardato.downloadmanager.app;

import com.gardato.downloadmanager.modules.engine.control.DownloadControllerImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the controller that starts the download service and posts its events.
 */
final class DownloadServiceControllerInitializer extends Lambda<DownloadControllerImpl> implements Function0<DownloadControllerImpl> {
    public static final DownloadServiceControllerInitializer instance = new DownloadServiceControllerInitializer();

    DownloadServiceControllerInitializer() {
        // The 0 is the function's arity, matching the zero parameters of Function0.
        super(0);
    }

    @Override
    public final DownloadControllerImpl invoke() {
        return new DownloadControllerImpl(AppContainer.instance.getAppContext());
    }
}
