package com.gardato.downloadmanager.modules.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.preference.r;

import app.ads.adapter.ConsentFlow;

import app.ui.browser.BrowserUtilsKt;

import com.gardato.downloadmanager.app.AppContainer;
import com.gardato.downloadmanager.app.FeedbackIntentBuilder;

import java.util.HashMap;

/**
 * Settings screen. Each clickable preference reaches a private action through a static helper and
 * a small listener class.
 */
public final class SettingsFragment extends r {
    private HashMap viewCache;

    private final void sendFeedback() {
        Context context = ia();
        Intent intent = new FeedbackIntentBuilder(context).build();

        Context resolveContext = ia();
        // Feedback is sent only when some activity resolves the intent. On a device with no
        // handler, the click does nothing.
        if (intent.resolveActivity(resolveContext.getPackageManager()) != null) {
            a(intent);
        }
    }

    private final void openChromeHowTo() {
        androidx.fragment.app.j activity = ha();
        String str = "https://app-help.example/howto-chrome";

        BrowserUtilsKt.openCustomTab(activity, str);
    }

    /**
     * The consent flow comes from createHttpClient. The dialog is shown with the flag set to true.
     */
    private final void showAdsConsent() {
        ConsentFlow consentFlow = AppContainer.instance.createHttpClient();
        androidx.fragment.app.j activity = ha();
        consentFlow.showDialog(activity, true);
    }

    private final void openPrivacyPolicy() {
        androidx.fragment.app.j activity = ha();
        String str = "https://app-help.example/privacy-policy";

        BrowserUtilsKt.openInBrowser(activity, str);
    }

    @Override
    public void S() {
        super.S();
        clearViewCache();
    }

    @Override
    public void a(Bundle bundle, String s) {
        a(com.gardato.download.R.xml.preferences, s);
        a("version").a("3.0.3");
        // Each key gets its own listener, which forwards to the matching action below.
        a("feedback").a(new FeedbackClickListener(this));
        a("chromeInduction").a(new ChromeInductionClickListener(this));
        a("privacyPolicy").a(new PrivacyPolicyClickListener(this));
        a("personalizedAdsConsent").a(new AdsConsentClickListener(this));
    }

    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Static entry points that let the listener classes call the private actions.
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
