/*
 * After a five-second pause, a fresh QueueManager deletes stale temporary files; delay suspends
 * the coroutine, so no thread is blocked while it waits.
 */
package com.gardato.downloadmanager.modules.main

import app.queue.manager.QueueManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

private suspend fun removeStaleFilesAfterDelay() {
    // Removes stale temporary files only after a 5000 ms pause.
    delay(5000)
    QueueManager().deleteStaleTemporaryFiles()
}

/**
 * The startup work MainActivity launches: the delayed removal of stale temporary files.
 */
internal class StartupCoroutine(completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    /**
     * Every invocation waits the full pause again before cleaning.
     */
    override suspend fun invoke(scope: CoroutineScope) = removeStaleFilesAfterDelay()
}
