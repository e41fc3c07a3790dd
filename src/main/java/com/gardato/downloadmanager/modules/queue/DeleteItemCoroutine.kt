/*
 * Deletes one queue item's temporary file inside a coroutine; the item is captured when the block
 * is built, and its file is read only when the block runs.
 */
package com.gardato.downloadmanager.modules.queue

import app.download.model.QueueItem
import app.queue.manager.QueueManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

private suspend fun removeTemporaryFile(item: QueueItem) {
    with(item) {
        // Only the item's temporary file is removed here.
        QueueManager().removeFile(temporaryFile)
    }
}

/**
 * The block QueueViewModel.deleteItem launches: deletes the removed item's temporary file.
 */
internal class DeleteItemCoroutine(private val item: QueueItem, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each run makes its own QueueManager for the removal.
        removeTemporaryFile(item)
    }
}
