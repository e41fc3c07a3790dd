/*
 * Click handler for the privacy notice's accept button. It only moves the view model on to the
 * personalized-ads screen and records no consent yet.
 */
package app.ads.adapter;

import android.view.View;

final class AcceptPrivacyNoticeListener implements View.OnClickListener {

    @Override
    public final void onClick(View it) {

        final ConsentViewModel viewModel = ConsentDialogFragment.getViewModel(fragment);
        viewModel.showPersonalizedAds();
    }

    AcceptPrivacyNoticeListener(ConsentDialogFragment fragment) {
        this.fragment = fragment;
    }

    final ConsentDialogFragment fragment;
}
