/*
 * Turns each download failure into an error message on the queue view model's message sink. The
 * title is the failure reason rendered as text through the view model's resource resolver. The
 * body is the item's destination name plus a word picked from the failure's recovery action.
 */
package com.gardato.downloadmanager.modules.queue;

import app.download.ui.ErrorReasonText;
import app.extensions.messages.MessageSink;
import com.gardato.downloadmanager.modules.engine.worker.DownloadFailure;

import io.reactivex.functions.Consumer;

final class DownloadEventConsumer<T> implements Consumer<DownloadFailure> {
    final QueueViewModel viewModel;

    DownloadEventConsumer(QueueViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void accept(DownloadFailure event) {
        String title;
        MessageSink sink;
        // RetryLater reads "interrupted", ResetAndRetry reads "restarted", and RemoveToHistory and
        // StopQueue both read "failed". Any other action shows nothing. Every case is skipped when
        // no message sink is set.
        switch (event.getRecoveryAction()) {
            case RetryLater:
                // The sink is read again for each event, so a sink set or cleared on the view
                // model takes effect at the next failure.
                sink = viewModel.getMessageSink();
                if (sink != null) {
                    // The view model's resolver is reached through its access accessor; each
                    // branch repeats this same title step.
                    title = ErrorReasonText.errorReasonText(event.getReason(), QueueViewModel.access$getResolver$p(viewModel));
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(event.getItem().getDestinationName());
                    stringBuilder.append(" interrupted");
                    // For an item named a.zip the body reads "a.zip interrupted".
                    sink.showErrorMessage(title, stringBuilder.toString());
                }
                break;
            case ResetAndRetry:
                sink = viewModel.getMessageSink();
                if (sink != null) {
                    title = ErrorReasonText.errorReasonText(event.getReason(), QueueViewModel.access$getResolver$p(viewModel));
                    StringBuilder restartedBuilder = new StringBuilder();
                    restartedBuilder.append(event.getItem().getDestinationName());
                    restartedBuilder.append(" restarted");
                    sink.showErrorMessage(title, restartedBuilder.toString());
                }
                break;
            case RemoveToHistory:
            // RemoveToHistory falls through to StopQueue, so the two produce identical messages.
            case StopQueue:
                sink = viewModel.getMessageSink();
                if (sink != null) {
                    title = ErrorReasonText.errorReasonText(event.getReason(), QueueViewModel.access$getResolver$p(viewModel));
                    StringBuilder failedBuilder = new StringBuilder();
                    failedBuilder.append(event.getItem().getDestinationName());
                    failedBuilder.append(" failed");
                    sink.showErrorMessage(title, failedBuilder.toString());
                }
                break;
            default:
                break;
        }
    }
}
