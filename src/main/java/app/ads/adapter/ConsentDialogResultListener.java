/*
 * Turns the dialog's choice into a stored consent status and a callback. Acceptance saves
 * PERSONALIZED and reports true; rejection saves NON_PERSONALIZED and reports false.
 */
package app.ads.adapter;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import app.rx.tag.AppLogger;

public final class ConsentDialogResultListener
    implements ConsentDialogFragment.ConsentDialogListener {

    @Override
    public void onPersonalizedAccepted() {

        final String message = "Consent: consent for personalized ads (dialog)";
        AppLogger.verbose$default(AppLogger.INSTANCE, message, (Throwable) null, 2, (Object) null);
        // Read through the manager's static accessor. It is null until ensureConsentInformation
        // has run; in that case the status is not saved, but the callback still fires.
        ConsentInformation information = ConsentManager.getConsentInformation(manager);

        if (information != null) {
            information.setConsentStatus(ConsentStatus.PERSONALIZED);
        }

        // The callback is read at the moment of the choice, so whichever one is set on the manager
        // then is the one notified; it is skipped when none is set.
        ConsentCallback callback = manager.getCallback();

        if (callback != null) {
            callback.onConsentResult(true);
        }

    }

    @Override
    public void onPersonalizedRejected() {
        final String message = "Consent: consent for non-personalized ads (dialog)";
        AppLogger.verbose$default(AppLogger.INSTANCE, message, (Throwable) null, 2, (Object) null);
        ConsentInformation information = ConsentManager.getConsentInformation(manager);

        if (information != null) {
            information.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        }

        ConsentCallback callback = manager.getCallback();

        if (callback != null) {
            callback.onConsentResult(false);
        }

    }

    ConsentDialogResultListener(ConsentManager manager) {
        this.manager = manager;
    }

    private final ConsentManager manager;
}
