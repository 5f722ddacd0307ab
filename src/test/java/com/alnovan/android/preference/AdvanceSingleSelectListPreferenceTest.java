/*
 * Checks that an AdvanceSingleSelectListPreference given entries but no entryValues is built
 * without complaint and fails only when its dialog builder is prepared.
 */
package com.alnovan.android.preference;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdvanceSingleSelectListPreferenceTest {
	@Test(expected = IllegalStateException.class)
	public void entriesWithoutMatchingValuesThrowWhenTheDialogIsBuilt() {
		Context context = RuntimeEnvironment.getApplication();
		AdvanceSingleSelectListPreference preference = new AdvanceSingleSelectListPreference(context,
				Robolectric.buildAttributeSet().addAttribute(android.R.attr.entries, "@array/list_preference_entries").build());
		// The entries array resolves to two items, so construction and reading succeeded. The
		// expected exception must therefore come from the next line.
		assertEquals(2, preference.getEntries().length);
		preference.onPrepareDialogBuilder(new AlertDialog.Builder(context));
	}
}
