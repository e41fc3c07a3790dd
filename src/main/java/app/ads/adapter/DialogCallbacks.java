/*
 * Carries the view model's listener calls back to the fragment. Choices go to whatever
 * ConsentDialogListener the fragment holds at that moment, and are skipped when none is set.
 * onDismiss closes the dialog fragment.
 */
package app.ads.adapter;

public final class DialogCallbacks
        implements ConsentViewModel.ConsentViewModelListener
{

    DialogCallbacks(ConsentDialogFragment consentDialogFragment) {

        this.fragment = consentDialogFragment;
    }

    @Override
    public void onPersonalizedAccepted() {
        ConsentDialogFragment.ConsentDialogListener listener = fragment.getListener();
        if (listener != null) {
            listener.onPersonalizedAccepted();
        }

    }

    @Override
    public void onPersonalizedRejected() {
        ConsentDialogFragment.ConsentDialogListener listener = fragment.getListener();
        if (listener != null) {
            listener.onPersonalizedRejected();
        }

    }

    @Override
    public void onDismiss() {
        fragment.dismiss();
    }

    final ConsentDialogFragment fragment;
}
