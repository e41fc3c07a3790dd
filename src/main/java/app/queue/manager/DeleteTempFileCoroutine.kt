package app.queue.manager

import app.rx.tag.AppLogger
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

internal suspend fun deleteTemporaryFile(file: File) = file.run {
    AppLogger.INSTANCE.verbose("Deleting temporary file: $name", null)
    // Yields delete's Boolean: false when the file was not removed, without throwing.
    delete()
}

/**
 * The block QueueManager.removeFile runs on the IO dispatcher: deletes the temporary file.
 */
internal class DeleteTempFileCoroutine(private val file: File, completion: Continuation<*>?) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = deleteTemporaryFile(file)
}
