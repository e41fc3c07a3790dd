/*
 * Click handler that asks the view model to open the fixed privacy policy page, which does nothing
 * while no launcher is attached.
 */
package app.ads.adapter;

import android.view.View;

final class ShowPrivacyPolicyListener implements View.OnClickListener {

    ShowPrivacyPolicyListener(ConsentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {

        final ConsentViewModel viewModel = ConsentDialogFragment.getViewModel(fragment);
        viewModel.openPrivacyPolicy();
    }

    final ConsentDialogFragment fragment;
}
