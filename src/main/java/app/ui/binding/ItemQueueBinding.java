/*
 * Base data binding for one queue row. It holds the row's icon, progress bar, and primary,
 * secondary and status text views, along with the QueueItemModel being shown. The inflate methods
 * build the row from the item_queue layout through ViewDataBinding.inflateInternal. A subclass
 * supplies bind and the copying of model values into the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gardato.download.R;
import com.gardato.downloadmanager.modules.queue.QueueItemModel;

public abstract class ItemQueueBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView statusText;

    /**
     * The subclass's bind sets it; it is null until then.
     */
    @Bindable
    protected QueueItemModel mItem;
    protected ItemQueueBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView iconView, ProgressBar progressBar, TextView primaryText, TextView secondaryText,
        TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.statusText = statusText;
    }

    public abstract void bind(@Nullable QueueItemModel item);

    @NonNull
    public static ItemQueueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil. The four-argument form it calls is
        // deprecated.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemQueueBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ItemQueueBinding>inflateInternal(inflater, R.layout.item_queue, root, attachToRoot, bindingComponent);
    }
}
