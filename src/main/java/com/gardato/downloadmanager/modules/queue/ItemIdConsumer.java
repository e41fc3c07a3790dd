package com.gardato.downloadmanager.modules.queue;

import io.reactivex.functions.Consumer;

/**
 * Removes the row whose id is emitted from the fragment's queue adapter.
 */
final class ItemIdConsumer<T> implements Consumer<Long> {
    final QueueFragment fragment;

    ItemIdConsumer(QueueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Long it) {
        QueueFragment.adapterOf(this.fragment).removeItemById(it.longValue());
    }
}
