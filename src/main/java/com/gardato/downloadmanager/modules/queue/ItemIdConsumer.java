package com.gardato.downloadmanager.modules.queue;

import io.reactivex.functions.Consumer;

/**
 * Updates the row whose id is emitted in the fragment's queue adapter: its download progressed.
 */
final class ItemIdConsumer<T> implements Consumer<Long> {
    final QueueFragment fragment;

    ItemIdConsumer(QueueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Long it) {
        QueueFragment.adapterOf(this.fragment).notifyItemChangedById(it.longValue());
    }
}
