package com.gardato.downloadmanager.modules.main;

import kotlin.jvm.internal.Lambda;

/**
 * Shared no-argument function whose invoke() always returns a boxed false.
 */
public final class AlwaysFalseFunction extends Lambda implements kotlin.jvm.functions.Function0 {
  public static final AlwaysFalseFunction INSTANCE = new AlwaysFalseFunction();

  public final boolean alwaysFalse() {
    return false;
  }

  @Override
  public Object invoke() {
    return this.alwaysFalse();
  }

  public AlwaysFalseFunction() {
    super(0);
  }
}
