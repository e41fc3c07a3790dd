/*
 * Receives a policy row's item from the adapter and asks the view model to open its privacy policy
 * URL. Items without a URL do nothing.
 */
package app.ads.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class ItemSelectionListener implements PrivacyPolicyAdapter.ItemClickListener {

    ItemSelectionListener(ConsentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(PrivacyPolicyItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        final ConsentViewModel viewModel = ConsentDialogFragment.getViewModel(fragment);
        viewModel.openItemUrl(item);
    }

    final ConsentDialogFragment fragment;
}
