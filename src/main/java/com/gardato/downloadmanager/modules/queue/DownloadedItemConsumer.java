package com.gardato.downloadmanager.modules.queue;

import app.download.model.QueueItem;
import app.extensions.messages.MessageSink;

import io.reactivex.functions.Consumer;

/**
 * Shows "Downloaded <name>" as a success message for each finished item. Nothing is shown when no
 * message sink is set.
 */
final class DownloadedItemConsumer<T> implements Consumer<QueueItem> {
    final QueueViewModel viewModel;

    DownloadedItemConsumer(QueueViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(QueueItem it) {
        MessageSink sink = this.viewModel.getMessageSink();
        if (sink != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Downloaded ");
            stringBuilder.append(it.getDestinationName());
            // Mask 2 leaves the second message argument at its Kotlin default.
            MessageSink.MessageSinkDefaults.showSuccessMessage(sink, stringBuilder.toString(), null, 2, null);
        }
    }
}
