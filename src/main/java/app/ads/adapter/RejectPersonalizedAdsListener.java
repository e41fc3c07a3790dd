/*
 * Click handler that asks the view model to reject personalized ads. The view model then reports
 * the rejection and dismisses the dialog.
 */
package app.ads.adapter;

import android.view.View;

final class RejectPersonalizedAdsListener implements View.OnClickListener {

    RejectPersonalizedAdsListener(ConsentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {

        final ConsentViewModel viewModel = ConsentDialogFragment.getViewModel(fragment);
        viewModel.rejectPersonalizedAds();

    }

    final ConsentDialogFragment fragment;
}
