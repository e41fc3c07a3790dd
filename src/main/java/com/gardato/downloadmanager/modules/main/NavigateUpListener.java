/*
 * Adapts a no-argument function to AppBarConfiguration's navigate-up listener; each onNavigateUp
 * call invokes the function and unboxes its result as a Boolean.
 */
package com.gardato.downloadmanager.modules.main;

public final class NavigateUpListener implements androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener {
  private final kotlin.jvm.functions.Function0 onNavigateUp;

  @Override
  public final boolean onNavigateUp() {
    return ((Boolean)this.onNavigateUp.invoke()).booleanValue();
  }

  public NavigateUpListener(kotlin.jvm.functions.Function0 onNavigateUp) {
    super();
    this.onNavigateUp = onNavigateUp;
  }
}
