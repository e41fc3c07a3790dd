package com.gardato.downloadmanager.modules.main;

/**
 * Returns the wrapped function's result as a boolean. A non-Boolean result throws
 * ClassCastException.
 */
public final class NavigateUpListener implements b.o.b.e_2.b_2 {
  private final e.f.a.a_2 onNavigateUp;

  @Override
  public final boolean a() {
    return ((Boolean)this.onNavigateUp.c()).booleanValue();
  }

  public NavigateUpListener(e.f.a.a_2 onNavigateUp) {
    super();
    this.onNavigateUp = onNavigateUp;
  }
}
