// Stand-in for Google's Consent SDK (com.google.ads.consent, not served by the registry): the
// consent statuses the app reads and stores.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
