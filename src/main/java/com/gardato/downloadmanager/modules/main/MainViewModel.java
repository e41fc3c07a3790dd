/*
 * Activity-scoped model that resets the queue's sort order through its own QueueRepository when
 * created, and disposes its CompositeDisposable when cleared.
 */
package com.gardato.downloadmanager.modules.main;

import androidx.lifecycle.ViewModel;

import app.queue.data.QueueRepository;

import com.gardato.downloadmanager.app.AppContainer;

public final class MainViewModel extends ViewModel {
  private final QueueRepository downloadRepository;
  private final io.reactivex.disposables.CompositeDisposable disposables;

  @Override
  protected void onCleared() {
    this.disposables.dispose();
  }

  public MainViewModel() {
    super();
    this.downloadRepository = AppContainer.instance.createQueueRepository();
    this.disposables = new io.reactivex.disposables.CompositeDisposable();
    // This runs once per model, so rotating or otherwise recreating the activity does not reset
    // the order again.
    this.downloadRepository.resetSortOrder();
  }
}
