/*
 * Null stays null in both directions.
 */
package com.gardato.downloadmanager.storage.room.converters;

import java.util.Date;

/**
 * Room type converter: a Date is stored as its milliseconds since the epoch.
 */
public final class DateConverter {
    private DateConverter() {
    }

    public static Long fromDate(Date value) {
        // For example, a Date 1500 ms after the epoch is stored as 1500, and toDate(1500L) gives
        // an equal Date back.
        return value != null ? value.getTime() : null;
    }

    public static Date toDate(Long value) {
        return value != null ? new Date(value) : null;
    }
}
