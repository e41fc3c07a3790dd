/*
 * Forwards a click on its preference to SettingsFragment.onFeedbackClicked, which starts the
 * feedback intent if an app can handle it, and returns true to mark it handled.
 */
package com.gardato.downloadmanager.modules.settings;

import androidx.preference.Preference;

final class FeedbackClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    FeedbackClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference it) {
        SettingsFragment.onFeedbackClicked(this.fragment);
        return true;
    }
}
