// Stand-in for Google's Consent SDK (com.google.ads.consent, not served by the registry), a plain
// stand-in of an ad service: it never contacts a server. No consent is known at first; the status
// the app stores is kept in the app's preferences; an update answers with the stored status; the
// one ad provider is the network whose banner the app shows.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public final class ConsentInformation {
    private static final String STATUS_KEY = "consent_status";

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        this.preferences = context.getSharedPreferences("consent_information", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    /**
     * The publisher ids are ignored, and the failure callback is never called, unlike the real
     * SDK.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(getConsentStatus()));
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(STATUS_KEY, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit().putString(STATUS_KEY, consentStatus.name()).apply();
    }

    public List<AdProvider> getAdProviders() {
        return Collections.singletonList(new AdProvider("Google", "https://policies.google.com/technologies/partner-sites"));
    }
}
