package com.gardato.downloadmanager.modules.main;

import androidx.lifecycle.J;

import e.f.b.k;

/**
 * Gives MainActivity's viewModel delegate the MainViewModel obtained from J.a(activity).
 */
final class ViewModelInitializer extends k<MainViewModel> implements e.f.a.a_2<MainViewModel> {
  final MainActivity activity;

  @Override
  public final MainViewModel c() {
    return J.a(this.activity).a(MainViewModel.class);
  }

  ViewModelInitializer(MainActivity activity) {
    super(0);
    this.activity = activity;
  }
}
