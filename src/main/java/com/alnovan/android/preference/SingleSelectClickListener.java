/*
 * Turns a tap on a row into an immediate choice. It records the row index in the preference and
 * the adapter, runs the preference's positive-button path, and then closes the dialog.
 */
package com.alnovan.android.preference;

import android.content.DialogInterface;
import android.widget.ListAdapter;

class SingleSelectClickListener implements DialogInterface.OnClickListener {

	private final ListAdapter adapter;
	final AdvanceSingleSelectListPreference preference;

	SingleSelectClickListener(final AdvanceSingleSelectListPreference preference, final ListAdapter adapter) {
		super();
		this.preference = preference;
		this.adapter = adapter;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int selectedIndex) {
		preference.selectedIndex = selectedIndex;
		((SingleChoiceAdapter) adapter).setSelectedPosition(preference.selectedIndex);
		preference.onClick(dialog, DialogInterface.BUTTON_POSITIVE);				// Acts as a positive button click.

		// Dismissing after the positive click is recorded lets onDialogClosed see a positive
		// result and save selectedIndex.
		dialog.dismiss();
	}
}
