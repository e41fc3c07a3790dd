/*
 * Logs the destination file's size and checksum at info level once the download has been moved
 * into place.
 */
package com.gardato.downloadmanager.modules.engine.transfer;

import app.download.model.QueueItem;
import app.io.files.FileChecksums;
import app.io.files.OkioStreams;
import app.rx.tag.AppLogger;
import io.reactivex.functions.Action;

import java.io.FileNotFoundException;

final class LogChecksumAction implements Action {
    final QueueItem item;

    LogChecksumAction(QueueItem queueItem) {
        this.item = queueItem;
    }

    @Override
    public final void run() throws FileNotFoundException {
        // Reads the destination that MoveTempFileAction may have changed to the next free name, so
        // this must run after the move.
        long length = this.item.getDestinationFile().length();
        String checksum = FileChecksums.computeChecksum(this.item.getDestinationFile());
        AppLogger.info$default(AppLogger.INSTANCE, "DownloadProcess-" + this.item.getId() + ": " + this.item.getDestinationName() + " size=" + length + " checksum=" + checksum, null, 2, null);
    }
}
