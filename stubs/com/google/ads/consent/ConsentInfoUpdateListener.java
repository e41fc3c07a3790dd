// Stand-in for Google's Consent SDK (com.google.ads.consent, not served by the registry): the
// listener of a consent information update.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
