// Stand-in for Anko's system-service accessors (org.jetbrains.anko, not served by the registry).
package org.jetbrains.anko;

import android.content.ClipboardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.PowerManager;

public final class Sdk25ServicesKt {
    private Sdk25ServicesKt() {
    }

    public static ClipboardManager getClipboardManager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static PowerManager getPowerManager(Context context) {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }
}
