/*
 * Turns an Android Uri into a DownloadUrl by giving its full string form to
 * DownloadUrl.Companion.parse. A null receiver is rejected with an exception before parsing.
 */
package app.clipboard;

import android.net.Uri;

import app.download.model.DownloadUrl;

import kotlin.jvm.internal.Intrinsics;

public final class UriKt {
    public static final DownloadUrl toDownloadUrl(Uri receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        String uriString = receiver.toString();
        Intrinsics.checkExpressionValueIsNotNull(uriString, "it.toString()");
        return DownloadUrl.Companion.parse(uriString);
    }
}
