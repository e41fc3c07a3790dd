/*
 * Null stays null in both directions, so fromLabel receives only non-null labels.
 */
package com.gardato.downloadmanager.storage.room.converters;

import app.download.model.DownloadError;

/**
 * Room type converter: a DownloadError is stored as its label; an unknown label reads as null.
 */
public final class ErrorConverter {
    private ErrorConverter() {
    }

    public static String fromError(DownloadError value) {
        return value != null ? value.getLabel() : null;
    }

    public static DownloadError toError(String value) {
        // Reading back depends on fromLabel matching the exact label that getLabel wrote.
        return value != null ? DownloadError.Companion.fromLabel(value) : null;
    }
}
