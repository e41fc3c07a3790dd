/*
 * Forwards a click on its preference to SettingsFragment.onPrivacyPolicyClicked, which opens the
 * privacy policy in a browser, and returns true to mark it handled.
 */
package com.gardato.downloadmanager.modules.settings;

import androidx.preference.Preference;

final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    PrivacyPolicyClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference it) {
        SettingsFragment.onPrivacyPolicyClicked(this.fragment);
        return true;
    }
}
