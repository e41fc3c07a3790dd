/*
 * Registers the two notification channels that DownloadNotifier posts to, using the same ids.
 * Channels are created only on Android O and later; NotificationCompat ignores a channel id on
 * older versions, so nothing is needed there. Calling this again is allowed, because recreating a
 * channel with an existing id updates only its name and description.
 */
package com.gardato.downloadmanager.app.notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.gardato.download.R;

import org.jetbrains.anko.Sdk25ServicesKt;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationChannels {

    public static final NotificationChannels instance = new NotificationChannels();

    public final void createNotificationChannels(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        boolean channelsSupported;
        // Channel APIs exist only from API 26, which is why the private creators are marked with
        // TargetApi.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelsSupported = true;
        } else {
            channelsSupported = false;
        }

        if (channelsSupported) {
            createDownloadStateChannel(context);
            createForegroundServiceChannel(context);
        }

    }

    @TargetApi(Build.VERSION_CODES.O)
    private final void createDownloadStateChannel(Context context) {
        // The id "DownloadState" must match the channel used for completed and failed
        // notifications.
        NotificationChannel channel = new NotificationChannel("DownloadState", context.getString(R.string.notification_channel_downloadState_name), NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(context.getString(R.string.notification_channel_downloadState_description));
        NotificationManager notificationManager = Sdk25ServicesKt.getNotificationManager(context);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * The id "DownloadService" must match the channel used by the foreground and downloading
     * notifications.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private final void createForegroundServiceChannel(Context context) {
        NotificationChannel channel = new NotificationChannel("DownloadService", context.getString(R.string.notification_channel_foregroundService_name), NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(context.getString(R.string.notification_channel_foregroundService_description));
        NotificationManager notificationManager = Sdk25ServicesKt.getNotificationManager(context);
        notificationManager.createNotificationChannel(channel);
    }

    private NotificationChannels() {
    }
}
