/*
 * Observer function for the view model's provider list: invoke casts each value to a list and
 * hands it to the fragment's current adapter.
 */
package app.ads.adapter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ItemsRenderFunction extends Lambda implements Function1 {

    public final void renderItems(List<PrivacyPolicyItem> items) {
        // A null list throws here, so the items LiveData must never be set to null.
        Intrinsics.checkParameterIsNotNull(items, "items");
        ConsentDialogFragment.getPolicyAdapter(fragment).setItems(items);
    }

    ItemsRenderFunction(ConsentDialogFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object value) {
        this.renderItems((List) value);
        return Unit.INSTANCE;
    }

    final ConsentDialogFragment fragment;
}
