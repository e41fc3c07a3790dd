/*
 * Forwards a click on its preference to SettingsFragment.onAdsConsentClicked, which shows the ads
 * consent dialog, and returns true so the click counts as handled.
 */
package com.gardato.downloadmanager.modules.settings;

import androidx.preference.Preference;

final class AdsConsentClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    AdsConsentClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference it) {
        SettingsFragment.onAdsConsentClicked(this.fragment);
        return true;
    }
}
