/*
 * Null stays null in both directions; non-null text is turned back into a DownloadUrl by parse.
 */
package com.gardato.downloadmanager.storage.room.converters;

import app.download.model.DownloadUrl;

/**
 * Room type converter: a DownloadUrl is stored as its text.
 */
public final class UrlConverter {
    private UrlConverter() {
    }

    public static String fromUrl(DownloadUrl value) {
        return value != null ? value.toString() : null;
    }

    public static DownloadUrl toDownloadUrl(String value) {
        return value != null ? DownloadUrl.Companion.parse(value) : null;
    }
}
