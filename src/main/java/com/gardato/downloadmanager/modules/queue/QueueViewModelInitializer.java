/*
 * The fragment is captured, and the activity is looked up only when invoke runs, so every fragment
 * of that activity asking for this class gets the same model.
 */
package com.gardato.downloadmanager.modules.queue;

import androidx.lifecycle.ViewModelProviders;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin supplier that gets the activity-scoped QueueViewModel from ViewModelProviders.
 */
final class QueueViewModelInitializer extends Lambda<QueueViewModel> implements Function0<QueueViewModel> {
    final QueueFragment fragment;

    QueueViewModelInitializer(QueueFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final QueueViewModel invoke() {
        return ViewModelProviders.of(this.fragment.requireActivity()).get(QueueViewModel.class);
    }
}
