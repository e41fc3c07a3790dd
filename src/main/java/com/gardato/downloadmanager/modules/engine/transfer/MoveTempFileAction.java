package com.gardato.downloadmanager.modules.engine.transfer;

import app.download.model.QueueItem;
import app.files.FileUtilsKt;
import app.io.errors.WriteIOException;
import io.reactivex.functions.Action;

import java.io.File;
import java.io.IOException;

/**
 * Moves the completed temp file to its destination and records the path it actually ended up at.
 */
final class MoveTempFileAction implements Action {
    final QueueItem item;

    MoveTempFileAction(QueueItem queueItem) {
        this.item = queueItem;
    }

    @Override
    public final void run() throws IOException {
        // If there is no temp file, nothing moves and the destination is left unchanged. A failed
        // move throws a write error and leaves the data in the temp file, so the item retries.
        if (!this.item.getTemporaryFile().exists()) {
            return;
        }
        FileUtilsKt.ensureParentDirectory(this.item.getDestinationFile());
        File nextAvailableFile = FileUtilsKt.nextAvailableFile(this.item.getDestinationFile());
        if (!this.item.getTemporaryFile().renameTo(nextAvailableFile)) {
            throw new WriteIOException(new IOException("Unable to move " + this.item.getTemporaryFile() + " to " + nextAvailableFile));
        }
        // Later steps, such as the checksum log, read this updated destination.
        this.item.setDestinationFile(nextAvailableFile);
    }
}
