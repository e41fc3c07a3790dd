package com.gardato.downloadmanager.modules.queue;

/**
 * Success step after the disk-space check: starts the service through the owning QueueViewModel's
 * controller.
 */
final class ClearQueueAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  final CheckDiskSpaceAction owner;

  public final void clearQueue() {
    QueueViewModel.getDownloadManager(this.owner.owner).startService();
  }

  @Override
  public Object invoke() {
    this.clearQueue();
    return kotlin.Unit.INSTANCE;
  }

  ClearQueueAction(CheckDiskSpaceAction owner) {
    super(0);
    this.owner = owner;
  }
}
