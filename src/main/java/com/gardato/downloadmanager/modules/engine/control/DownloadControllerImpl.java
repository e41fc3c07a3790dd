/*
 * Turns controller calls into either a foreground service start or an event on the
 * application-wide EventBus. The three event classes in this package are the payloads, and
 * whichever component subscribes to them does the stopping or starting.
 */
package com.gardato.downloadmanager.modules.engine.control;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import app.download.model.QueueItem;
import com.gardato.downloadmanager.app.AppContainer;
import com.gardato.downloadmanager.modules.engine.DownloadService;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends stop and start requests as events on the shared bus instead of calling the service
 * directly. Only startService needs the Context.
 */
public final class DownloadControllerImpl implements DownloadController {
    private final Context context;
    /**
     * The bus is fetched once at construction, so AppContainer.instance must already be set up
     * when this controller is created.
     */
    private final EventBus eventBus = AppContainer.instance.getEventBus();

    public DownloadControllerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void startService() {
        Intent intent = new Intent(context, DownloadService.class);
        // On Android 8 and later, the service started this way must promote itself to the
        // foreground soon after it starts, or the system stops it.
        ContextCompat.startForegroundService(context, intent);
    }

    @Override
    public void stopDownloadForItem(QueueItem item) {
        eventBus.post(new StopDownloadForItemEvent(item));
    }

    @Override
    public void stopAllDownloads() {
        eventBus.post(new StopAllDownloadsEvent());
    }

    @Override
    public void startAdditionalDownloads() {
        eventBus.post(new StartAdditionalDownloadsEvent());
    }
}
