/*
 * Deletes temporary files the queue no longer tracks: lists the temporary directory, keeps files
 * whose names are absent from the manager's temporary file names, and removes each through
 * removeFile; RemoveStaleFilesCoroutine wraps this as a suspend block.
 */
package app.queue.manager

import app.rx.tag.AppLogger
import com.gardato.downloadmanager.app.AppDirectories
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun QueueManager.removeStaleFiles() {
    val temporaryFiles = AppDirectories.listTemporaryFiles()

    // A set makes each name check in the filter below a hash lookup.
    val queueTemporaryFileNames = QueueManager.`access$getTemporaryFileNames$p`(this).toSet()

    val staleFiles = temporaryFiles.filter { it.name !in queueTemporaryFileNames }

    if (staleFiles.isNotEmpty()) {
        staleFiles.forEach { removeFile(it) }
        AppLogger.INSTANCE.verbose("Stale temporary files: all deleted.", null)
    } else {
        AppLogger.INSTANCE.verbose("Stale temporary files: no files to delete.", null)
    }
}

/**
 * The block QueueManager.deleteStaleTemporaryFiles runs on the IO dispatcher: deletes the stale temporary files.
 */
internal class RemoveStaleFilesCoroutine(private val manager: QueueManager, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = manager.removeStaleFiles()
}
