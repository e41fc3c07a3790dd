package app.clipboard;

import android.net.Uri;

import app.download.model.DownloadUrl;

import e.f.b.j;

public final class UriKt {
    /**
     * Converts the URI's full string form through DownloadUrl.Companion.parse.
     */
    public static final DownloadUrl toClipValue(Uri receiver) {
        j.b(receiver, "receiver$0");
        DownloadUrl.Companion companion = DownloadUrl.Companion;
        String uriString = receiver.toString();
        j.a(uriString, "it.toString()");
        return companion.parse(uriString);
    }
}
