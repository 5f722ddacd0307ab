package com.alnovan.android.app;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.alnovan.android.IntelligentBattery.R;

/**
 * Shows the app's preferences; the service follows their changes.
 */
public class SettingsActivity extends PreferenceActivity {
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.activity_preference);
		// Unticking every alert type hands null over; the previous choice stays saved.
		findPreference(getString(R.string.type_of_alerts_key)).setOnPreferenceChangeListener(
				new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				return newValue != null;
			}
		});
	}
}
