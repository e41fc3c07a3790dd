package app.files;

import app.rx.tag.AppLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import kotlin.io.FilesKt;

public final class FileUtilsKt {

    /**
     * Modifies the given file path so that it does not
     * refer to an existing file.
     */
    public static File nextAvailableFile(File file) throws FileNotFoundException {
        if (!file.exists()) return file;

        // Upper bound on numbered candidates, so the method throws instead of looping forever once
        // all of them exist.
        int count = 1000000;
        String base = FilesKt.getNameWithoutExtension(file);
        String extension = FilesKt.getExtension(file);
        File parent = file.getParentFile();

        int i = 1;
        while (i <= count) {
            // "report.pdf" yields "report-1.pdf", then "report-2.pdf", and so on up to
            // "report-1000000.pdf"; "notes" yields "notes-1".
            File newFile = new File(parent, base + "-" + i + (extension.isEmpty() ? "" : "." + extension));
            if (!newFile.exists()) return newFile;
            i++;
        }

        throw new FileNotFoundException("Failed to generate unique file name");
    }

    /**
     * Makes sure that the file's parent exists and is a directory.
     */
    public static void ensureParentDirectory(File file) {
        File directory = file.getParentFile();
        // A non-directory at the parent path is deleted so that mkdirs can create the directory
        // there.
        if (directory.exists() && !directory.isDirectory()) directory.delete();
        if (!directory.exists()) directory.mkdirs();
    }

    /**
     * Trims this file's size down to the given length.
     */
    public static void trimToSize(File file, long length) throws IOException {
        // This only shrinks. A file that is already shorter, or missing, is left untouched.
        if (file.length() > length) {
            AppLogger.INSTANCE.debug("trimToSize: " + file + ", " + file.length() + " -> " + length, null);
            try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw")) {
                randomAccessFile.setLength(length);
            }
        }
    }
}
