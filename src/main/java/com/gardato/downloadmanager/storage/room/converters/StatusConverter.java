/*
 * Null stays null in both directions, so fromLabel never receives null.
 */
package com.gardato.downloadmanager.storage.room.converters;

import app.download.model.HistoryItem;

/**
 * Room type converter: a history status is stored as its label.
 */
public final class StatusConverter {
    private StatusConverter() {
    }

    public static String fromStatus(HistoryItem.HistoryStatus value) {
        return value != null ? value.getLabel() : null;
    }

    public static HistoryItem.HistoryStatus toStatus(String value) {
        // A stored label maps back only through fromLabel, so a changed label alters how existing
        // rows read.
        return value != null ? HistoryItem.HistoryStatus.Companion.fromLabel(value) : null;
    }
}
