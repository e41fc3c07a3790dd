/*
 * Bound, one-argument Kotlin function reference on a DownloadWorker, which DownloadWorker.start
 * passes as the error callback of the download stream. Invoking it casts the argument to Throwable
 * and runs the worker's private error handler. That handler restarts the download for a retryable
 * error under the retry limit, and otherwise fails the worker.
 */
package com.gardato.downloadmanager.modules.engine.worker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class DownloadErrorHandler extends FunctionReference implements Function1 {

  DownloadErrorHandler(DownloadWorker downloadWorker) {
    super(1, downloadWorker);
  }

  public final void onError(Throwable throwable) {
    DownloadWorker.emitError((DownloadWorker) receiver, throwable);
  }

  @Override
  public final String getName() {
    return "onDownloadError";
  }

  @Override
  public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(DownloadWorker.class);
  }

  @Override
  public final String getSignature() {
    return "onDownloadError(Ljava/lang/Throwable;)V";
  }

  @Override
  public Object invoke(Object object) {
    onError((Throwable) object);
    return Unit.INSTANCE;
  }

}
