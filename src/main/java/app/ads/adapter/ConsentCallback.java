/*
 * Receives the final consent outcome: either a boolean choice, or the news that no consent is
 * stored.
 */
package app.ads.adapter;

public interface ConsentCallback {

    void onConsentResult(boolean adsUserConsent);

    void onNoConsent();
}
