/*
 * Invoked as a no-argument Kotlin function; the view model is reached through the owner field of
 * the CheckDiskSpaceAction it was built with.
 */
package com.gardato.downloadmanager.modules.queue;

/**
 * Success step after the disk-space check: starts the service through the owning QueueViewModel's
 * controller.
 */
final class StartServiceAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  final CheckDiskSpaceAction owner;

  public final void startService() {
    QueueViewModel.getDownloadManager(this.owner.owner).startService();
  }

  @Override
  public Object invoke() {
    this.startService();
    // Unit satisfies the Function0 return type.
    return kotlin.Unit.INSTANCE;
  }

  StartServiceAction(CheckDiskSpaceAction owner) {
    super(0);
    this.owner = owner;
  }
}
