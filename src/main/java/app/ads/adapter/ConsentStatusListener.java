/*
 * Receives the result of the consent info request started in ConsentManager.initialize and
 * forwards the stored status to the manager's current callback. PERSONALIZED reports true,
 * NON_PERSONALIZED reports false, and UNKNOWN calls onNoConsent. A failed request is only logged.
 */
package app.ads.adapter;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;

import app.rx.tag.AppLogger;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentStatusListener implements ConsentInfoUpdateListener {

    ConsentStatusListener(ConsentManager manager) {

        this.manager = manager;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {

        Intrinsics.checkParameterIsNotNull(consentStatus, "consentStatus");
        String message;

        switch (consentStatus) {

            case PERSONALIZED: {
                message = "Consent: consent for personalized ads (saved)";
                AppLogger.verbose$default(AppLogger.INSTANCE, message, (Throwable) null, 2,
                        (Object) null);
                // The callback is looked up at delivery time, so the one most recently set on the
                // manager is used; nothing is called when none is set.
                ConsentCallback callback = this.manager.getCallback();

                if (callback != null) {
                    callback.onConsentResult(true);
                }
                break;
            }
            case NON_PERSONALIZED: {
                message = "Consent: consent for non-personalized ads (saved)";
                AppLogger.verbose$default(AppLogger.INSTANCE, message, (Throwable) null, 2,
                        (Object) null);
                ConsentCallback callback = this.manager.getCallback();
                if (callback != null) {
                    callback.onConsentResult(false);
                }
                break;
            }
            case UNKNOWN: {
                message = "Consent: no consent yet";
                AppLogger.verbose$default(AppLogger.INSTANCE, message, (Throwable) null, 2,
                        (Object) null);
                ConsentCallback callback = this.manager.getCallback();
                if (callback != null) {
                    callback.onNoConsent();
                }

                break;
            }
            // Any other status value is ignored, without logging.
            default:
                break;
        }

    }

    /**
     * Nothing reaches the callback here, so a caller waiting for a result hears nothing after a
     * failure.
     */
    @Override
    public void onFailedToUpdateConsentInfo(String reason) {
        String message = "Consent: failed check failed (reason " + reason + ")";
        AppLogger.verbose$default(AppLogger.INSTANCE, message, (Throwable) null, 2, (Object) null);

    }

    private final ConsentManager manager;
}
