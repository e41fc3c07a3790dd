/*
 * Adapts a one-argument Kotlin function to an RxJava Consumer for subscribe callbacks, discarding
 * the function's result.
 */
package com.gardato.downloadmanager.modules.engine.worker;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

final class FunctionConsumer implements Consumer {
  private final Function1 function;

  FunctionConsumer(Function1 function) {
    this.function = function;
  }

  @Override
  public final void accept(Object value) {
    function.invoke(value);
  }
}
