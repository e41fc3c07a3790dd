/*
 * A no-argument function whose invoke returns a new DownloadStateRelay and needs no context. Code
 * that must share state with the engine has to reuse one result, because two calls give two
 * separate relays.
 */
package com.gardato.downloadmanager.app;

import com.gardato.downloadmanager.modules.engine.download.DownloadStateRelay;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the relay the download engine publishes its state to.
 */
final class MutableDownloadStateInitializer extends Lambda<DownloadStateRelay> implements Function0<DownloadStateRelay> {
    public static final MutableDownloadStateInitializer instance = new MutableDownloadStateInitializer();

    MutableDownloadStateInitializer() {
        super(0);
    }

    @Override
    public final DownloadStateRelay invoke() {
        return new DownloadStateRelay();
    }
}
