/*
 * Asks the user for consent to the ads once and remembers the answer. init opens the consent
 * screen each time it runs until recordConsent has stored true under "UserConsent" in the
 * "settings" preferences.
 */
package com.brirevel.download.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brirevel.download.UserConsentActivity;

/**
 * The user's consent to the ads, kept in the settings. Until it is given, the main screen asks
 * for it with the consent screen.
 */
public final class ConsentManager
{
	private static final String KEY_CONSENT = "UserConsent";

	private ConsentManager()
	{
	}

	public static void init(Activity activity)
	{
		// A missing value reads as false, so a fresh install always gets the consent screen.
		if (!activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean(KEY_CONSENT, false))
		{
			activity.startActivity(new Intent(activity, UserConsentActivity.class));
		}
	}

	/** The user closed the consent screen. */
	public static void recordConsent(Context context)
	{
		// apply writes in the background; a following init in the same process already reads true.
		context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean(KEY_CONSENT, true).apply();
	}
}
