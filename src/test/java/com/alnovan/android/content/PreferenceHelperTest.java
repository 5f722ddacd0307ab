/*
 * Checks PreferenceHelper reads where a boolean flag key guards a value key. A missing flag
 * throws, a false flag returns the supplied default, and a true flag with no stored value throws
 * instead of falling back.
 */
package com.alnovan.android.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {
	@Test
	public void missingFlagOrValueThrowsInsteadOfFallingBack() {
		// Mode 0 is Context.MODE_PRIVATE, and the fresh "helper" file holds neither key.
		SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("helper", 0);
		try {
			PreferenceHelper.getIntPreference(preferences, "flag", "value", -1);
			fail();
		} catch (IllegalStateException expected) {
		}
		// commit() writes synchronously, so the following read sees the flag.
		preferences.edit().putBoolean("flag", false).commit();
		assertEquals(-1, PreferenceHelper.getIntPreference(preferences, "flag", "value", -1));
		preferences.edit().putBoolean("flag", true).commit();
		try {
			PreferenceHelper.getStringPreference(preferences, "flag", "value");
			fail();
		} catch (IllegalStateException expected) {
		}
	}
}
