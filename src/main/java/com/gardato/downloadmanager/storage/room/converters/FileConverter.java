/*
 * Null stays null in both directions.
 */
package com.gardato.downloadmanager.storage.room.converters;

import java.io.File;

/**
 * Room type converter: a File is stored as its path.
 */
public final class FileConverter {
    private FileConverter() {
    }

    public static String fromFile(File value) {
        return value != null ? value.getPath() : null;
    }

    public static File toFile(String value) {
        // The path is used as stored, so a relative path stays relative.
        return value != null ? new File(value) : null;
    }
}
