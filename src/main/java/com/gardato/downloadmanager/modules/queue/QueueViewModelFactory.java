package com.gardato.downloadmanager.modules.queue;

import androidx.lifecycle.ViewModelProviders;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin supplier that resolves QueueViewModel through J.a, using the fragment's ha() result.
 */
final class QueueViewModelFactory extends Lambda<QueueViewModel> implements Function0<QueueViewModel> {
    final QueueFragment fragment;

    QueueViewModelFactory(QueueFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final QueueViewModel invoke() {
        return ViewModelProviders.of(this.fragment.requireActivity()).get(QueueViewModel.class);
    }
}
