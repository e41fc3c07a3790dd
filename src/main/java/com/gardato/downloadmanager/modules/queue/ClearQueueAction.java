package com.gardato.downloadmanager.modules.queue;

/**
 * Success step after the disk-space check: starts the service through the owning QueueViewModel's
 * controller.
 */
final class ClearQueueAction extends e.f.b.k implements e.f.a.a_2 {
  final CheckDiskSpaceAction owner;

  public final void clearQueue() {
    QueueViewModel.getDownloadManager(this.owner.owner).startService();
  }

  @Override
  public Object c() {
    this.clearQueue();
    return e.r.a;
  }

  ClearQueueAction(CheckDiskSpaceAction owner) {
    super(0);
    this.owner = owner;
  }
}
