package app.queue.manager

import app.rx.tag.AppLogger
import com.gardato.downloadmanager.app.AppDirectories

internal suspend fun QueueManager.removeStaleFiles() {
    val temporaryFiles = AppDirectories.listTemporaryFiles()

    // The set keeps each name lookup constant-time.
    val queueItemNames = getItemNamesFrom(this).toSet()

    // A temporary file is stale when no queue item shares its name.
    val staleFiles = temporaryFiles.filter { it.name !in queueItemNames }

    if (staleFiles.isNotEmpty()) {
        staleFiles.forEach { removeFile(it) }
        AppLogger.verbose("Stale temporary files: all deleted.")
    } else {
        AppLogger.verbose("Stale temporary files: no files to delete.")
    }
}
