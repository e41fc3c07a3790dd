package com.gardato.downloadmanager.modules.queue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Confirm action of the insufficient-disk-space alert. It clears the whole queue through the view
 * model's download manager.
 */
final class ClearQueueAction2 extends Lambda implements Function0 {
    final DiskSpaceDialogAction dialogAction;

    ClearQueueAction2(DiskSpaceDialogAction dialogAction) {
        super(0);
        this.dialogAction = dialogAction;
    }

    @Override
    public Object invoke() {
        confirmClear();
        return Unit.INSTANCE;
    }

    public final void confirmClear() {
        QueueViewModel.getDownloadManager(this.dialogAction.viewModel).startService();
    }
}
