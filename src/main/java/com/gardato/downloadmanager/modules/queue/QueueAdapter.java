/*
 * Holds the list the fragment hands it and binds one row per item. Ids come from the items, so
 * rows keep stable identities across full refreshes. Drag starts go back to the fragment's
 * callback, while finished moves and removals reach the view model, and a swipe also trims the
 * local list at once.
 */
package com.gardato.downloadmanager.modules.queue;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.recycler.swipe.SwipeActionListener;
import app.ui.binding.ItemQueueBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Rows of the queue screen: the name through ItemQueueBinding, then progress, status and size from
 * the row's QueueItemModel. A drag on the handle goes to onStartDrag; finished moves and swipes go
 * to the view model.
 */
final class QueueAdapter extends RecyclerView.Adapter<QueueAdapter.ViewHolder> implements SwipeActionListener {
    private final QueueViewModel viewModel;
    private final Function1<RecyclerView.ViewHolder, ?> onStartDrag;
    private List<QueueItemModel> items = new ArrayList<>();

    QueueAdapter(QueueViewModel viewModel, Function1<RecyclerView.ViewHolder, ?> onStartDrag) {
        this.viewModel = viewModel;
        this.onStartDrag = onStartDrag;
        // Stable ids need each item id to be unique in the list; getItemId supplies them.
        setHasStableIds(true);
    }

    final void setItems(List<QueueItemModel> items) {
        // The list is kept by reference, not copied, and every row is bound again.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The download of this item made progress: its row is bound again, with a payload so the row
     * is updated in place.
     */
    final void notifyItemChangedById(long itemId) {
        // Every position holding the id is notified, so a duplicated id refreshes each of its
        // rows, and an unknown id notifies nothing.
        for (int position = 0; position < items.size(); position++) {
            if (items.get(position).getId() == itemId) {
                notifyItemChanged(position, itemId);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemQueueBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QueueItemModel item = items.get(position);
        ItemQueueBinding binding = holder.binding;
        binding.bind(item);
        // Pending bindings run now, so the name is set before the row's other fields are filled by
        // hand.
        binding.executePendingBindings();
        binding.progressBar.setProgress(item.getProgress());
        binding.primaryText.setText(item.getStatusText());
        binding.secondaryText.setText(item.getSizeText());
        binding.iconView.setOnTouchListener((view, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // The drag starts on the first touch of the handle, with no long press.
                onStartDrag.invoke(holder);
            }
            // Returning false leaves the event unconsumed for the view's other handling.
            return false;
        });
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        viewModel.moveItem(fromPosition, toPosition);
    }

    @Override
    public void onItemSwiped(int position) {
        // The removal works on a copy, so the list given to setItems earlier is left unchanged,
        // and the row disappears before the view model is told.
        List<QueueItemModel> remaining = new ArrayList<>(items);
        QueueItemModel removed = remaining.remove(position);
        setItems(remaining);
        viewModel.deleteItem(removed);
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ItemQueueBinding binding;

        ViewHolder(ItemQueueBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
