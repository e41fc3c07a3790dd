/*
 * Item animator that makes RecyclerView rebind a changed item into its existing view holder
 * instead of animating a swap to a new one.
 */
package app.view;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PayloadKeepingItemAnimator extends DefaultItemAnimator {
    // Always reuse the same view holder for updates
    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        Intrinsics.checkParameterIsNotNull(payloads, "payloads");
        // This also returns true for an empty payloads list.
        return true;
    }
}
