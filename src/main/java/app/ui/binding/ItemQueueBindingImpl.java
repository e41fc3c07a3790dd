/*
 * Concrete binding for a queue row. Its views are found in two ways: the root and the status text
 * by layout tag, and the progress bar, the two other text views and the drag image by resource id
 * through sViewsWithIds. Only the status text is bound, and it shows the model's name; the other
 * views are only exposed as fields. bind, invalidateAll and executeBindings share the dirty bits,
 * which are guarded by this object's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardato.download.BR;
import com.gardato.download.R;
import com.gardato.downloadmanager.modules.queue.QueueItemModel;

public class ItemQueueBindingImpl extends ItemQueueBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each resource id to a slot in the bindings array: slot 2 is the progress bar, 3 the
        // primary text, 4 the secondary text and 5 the drag image.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.text_primary_status, 3);
        sViewsWithIds.put(R.id.text_secondary_status, 4);
        sViewsWithIds.put(R.id.image_drag, 5);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemQueueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 the tagged status text, and 2 to 5 come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemQueueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not the slot numbers: the icon comes
        // from slot 5, the progress bar from 2, the primary text from 3, the secondary text from 4
        // and the status text from 1.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ProgressBar) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        // Only the views found by tag carry a tag that needs clearing.
        this.statusText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass writes the name even if bind has not been
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than item returns false.
        if (BR.item == variableId) {
            bind((QueueItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void bind(@Nullable QueueItemModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // Marks the item as changed; requestRebind then schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        default:
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a bind that arrives meanwhile leaves
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        QueueItemModel item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves itemName null, so the status text shows no text.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // statusText shows the model's name; the icon, progress bar and other text views are
            // not written here.
            TextViewBindingAdapter.setText(this.statusText, itemName);
        }
    }
    // dirty flags: 0x1 item changed, 0x2 full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
