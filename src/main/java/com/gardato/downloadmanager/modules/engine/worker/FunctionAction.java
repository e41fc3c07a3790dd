/*
 * Lets Rx call a Kotlin no-argument function as an Action: run only invokes it, and anything it
 * throws passes on to the Rx caller.
 */
package com.gardato.downloadmanager.modules.engine.worker;

import io.reactivex.functions.Action;
import kotlin.jvm.functions.Function0;

/**
 * Adapts a Kotlin Function0 to an Rx Action; the Unit result is dropped.
 */
final class FunctionAction implements Action {
  private final Function0 action;

  FunctionAction(Function0 action) {
    this.action = action;
  }

  @Override
  public final void run() {
    action.invoke();
  }
}
