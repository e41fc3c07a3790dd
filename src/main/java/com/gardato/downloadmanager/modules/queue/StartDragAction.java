/*
 * Handed to QueueAdapter as onStartDrag; it looks up the fragment's touch helper on every call, so
 * it uses the helper created in onViewCreated even though this object is built before it.
 */
package com.gardato.downloadmanager.modules.queue;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Kotlin one-argument function that passes a view holder to the fragment's item touch helper to
 * start a drag. It always returns Unit.
 */
final class StartDragAction extends Lambda implements Function1 {
    final QueueFragment fragment;

    StartDragAction(QueueFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        // The cast throws ClassCastException for any argument that is not a RecyclerView.ViewHolder.
        startDrag((RecyclerView.ViewHolder) o);
        return Unit.INSTANCE;
    }

    public final void startDrag(RecyclerView.ViewHolder viewHolder) {
        // Precondition: the fragment's view must already be created, because the helper is
        // assigned there.
        QueueFragment.getItemTouchHelper(this.fragment).startDrag(viewHolder);
    }
}
