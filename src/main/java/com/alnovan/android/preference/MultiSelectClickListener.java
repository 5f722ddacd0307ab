/*
 * Toggles the tapped row's flag in the preference's checkedStates and hands that array to the
 * adapter. Nothing is saved until the dialog closes positively.
 */
package com.alnovan.android.preference;

import android.content.DialogInterface;
import android.widget.ListAdapter;

class MultiSelectClickListener implements DialogInterface.OnClickListener {

	private final ListAdapter adapter;
	final AdvanceMultiSelectListPreference preference;

	MultiSelectClickListener(final AdvanceMultiSelectListPreference preference, final ListAdapter adapter) {
		super();
		this.preference = preference;
		this.adapter = adapter;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// which is the row position, so it indexes checkedStates directly.
		preference.checkedStates[which] = !preference.checkedStates[which];
		((MultiChoiceAdapter) adapter).setCheckedStates(preference.checkedStates);
	}
}
