/*
 * Concrete binding for a history row. The constructor maps the layout's tagged views into four
 * slots, hands the three TextViews to the base class and schedules a first full binding. bind
 * stores the view model, marks it dirty and asks for a rebind. executeBindings later reads the
 * name, status text and detail text from the model and writes them into the title, date and detail
 * views. Dirty bits in mDirtyFlags, guarded by this object's lock, link those two steps.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gardato.download.BR;
import com.gardato.downloadmanager.modules.history.HistoryItemViewModel;

public class ItemHistoryBindingImpl extends ItemHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: slot 0 is the root layout and slots 1 to 3 are the tagged TextViews. With no
        // includes and no id table, every slot comes from the layout's tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        // The tags that were used to find these views are cleared, now that the views are held in
        // fields.
        this.dateText.setTag(null);
        this.detailText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings fills all the views even if bind
        // has not been called.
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
        // Only the item variable is known here. Any other id returns false and leaves the binding
        // unchanged.
        if (BR.item == variableId) {
            // The cast throws ClassCastException if variable is not a HistoryItemViewModel.
            bind((HistoryItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void bind(@Nullable HistoryItemViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that item changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so no field change ever
        // triggers a rebind.
        switch (localFieldId) {
        default:
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a bind that arrives during the update
            // sets them again and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemStatusText = null;
        java.lang.String itemDetailText = null;
        java.lang.String itemName = null;
        HistoryItemViewModel item = mItem;

        // Either bit, item changed or full rebind, updates all three views. With a null item the
        // three strings stay null, so the views show no text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.detailText
                    itemDetailText = item.getDetailText();
                    // read item.statusText
                    itemStatusText = item.getStatusText();
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // dateText receives the model's status text.
            TextViewBindingAdapter.setText(this.dateText, itemStatusText);
            TextViewBindingAdapter.setText(this.detailText, itemDetailText);
            TextViewBindingAdapter.setText(this.titleText, itemName);
        }
    }
    // dirty flags: 0x1 item changed, 0x2 full rebind requested
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
