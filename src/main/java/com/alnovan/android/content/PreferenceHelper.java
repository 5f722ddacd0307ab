/*
 * Static readers for SharedPreferences values that are gated by a boolean flag key. Each gated
 * getter first requires the flag key to exist and reads the value only when the flag is true.
 * Otherwise it returns the fallback, which is otherwise or null. A missing key, whether flag or
 * value, throws IllegalStateException rather than falling back.
 */
package com.alnovan.android.content;

import android.content.SharedPreferences;

public class PreferenceHelper {
	public static int getIntPreference(final SharedPreferences sharedPreferences, final String flagKey, final String key, final int otherwise) {
		int value = otherwise;
		checkKeyExists(sharedPreferences, flagKey);
		if (getBooleanPreference(sharedPreferences, flagKey)) {
			checkKeyExists(sharedPreferences, key);
			// The default passed here is never used, because the key's existence was just checked.
			value = sharedPreferences.getInt(key, otherwise);
		}
		return value;
	}

	public static String getStringPreference(final SharedPreferences sharedPreferences, final String flagKey, final String key) {
		String value = null;
		checkKeyExists(sharedPreferences, flagKey);
		if (getBooleanPreference(sharedPreferences, flagKey)) {
			checkKeyExists(sharedPreferences, key);
			value = sharedPreferences.getString(key, null);
		}
		return value;
	}

	public static void checkKeyExists(final SharedPreferences sharedPreferences, final String key) {
		if (sharedPreferences.contains(key) == false) {
			throw new IllegalStateException("The Preference " + key + " does not exists.");
		}
	}

	public static boolean getBooleanPreference(final SharedPreferences sharedPreferences, final String key) {
		checkKeyExists(sharedPreferences, key);
		return sharedPreferences.getBoolean(key, false);
	}

	public static String[] getStringArrayPreference(final SharedPreferences sharedPreferences, final String flagKey, final String key) {
		String value = null;
		checkKeyExists(sharedPreferences, flagKey);
		if (getBooleanPreference(sharedPreferences, flagKey)) {
			checkKeyExists(sharedPreferences, key);
			value = sharedPreferences.getString(key, null);
		}
		// The pipe is escaped because split takes a regex, so "a|b|c" gives {"a","b","c"}. A false
		// flag yields null.
		return value != null ? value.split("\\|") : null;
	}
}
