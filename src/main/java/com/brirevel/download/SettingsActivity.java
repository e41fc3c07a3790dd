/*
 * Shows the app settings from a legacy preference XML while keeping their stored values in a
 * private "settings" SharedPreferences file. onCreate loads those values into the visualization,
 * notification and vibrate preferences, and onPreferenceChange keeps their summaries current as
 * the user edits. The chosen ringtone uri is held in a field and also copied into the default
 * shared preferences. Values are written back to the private file only when the activity pauses
 * while finishing.
 */
package com.brirevel.download;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.provider.Settings;

import com.gardato.download.R;

import java.util.HashMap;
import java.util.Map;

public class SettingsActivity
    extends PreferenceActivity
    implements Preference.OnPreferenceChangeListener
{
	private SharedPreferences preferences;
	/**
	 * Maps each stored visualization value to its display label; filled in loadSettings and read
	 * for the summary.
	 */
	private Map<String, String> visualizationLabels = new HashMap<String, String>();
	
	private ListPreference visualizationPreference;
	private RingtonePreference notificationPreference;
	private CheckBoxPreference vibratePreference;
	
	// Store in member var so we can update the ringtone summary when the change is made with the system ringtone picker.
	private String ringtoneUri;
		
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Separate from the default shared preferences the preference screen writes to;
		// saveSettings copies values here.
		preferences = getSharedPreferences("settings", MODE_PRIVATE);
		
		setTheme(R.style.Theme_MainNoSplash);

	    // Prepare the preferences.
	    addPreferencesFromResource(R.xml.preferences_legacy);
	    
	    visualizationPreference = (ListPreference)findPreference("Download_Visualization");
	    notificationPreference = (RingtonePreference)findPreference("Download_Notification");
	    vibratePreference = (CheckBoxPreference)findPreference("Download_Vibrate");
	    
	    // Must run after the three preferences are found, since it writes straight into them.
	    loadSettings();
	    
	    // The notification listener is attached in onResume instead, while this one is set once
	    // here.
	    visualizationPreference.setOnPreferenceChangeListener(this);
	    
	    // Process custom clicks.
	    findPreference("PrivacyPolicy").setOnPreferenceClickListener(helpClickListener);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Listen for ringtone changes so the summary can be updated.
	    notificationPreference.setOnPreferenceChangeListener(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		// A pause that does not end the activity saves nothing; changes are written only on the
		// way out.
		if ( isFinishing() )
			saveSettings();
	}
	
	private void loadSettings()
	{
	    // Convert visualization values to user-visible strings.
	    
	    String[] labels = getResources().getStringArray(R.array.pref_visualizations);
	    String[] values = getResources().getStringArray(R.array.pref_visualization_values);
	    // Pairs labels and values by index, so the labels array must have at least as many entries
	    // as the values array.
	    for ( int i = 0; i < values.length; ++i )
	    	visualizationLabels.put(values[i], labels[i]);
	    
	    // Defaults to "circle"; a stored value with no entry in the map gives a null summary.
	    String visualization = preferences.getString("visualization", "circle");
	    visualizationPreference.setValue(visualization);
	    visualizationPreference.setSummary(visualizationLabels.get(visualization));
	    
	    // Get the notification ringtone, falling back to the stored default and then to the system default.
	    
	    String defaultNotification = preferences.getString("Download_NotificationDefault", Settings.System.DEFAULT_NOTIFICATION_URI.toString());
	    // Lookup order: stored notification uri, then the stored default, then the system default
	    // notification uri.
	    ringtoneUri = preferences.getString("Download_Notification", defaultNotification);
	    updateRingtoneSummary(notificationPreference, Uri.parse(ringtoneUri));
	    
	    // Copy the ringtone into the default preferences used by the ringtone preference.
	    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
	    editor.putString("Download_Notification", ringtoneUri);
	    editor.commit();
	    
	    vibratePreference.setChecked(preferences.getBoolean("Download_Vibrate", true));
	}
	
	private void saveSettings()
	{
		SharedPreferences.Editor editor = preferences.edit();
		// The visualization is stored under "visualization", not under its preference key
		// "Download_Visualization".
		editor.putString("visualization", visualizationPreference.getValue());
		editor.putString("Download_Notification", ringtoneUri);
		editor.putBoolean("Download_Vibrate", vibratePreference.isChecked());
		editor.commit();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object value)
	{
		// Matches by preference key; returning true lets every change be kept, including keys not
		// handled here.
		if ( "Download_Visualization".equals(preference.getKey()) ) {
			visualizationPreference.setSummary(visualizationLabels.get(value));
		}
		else if ( "Download_Notification".equals(preference.getKey()) ) {
			// The field is updated so saveSettings writes the newly picked ringtone.
			ringtoneUri = (String)value;
			updateRingtoneSummary((RingtonePreference)preference, Uri.parse(ringtoneUri));
		}
		
		return true;
	}
	
	private void updateRingtoneSummary(RingtonePreference ringtonePref, Uri ringtoneUri)
	{
		// When no ringtone can be resolved for the uri, the summary shows the silent label.
		Ringtone ringtone = RingtoneManager.getRingtone(this, ringtoneUri);
		if ( ringtone != null )
			ringtonePref.setSummary(ringtone.getTitle(this));
		else
			ringtonePref.setSummary(R.string.prefValue_notificationSilent);
	}
	
	// UI
	//
	
    private Preference.OnPreferenceClickListener helpClickListener = new Preference.OnPreferenceClickListener()
    {
		@Override
		public boolean onPreferenceClick(Preference preference)
		{
			// Attached to the PrivacyPolicy entry; it opens the help screen and reports the click
			// as handled.
			Intent intent = new Intent(SettingsActivity.this, HelpActivity.class);
			startActivity(intent);
			return true;
		}
    };
}
