package com.gardato.downloadmanager.modules.queue;

/**
 * Passed to requestIfNotGranted. When invoked, it runs the disk-space check with StartServiceAction
 * as its success step.
 */
final class CheckDiskSpaceAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  final QueueViewModel owner;

  public final void checkDiskSpaceAndStart() {
    QueueViewModel.checkDiskSpace(this.owner, new StartServiceAction(this));
  }

  @Override
  public Object invoke() {
    this.checkDiskSpaceAndStart();
    return kotlin.Unit.INSTANCE;
  }

  CheckDiskSpaceAction(QueueViewModel owner) {
    super(0);
    this.owner = owner;
  }
}
