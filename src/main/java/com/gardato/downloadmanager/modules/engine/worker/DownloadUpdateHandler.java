/*
 * Bound, one-argument Kotlin function reference on a DownloadWorker, which DownloadWorker.start
 * passes as the next-item callback of the download stream. Each invocation casts the value to
 * DownloadUpdate and runs the worker's private update handler. That handler copies the downloaded
 * and total values onto the queue item before re-emitting the update to the worker's progress
 * observers.
 */
package com.gardato.downloadmanager.modules.engine.worker;

import com.gardato.downloadmanager.modules.engine.download.DownloadUpdate;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class DownloadUpdateHandler extends FunctionReference implements Function1 {

  DownloadUpdateHandler(DownloadWorker downloadWorker) {
    super(1, downloadWorker);
  }

  public final void onUpdate(DownloadUpdate downloadUpdate) {
    DownloadWorker.publishUpdate((DownloadWorker) receiver, downloadUpdate);
  }

  @Override
  public final String getName() {
    return "onDownloadUpdated";
  }

  @Override
  public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(DownloadWorker.class);
  }

  @Override
  public final String getSignature() {
    return "onDownloadUpdated(Lcom/gardato/downloadmanager/modules/engine/state/DownloadUpdate;)V";
  }

  @Override
  public Object invoke(Object object) {
    onUpdate((DownloadUpdate) object);
    return Unit.INSTANCE;
  }

}
