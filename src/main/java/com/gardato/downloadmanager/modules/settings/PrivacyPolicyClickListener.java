package com.gardato.downloadmanager.modules.settings;

import androidx.preference.Preference;

/**
 * Runs the fragment's privacy policy action on each click and always returns true.
 */
final class PrivacyPolicyClickListener implements Preference.d_2 {
    final SettingsFragment fragment;

    PrivacyPolicyClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean a(Preference it) {
        SettingsFragment.onPrivacyPolicyClicked(this.fragment);
        return true;
    }
}
