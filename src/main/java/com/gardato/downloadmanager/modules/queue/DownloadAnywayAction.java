/*
 * Runs as a no-argument Kotlin function when the alert is confirmed: it reaches the view model
 * through the dialog action it was built with and starts the download service, with no further
 * space check.
 */
package com.gardato.downloadmanager.modules.queue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Confirm action of the insufficient-disk-space alert. It starts the download service anyway
 * through the view model's download controller.
 */
final class DownloadAnywayAction extends Lambda implements Function0 {
    final DiskSpaceDialogAction dialogAction;

    DownloadAnywayAction(DiskSpaceDialogAction dialogAction) {
        super(0);
        this.dialogAction = dialogAction;
    }

    @Override
    public Object invoke() {
        downloadAnyway();
        // Unit is returned because Function0 callers expect a value.
        return Unit.INSTANCE;
    }

    public final void downloadAnyway() {
        QueueViewModel.getDownloadManager(this.dialogAction.viewModel).startService();
    }
}
