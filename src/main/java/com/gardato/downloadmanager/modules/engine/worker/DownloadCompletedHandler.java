/*
 * Bound, zero-argument Kotlin function reference on a DownloadWorker. DownloadWorker.start wraps
 * it as the completion callback of the download stream. Invoking it runs the worker's private
 * completion handler, which completes its progress and completed subjects. The name and signature
 * describe that handler for reflection.
 */
package com.gardato.downloadmanager.modules.engine.worker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class DownloadCompletedHandler extends FunctionReference implements Function0 {

  DownloadCompletedHandler(DownloadWorker downloadWorker) {
    super(0, downloadWorker);
  }

  public final void onCompleted() {
    DownloadWorker.completeWorker((DownloadWorker) receiver);
  }

  @Override
  public final String getName() {
    return "onDownloadCompleted";
  }

  @Override
  public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(DownloadWorker.class);
  }

  @Override
  public final String getSignature() {
    return "onDownloadCompleted()V";
  }

  @Override
  public Object invoke() {
    onCompleted();
    return Unit.INSTANCE;
  }

}
