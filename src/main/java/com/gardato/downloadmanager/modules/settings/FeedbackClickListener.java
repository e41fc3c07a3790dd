package com.gardato.downloadmanager.modules.settings;

import androidx.preference.Preference;

/**
 * Runs the fragment's feedback action on each click and always returns true.
 */
final class FeedbackClickListener implements Preference.d_2 {
    final SettingsFragment fragment;

    FeedbackClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean a(Preference it) {
        SettingsFragment.onFeedbackClicked(this.fragment);
        return true;
    }
}
