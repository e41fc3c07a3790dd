/*
 * Forwards a click on its preference to SettingsFragment.onChromeInductionClicked, which opens the
 * browser how-to page in a custom tab, and returns true to mark it handled.
 */
package com.gardato.downloadmanager.modules.settings;

import androidx.preference.Preference;

final class ChromeInductionClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    ChromeInductionClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference it) {
        SettingsFragment.onChromeInductionClicked(this.fragment);
        return true;
    }
}
