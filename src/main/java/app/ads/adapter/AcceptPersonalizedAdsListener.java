/*
 * Click handler that asks the dialog's view model to accept personalized ads. The view model then
 * reports the choice to its listener and dismisses the dialog.
 */
package app.ads.adapter;

import android.view.View;

final class AcceptPersonalizedAdsListener implements View.OnClickListener {

    AcceptPersonalizedAdsListener(ConsentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {

        final ConsentViewModel viewModel = ConsentDialogFragment.getViewModel(fragment);
        viewModel.acceptPersonalizedAds();
    }

    final ConsentDialogFragment fragment;
}
