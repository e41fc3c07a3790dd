/*
 * Wraps a MainActivity launch in a PendingIntent for notifications. The two public methods differ
 * only in the navigation action resource, and createIntent adds the launch flags and uses the item
 * id as the request code.
 */
package com.gardato.downloadmanager.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.gardato.download.R;
import com.gardato.downloadmanager.modules.main.MainActivity;

/**
 * Content intents of the download notifications. Each opens MainActivity with the int extra
 * "navigationAction": the queue for the service's notification, the history for an item's.
 */
public final class NotificationIntentFactory {
    private final Context context;

    public NotificationIntentFactory(Context context) {
        this.context = context;
    }

    public final PendingIntent serviceIntent(long itemId) {
        return createIntent(itemId, R.id.action_global_queue);
    }

    public final PendingIntent itemIntent(long itemId) {
        return createIntent(itemId, R.id.action_global_history);
    }

    // The item id is the request code, so each item's notification keeps its own extras.
    private PendingIntent createIntent(long itemId, int navigationAction) {
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra("navigationAction", navigationAction)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The long id is cast to int, so for example ids 1 and 4294967297 both give request code
        // 1. FLAG_UPDATE_CURRENT then replaces the extras of a matching pending intent, and
        // FLAG_IMMUTABLE keeps the receiving side from filling the intent in.
        return PendingIntent.getActivity(context, (int) itemId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
