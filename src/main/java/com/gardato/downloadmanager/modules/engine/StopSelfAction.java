/*
 * Stop step run from the service model's stop stream: it logs, removes the foreground notification
 * and then stops the service.
 */
package com.gardato.downloadmanager.modules.engine;

import androidx.core.app.ServiceCompat;

import app.rx.tag.AppLogger;
import app.rx.signal.Signal;

final class StopSelfAction implements io.reactivex.functions.Action {
    @Override
    public final void run() {
        Signal.INSTANCE.noOp();
        AppLogger.verbose$default(AppLogger.INSTANCE, "DownloadService.stopSelf()", null, 2, null);
        // The foreground notification is removed before the service stops itself.
        ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE);
        // Calling stopSelf with no start id stops the service no matter how many start commands it
        // has received, which leads to onDestroy.
        service.stopSelf();
    }

    final DownloadService service;

    StopSelfAction(DownloadService service) {
        this.service = service;
    }
}
