package com.gardato.downloadmanager.modules.queue;

import app.extensions.messages.AlertActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills in the insufficient-disk-space alert with a single confirm action. Choosing that action
 * starts the downloads anyway.
 */
final class DiskSpaceDialogAction extends Lambda implements Function1 {
    final QueueViewModel viewModel;

    DiskSpaceDialogAction(QueueViewModel queueViewModel) {
        super(1);
        this.viewModel = queueViewModel;
    }

    @Override
    public Object invoke(Object o) {
        addDownloadAnywayAction((AlertActions) o);
        return Unit.INSTANCE;
    }

    public final void addDownloadAnywayAction(AlertActions actions) {
        actions.addAction(com.gardato.download.R.string.queue_insufficientDiskSpace_confirmAction, new DownloadAnywayAction(this));
    }
}
