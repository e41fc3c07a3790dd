/*
 * ViewModelProviders keeps one MainViewModel per activity scope, so repeated invokes across
 * recreation hand back the same instance instead of building another.
 */
package com.gardato.downloadmanager.modules.main;

import androidx.lifecycle.ViewModelProviders;

import kotlin.jvm.internal.Lambda;

/**
 * Gives MainActivity's viewModel delegate the MainViewModel obtained from ViewModelProviders.of(activity).
 */
final class ViewModelInitializer extends Lambda<MainViewModel> implements kotlin.jvm.functions.Function0<MainViewModel> {
  final MainActivity activity;

  @Override
  public final MainViewModel invoke() {
    return ViewModelProviders.of(this.activity).get(MainViewModel.class);
  }

  ViewModelInitializer(MainActivity activity) {
    super(0);
    this.activity = activity;
  }
}
