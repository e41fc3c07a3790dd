package com.gardato.downloadmanager.modules.queue;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin one-argument function that passes a view holder to the fragment's item touch helper
 * through b. It always returns Unit.
 */
final class ViewHolderHandler extends Lambda implements Function1 {
    final QueueFragment fragment;

    ViewHolderHandler(QueueFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        // The cast throws ClassCastException for any argument that is not a RecyclerView.x.
        handleViewHolder((RecyclerView.ViewHolder) o);
        return Unit.INSTANCE;
    }

    public final void handleViewHolder(RecyclerView.ViewHolder viewHolder) {
        QueueFragment.getItemTouchHelper(this.fragment).startDrag(viewHolder);
    }
}
