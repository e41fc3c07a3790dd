/*
 * Settings screen built from the preferences XML, with click listeners on four entries that call
 * back into this fragment through static methods. Feedback hands an intent to another app, the
 * help and privacy pages open in a custom tab or a browser, and the ads entry shows the consent
 * dialog.
 */
package com.gardato.downloadmanager.modules.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import app.ads.adapter.ConsentFlow;

import app.ui.browser.BrowserUtilsKt;

import com.gardato.downloadmanager.app.AppContainer;
import com.gardato.downloadmanager.app.FeedbackIntentBuilder;

import java.util.HashMap;

public final class SettingsFragment extends PreferenceFragmentCompat {
    private HashMap viewCache;

    private final void sendFeedback() {
        Intent intent = new FeedbackIntentBuilder(requireContext()).build();

        // Starts the feedback intent only when some activity can handle it, which avoids
        // ActivityNotFoundException; otherwise the click does nothing.
        if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private final void openChromeHowTo() {
        BrowserUtilsKt.openCustomTab(requireActivity(), "https://app-help.example/howto-chrome");
    }

    /**
     * The consent flow comes from createConsentFlow. The dialog is shown with the flag set to true.
     */
    private final void showAdsConsent() {
        ConsentFlow consentFlow = AppContainer.instance.createConsentFlow();
        consentFlow.showDialog(requireActivity(), true);
    }

    private final void openPrivacyPolicy() {
        BrowserUtilsKt.openInBrowser(requireActivity(), "https://app-help.example/privacy-policy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views once the view is destroyed; the cache is cleared only if it has been
        // created.
        clearViewCache();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Preferences must be loaded before findPreference, and each key below must exist in the
        // XML, since the result is used without a null check.
        setPreferencesFromResource(com.gardato.download.R.xml.preferences, rootKey);
        // The version summary is a fixed string, not read from the package info.
        findPreference("version").setSummary("3.0.3");
        findPreference("feedback").setOnPreferenceClickListener(new FeedbackClickListener(this));
        findPreference("chromeInduction").setOnPreferenceClickListener(new ChromeInductionClickListener(this));
        findPreference("privacyPolicy").setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));
        findPreference("personalizedAdsConsent").setOnPreferenceClickListener(new AdsConsentClickListener(this));
    }

    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * These static entry points let the separate listener classes reach the private actions.
     */
    public static final void onFeedbackClicked(SettingsFragment fragment) {
        fragment.sendFeedback();
    }

    public static final void onChromeInductionClicked(SettingsFragment fragment) {
        fragment.openChromeHowTo();
    }

    public static final void onPrivacyPolicyClicked(SettingsFragment fragment) {
        fragment.openPrivacyPolicy();
    }

    public static final void onAdsConsentClicked(SettingsFragment fragment) {
        fragment.showAdsConsent();
    }
}
