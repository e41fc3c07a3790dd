/*
 * Lazy initializer that creates DownloadService's wake lock from the service itself, once the
 * service's context is available.
 */
package com.gardato.downloadmanager.modules.engine;

import android.os.PowerManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class WakeLockInitializer extends Lambda<PowerManager.WakeLock> implements Function0<PowerManager.WakeLock> {
    @Override
    public final PowerManager.WakeLock invoke() {
        return WakeLockFactory.createWakeLock(service);
    }

    final DownloadService service;

    WakeLockInitializer(DownloadService service) {
        super(0);
        this.service = service;
    }
}
