/*
 * Finishes setting up the dialog once it is shown: it wires the views, restores allowCancel and
 * sets the first screen from the saved bundle.
 */
package app.ads.adapter;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.extensions.BundleExtKt;

final class DialogShowListener implements DialogInterface.OnShowListener {

    DialogShowListener(ConsentDialogFragment fragment, Bundle savedState) {
        this.fragment = fragment;
        this.savedState = savedState;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        final boolean isAlertDialog = dialogInterface instanceof AlertDialog;
        // A dialog that is not an AlertDialog is ignored entirely.
        final AlertDialog dialog = (AlertDialog) (!isAlertDialog ? null : dialogInterface);
        if (dialog != null) {
            ConsentDialogFragment.setupDialog(fragment, dialog);
            final Bundle savedState = this.savedState;
            Boolean savedAllowCancel;
            boolean allowCancel;
            // A saved allowCancel takes precedence over the fragment's field, which after
            // recreation holds its default of false until it is restored here.
            if (savedState != null
                    && (savedAllowCancel = BundleExtKt.getBooleanOrNull(savedState, "allowCancel")) != null) {
                allowCancel = savedAllowCancel;
            } else {
                allowCancel = fragment.getAllowCancel();
            }
            fragment.setAllowCancel(allowCancel);
            final ConsentViewModel viewModel = ConsentDialogFragment.getViewModel(fragment);
            // Without a saved bundle, null makes the view model start at the privacy notice and
            // load the providers.
            viewModel.setState(savedState != null
                    ? ConsentDialogViews.restoreState(savedState, "state")
                    : null);
        }
    }

    final Bundle savedState;
    final ConsentDialogFragment fragment;

}
