package app.queue.manager

import app.rx.tag.AppLogger
import java.io.File

internal suspend fun deleteTemporaryFile(file: File) = file.run {
    AppLogger.verbose("Deleting temporary file: $name")
    // Yields delete's Boolean: false when the file was not removed, without throwing.
    delete()
}
