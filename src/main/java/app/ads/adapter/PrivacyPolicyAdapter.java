/*
 * Shows a list of privacy policy entries in a RecyclerView, one title per row, and reports a tap
 * on a row to an optional listener. The caller fills the list with setItems, which swaps the whole
 * list and redraws every row. The adapter keeps the RecyclerView it is attached to, from
 * onAttachedToRecyclerView until onDetachedFromRecyclerView, because a tapped row view is turned
 * back into a list position through that RecyclerView. Each row view gets a
 * ForwardingClickListener built with this adapter, and handleItemClick is the static way into
 * onItemClicked.
 */
package app.ads.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardato.download.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyAdapter extends RecyclerView.Adapter<PrivacyPolicyAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(PrivacyPolicyItem item);
    }

    /**
     * Holds one inflated row and looks up its title TextView once, so binding a recycled row does
     * not search the view tree again.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final TextView titleView;

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            titleView = itemView.findViewById(R.id.titleTextView);
        }

        public TextView getTitleView() {
            return titleView;
        }
    }

    /**
     * Non-null only while the adapter is attached; onItemClicked reads it to map a tapped view to
     * that view's adapter position.
     */
    private RecyclerView recyclerView;
    private ItemClickListener itemClickListener;

    /**
     * Starts as an empty list, so getItemCount is 0 and no row is bound until setItems is called.
     */
    private List<PrivacyPolicyItem> items = CollectionsKt.emptyList();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public final void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // RecyclerView passes a position below getItemCount, so it is a valid index into the
        // current list.
        PrivacyPolicyItem item = items.get(position);
        holder.getTitleView().setText(item.getTitle());
    }

    public final void setItems(List<PrivacyPolicyItem> newValue) {
        Intrinsics.checkParameterIsNotNull(newValue, "newValue");
        // Keeps the given list itself rather than a copy. notifyDataSetChanged then makes every
        // visible row bind again, since no finer change is known.
        items = newValue;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_personalized_ads_privacy_policy, parent,
                false);
        // The listener is set once, when the view is created. Recycled views keep it, which works
        // because the tapped position is worked out at click time and not stored here.
        view.setOnClickListener(new ForwardingClickListener(this));
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new ViewHolder(view);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * Does nothing while detached, when no listener is set, or when the row has no position
     * (tapped after setItems, before the next layout). The position is looked up at click
     * time, so a recycled row reports the item it currently shows.
     */
    private final void onItemClicked(View view) {
        RecyclerView attachedRecyclerView = recyclerView;
        if (attachedRecyclerView != null) {
            int position = attachedRecyclerView.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            PrivacyPolicyItem item = items.get(position);
            ItemClickListener listener = itemClickListener;
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }

    // Called by the item views' click listener
    public static final void handleItemClick(PrivacyPolicyAdapter adapter, View view) {
        adapter.onItemClicked(view);
    }
}
