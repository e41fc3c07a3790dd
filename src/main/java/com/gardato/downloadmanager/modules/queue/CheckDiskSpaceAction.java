package com.gardato.downloadmanager.modules.queue;

/**
 * Passed to requestIfNotGranted. When invoked, it runs the disk-space check with ClearQueueAction
 * as its success step.
 */
final class CheckDiskSpaceAction extends e.f.b.k implements e.f.a.a_2 {
  final QueueViewModel owner;

  public final void checkDiskSpaceAndStart() {
    QueueViewModel.checkDiskSpace(this.owner, new ClearQueueAction(this));
  }

  @Override
  public Object c() {
    this.checkDiskSpaceAndStart();
    return e.r.a;
  }

  CheckDiskSpaceAction(QueueViewModel owner) {
    super(0);
    this.owner = owner;
  }
}
