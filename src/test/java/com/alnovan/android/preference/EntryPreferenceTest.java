/*
 * Builds an EntryPreference from matching entries and entryValues arrays and renders its row
 * twice. A value found in entryValues shows its entry text in the selected_data view, while a
 * value found in none hides the selected_data_container.
 */
package com.alnovan.android.preference;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovan.android.ViewResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntryPreferenceTest {
	@Test
	public void showsTheChosenEntryAndHidesAnUnknownValue() {
		Context context = RuntimeEnvironment.getApplication();
		EntryPreference preference = new EntryPreference(context, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.entries, "@array/list_preference_entries")
				.addAttribute(android.R.attr.entryValues, "@array/list_preference_entryvalues").build());
		// In these arrays the value "1" pairs with the entry "Alternate".
		preference.setValue("1");
		// A null convertView makes getView build a fresh row, with a LinearLayout as its parent.
		View row = preference.getView(null, new LinearLayout(context));
		assertEquals("Alternate", ((TextView) row.findViewById(ViewResourceIds.selected_data)).getText().toString());
		// "7" is not among the entry values, so there is no entry to show.
		preference.setValue("7");
		// The row is fetched again so that its visibility reflects the new value.
		row = preference.getView(null, new LinearLayout(context));
		assertEquals(View.GONE, row.findViewById(ViewResourceIds.selected_data_container).getVisibility());
	}
}
