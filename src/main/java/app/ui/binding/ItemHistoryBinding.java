/*
 * Base data binding for one history row. It holds the row's date, detail and title TextViews and
 * the HistoryItemViewModel being shown. The inflate methods build the row from the item_history
 * layout through ViewDataBinding.inflateInternal. A subclass supplies bind and the code that
 * copies the view model's values into the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardato.download.R;
import com.gardato.downloadmanager.modules.history.HistoryItemViewModel;

public abstract class ItemHistoryBinding extends ViewDataBinding {

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView titleText;

    /**
     * The subclass's bind sets it; getItem returns it, and it is null before the first bind.
     */
    @Bindable
    protected HistoryItemViewModel mItem;
    protected ItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView dateText, TextView detailText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = dateText;
        this.detailText = detailText;
        this.titleText = titleText;
    }

    public abstract void bind(@Nullable HistoryItemViewModel item);

    @Nullable
    public HistoryItemViewModel getItem() {
        return mItem;
    }

    @NonNull
    public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component held by DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ItemHistoryBinding>inflateInternal(inflater, R.layout.item_history, root, attachToRoot, bindingComponent);
    }
}
