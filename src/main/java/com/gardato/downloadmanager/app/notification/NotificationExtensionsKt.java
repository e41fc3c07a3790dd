/*
 * Builder helpers that resolve a string resource through the builder's own context and set it as
 * the title or the text, returning the builder so calls can chain.
 */
package com.gardato.downloadmanager.app.notification;

import androidx.core.app.NotificationCompat;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationExtensionsKt {

    public static final NotificationCompat.Builder setContentTextFromRes(NotificationCompat.Builder $this$setContentTextFromRes, int resId, Object... args) {
        Intrinsics.checkParameterIsNotNull($this$setContentTextFromRes, "receiver$0");
        Intrinsics.checkParameterIsNotNull(args, "args");
        // The varargs are passed on as format arguments to getString, so their count and order
        // must match the placeholders in the resource.
        NotificationCompat.Builder builder = $this$setContentTextFromRes.setContentText((CharSequence)$this$setContentTextFromRes.mContext.getString(resId, Arrays.copyOf(args, args.length)));
        Intrinsics.checkExpressionValueIsNotNull(builder, "setContentText(mContext.getString(resId, *args))");
        return builder;
    }

    public static final NotificationCompat.Builder setContentTitleFromRes(NotificationCompat.Builder $this$setContentTitleFromRes, int resId) {
        Intrinsics.checkParameterIsNotNull($this$setContentTitleFromRes, "receiver$0");
        // The title is set from the resource as is, with no format arguments.
        NotificationCompat.Builder builder = $this$setContentTitleFromRes.setContentTitle((CharSequence)$this$setContentTitleFromRes.mContext.getString(resId));
        Intrinsics.checkExpressionValueIsNotNull(builder, "setContentTitle(mContext.getString(resId))");
        return builder;
    }
}
