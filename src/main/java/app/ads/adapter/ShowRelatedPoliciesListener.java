/*
 * Click handler that switches the dialog to the policy list screen, which also reloads the
 * ad-provider list.
 */
package app.ads.adapter;

import android.view.View;

final class ShowRelatedPoliciesListener implements View.OnClickListener {

    @Override
    public final void onClick(View it) {

        final ConsentViewModel viewModel = ConsentDialogFragment.getViewModel(fragment);
        viewModel.showRelatedPolicies();
    }

    ShowRelatedPoliciesListener(ConsentDialogFragment fragment) {
        this.fragment = fragment;
    }

    final ConsentDialogFragment fragment;
}
