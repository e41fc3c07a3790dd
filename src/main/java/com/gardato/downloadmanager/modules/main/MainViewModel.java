package com.gardato.downloadmanager.modules.main;

import androidx.lifecycle.H;

import app.queue.data.QueueRepository;

import com.gardato.downloadmanager.app.AppContainer;

public final class MainViewModel extends H {
  private final QueueRepository downloadRepository;
  private final d.a.b.b_2 disposables;

  @Override
  protected void b() {
    this.disposables.f();
  }

  /**
   * The sort order is reset in the constructor, so every new instance resets the repository's
   * order.
   */
  public MainViewModel() {
    super();
    this.downloadRepository = AppContainer.instance.createQueueRepository();
    this.disposables = new d.a.b.b_2();
    this.downloadRepository.resetSortOrder();
  }
}
