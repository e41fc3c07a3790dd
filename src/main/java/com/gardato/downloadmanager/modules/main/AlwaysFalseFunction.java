package com.gardato.downloadmanager.modules.main;

import e.f.b.k;

/**
 * Shared no-argument function whose c() always returns a boxed false.
 */
public final class AlwaysFalseFunction extends k implements e.f.a.a_2 {
  public static final AlwaysFalseFunction INSTANCE = new AlwaysFalseFunction();

  public final boolean alwaysFalse() {
    return false;
  }

  @Override
  public Object c() {
    return this.alwaysFalse();
  }

  public AlwaysFalseFunction() {
    super(0);
  }
}
