package com.gardato.downloadmanager.modules.queue

import app.download.model.QueueItem
import app.queue.manager.QueueManager

private suspend fun removeQueueItemWithId(viewModel: QueueItem) {
    with(viewModel) {
        // Only the item's temporary file is removed here.
        QueueManager().removeFile(temporaryFile)
    }
}
