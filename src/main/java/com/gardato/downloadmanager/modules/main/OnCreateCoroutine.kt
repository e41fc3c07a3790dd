package com.gardato.downloadmanager.modules.main

import app.queue.manager.QueueManager
import kotlinx.coroutines.delay

private suspend fun clearQueueAfterDelay() {
    // Clears the queue only after a 5000 ms pause.
    delay(5000)
    QueueManager().clearQueue()
}
