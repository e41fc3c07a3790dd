/*
 * Builds and posts the app's download notifications on two channels. "DownloadService" carries the
 * ongoing foreground notification and its running list of active downloads, and "DownloadState"
 * carries one alert per finished or failed item. Text comes from string resources via the builder
 * extensions. Tapping a service notification opens serviceIntent(0L), and tapping an item alert
 * opens itemIntent with that item's id.
 */
package com.gardato.downloadmanager.app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import app.download.model.DownloadError;
import app.download.model.QueueItem;
import app.download.ui.ErrorReasonText;

import androidx.core.app.NotificationCompat;

import com.gardato.download.R;
import com.gardato.downloadmanager.app.NotificationIntentFactory;

import org.jetbrains.anko.Sdk25ServicesKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class DownloadNotifier {

    public static final Companion Companion = new Companion(null);

    /**
     * Only builds the notification and does not post it; the caller hands it to startForeground.
     */
    public final Notification buildForegroundServiceNotification() {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "DownloadService");
        NotificationExtensionsKt.setContentTitleFromRes(notificationBuilder, R.string.notification_foregroundService_title);
        // The empty argument array means the initial text resource is formatted with no arguments.
        NotificationExtensionsKt.setContentTextFromRes(notificationBuilder, R.string.notification_foregroundService_text_initial, new Object[0]);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_24dp);
        notificationBuilder.setContentIntent(new NotificationIntentFactory(context).serviceIntent(0L));
        // An ongoing notification cannot be swiped away while the service runs.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);


        return notificationBuilder.build();
    }

    /**
     * Posts under the item's own id, so a later failed alert for the same item replaces this one
     * and the reverse.
     */
    public final void showCompletedNotification(QueueItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "DownloadState");
        NotificationExtensionsKt.setContentTitleFromRes(notificationBuilder, R.string.notification_completed_title);
        NotificationExtensionsKt.setContentTextFromRes(notificationBuilder, R.string.notification_completed_text, item.getDestinationName());
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_24dp);
        notificationBuilder.setContentIntent(new NotificationIntentFactory(context).itemIntent(item.getId()));
        // Auto-cancel removes the alert once the user taps it.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // DEFAULT_ALL turns on the default sound, vibration and lights for this alert.
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);


        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = Sdk25ServicesKt.getNotificationManager(context);
        // The long id is narrowed to int, which keeps only its low 32 bits.
        notificationManager.notify((int)item.getId(), notification);
    }

    public final void showFailedNotification(QueueItem item, DownloadError reason) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        Intrinsics.checkParameterIsNotNull(reason, "reason");

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "DownloadState");
        NotificationExtensionsKt.setContentTitleFromRes(notificationBuilder, R.string.notification_failed_title);
        // The failure text takes two format arguments: the destination name, then the localised
        // reason from ErrorReasonText.
        NotificationExtensionsKt.setContentTextFromRes(notificationBuilder, R.string.notification_failed_text, item.getDestinationName(), ErrorReasonText.errorReasonText(reason, context));
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_24dp);
        notificationBuilder.setContentIntent(new NotificationIntentFactory(context).itemIntent(item.getId()));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);


        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = Sdk25ServicesKt.getNotificationManager(context);
        notificationManager.notify((int)item.getId(), notification);
    }

    public final void showDownloadingNotification(List<String> itemTitles) {
        Intrinsics.checkParameterIsNotNull(itemTitles, "itemTitles");

        // The limit of -1 means no truncation, so "..." is never appended; for example ["a.zip",
        // "b.iso"] becomes "a.zip, b.iso", and an empty list gives "".
        String itemTitleString = CollectionsKt.joinToString(itemTitles, ", ", "", "", -1, "...", null);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "DownloadService");
        NotificationExtensionsKt.setContentTitleFromRes(notificationBuilder, R.string.notification_foregroundService_title);
        NotificationExtensionsKt.setContentTextFromRes(notificationBuilder, R.string.notification_foregroundService_text, itemTitleString);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification_24dp);
        notificationBuilder.setContentIntent(new NotificationIntentFactory(context).serviceIntent(0L));
        notificationBuilder.setOngoing(true);
        // Repeated updates while downloads progress replace the text without sounding again.
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = Sdk25ServicesKt.getNotificationManager(context);
        // This is the same id that DownloadService passes to startForeground, so each update
        // replaces the foreground notification.
        notificationManager.notify(-10234032, notification);
    }

    private final Context context;

    public DownloadNotifier(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
