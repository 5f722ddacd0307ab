/*
 * List preference where the user checks several entries, each with an optional note and image, and
 * which stores the checked entry values as one '|'-separated string. checkedStates holds one flag
 * per entry. syncCheckedStates rebuilds it from the saved value before the row is bound and before
 * the dialog is built. MultiSelectClickListener toggles the flags while the dialog is open, and a
 * positive close joins the checked values and saves them through the change listener.
 */
package com.alnovan.android.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovan.android.LayoutResourceIds;
import com.alnovan.android.ViewResourceIds;

import java.util.Arrays;
import java.util.List;

public class AdvanceMultiSelectListPreference extends BaseListPreference {

	/**
	 * Package-visible so MultiSelectClickListener can toggle it. It is indexed like entries, and
	 * the same array is handed to the dialog's adapter, so toggles show in its rows.
	 */
	boolean[] checkedStates;
	private CharSequence[] entries = null;
	private CharSequence[] entryValues = null;
	private CharSequence[] entryNotes = null;
	private Drawable[] entryImages = null;

	private ViewGroup selectedDataContainer;
	private TextView selectedDataView;
	private TextView selectedDataNoteView;
	private ImageView selectedDataImageView;

	private static final String TAG = AdvanceMultiSelectListPreference.class.getSimpleName();

	public AdvanceMultiSelectListPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		entries = getEntries();
		entryValues = getEntryValues();
		checkedStates = new boolean[getEntries().length];

		// A resource id of 0 means the optional attribute is absent, and the array then stays
		// null.
		loadEntryNotes(attrs.getAttributeResourceValue("http://alnovan.com", "entryNotes", 0));
		loadEntryImages(attrs.getAttributeResourceValue("http://alnovan.com", "entryImages", 0));
	}

	private void syncCheckedStates() {
		final String values = getValue();	// The saved value lists the selected entry values separated by '|'.
		if (values != null) {
			final CharSequence[] entryValues = getEntryValues();
			// Whole values are compared, so a saved "a|bc" checks entries valued "a" and "bc" but
			// not "b". Entries not in the saved string are cleared, which drops any unsaved
			// toggles.
			final List asList = Arrays.asList(values.split("\\|"));
			for (int i = 0; i < entryValues.length; ++i) {
				if(asList.contains(entryValues[i])) {
					checkedStates[i] = true;
				}
				else {
					checkedStates[i] = false;
				}
			}
		}
		else {
			for (int i = 0; i < checkedStates.length; ++i) {
				checkedStates[i] = false;
			}
		}
	}

	public void loadEntryNotes(final int entryNotesResId) {
		if (entryNotesResId != 0) {
			entryNotes = getContext().getResources().getTextArray(entryNotesResId);
		}
	}
	public void loadEntryImages(final int entryImageIdsResId) {
		if (entryImageIdsResId != 0) {
			// The typed array lists drawable resource ids, and each drawable is stored at the same
			// index as its entry.
			final TypedArray ids = getContext().getResources().obtainTypedArray(entryImageIdsResId);
			final int imageCount = ids.length();
			entryImages = new Drawable[ids.length()];
			for(int i = 0; i < imageCount; ++i) {
				entryImages[i] = getContext().getResources().getDrawable(ids.getResourceId(i, 0));
			}
			ids.recycle();
		}
	}

	@Override
	protected void onBindView(final View view) {
		super.onBindView(view);
		// The row reflects what was saved, not toggles left from a cancelled dialog.
		syncCheckedStates();

		selectedDataView = (TextView) view.findViewById(ViewResourceIds.selected_data);
		selectedDataNoteView = (TextView) view.findViewById(ViewResourceIds.selected_data_note);
		selectedDataImageView = (ImageView) view.findViewById(ViewResourceIds.selected_data_image);
		selectedDataContainer = (ViewGroup) view.findViewById(ViewResourceIds.selected_data_container);

		CharSequence selectedData = null;
		// Checked labels are joined with newlines, so checks on "Red" and "Blue" give "Red\nBlue".
		// With nothing checked, selectedData stays null and the container is hidden.
		for (int i = 0; i < checkedStates.length; ++i) {
			if (checkedStates[i]) {
				if (selectedData == null) {
					selectedData = entries[i];
				}
				else {
					selectedData = selectedData + "\n" + entries[i];
				}
			}
		}
		if (selectedData != null) {
			selectedDataContainer.setVisibility(View.VISIBLE);
			selectedDataView.setText(selectedData);
		}
		else {
			selectedDataContainer.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDialogClosed(final boolean positiveResult) {
		// A negative close saves nothing; the toggles stay in checkedStates until the next sync
		// overwrites them.
		if (positiveResult && entryValues != null) {
			String value = null;
			for (int i = 0; i < entryValues.length; ++i) {
				if (checkedStates[i]) {
					if(value == null) {
						// Values are joined in entry order, so checked values "x" and "z" give
						// "x|z". With nothing checked, value stays null and null is offered and
						// saved.
						value = entryValues[i].toString();
					}
					else {
						value += "|" + entryValues[i].toString();
					}
				}
			}

			// The listener can veto. setValue in BaseListPreference also rebinds the row.
			if (callChangeListener(value)) {
				setValue(value);
			}
		}
	}

	@Override
	protected void onPrepareDialogBuilder(final AlertDialog.Builder builder) {
		if (entries == null || entryValues == null || entries.length != entryValues.length) {
			throw new IllegalStateException("ListPreference requires an entries array and an entryValues array. Also both the arrays must be of the same length.");
		}

		// The positive button is not removed here, unlike in the single-select preference, so
		// toggles are saved only through a positive close.
		syncCheckedStates();		// The adapter shows the checks of the saved value.
		MultiChoiceAdapter listAdapter = new MultiChoiceAdapter(getContext(), LayoutResourceIds.preference_dialog_advanceselectlist_item, entries, entryNotes, entryImages, checkedStates);
		// -1 makes the dialog itself check nothing; checks come from the adapter's checkedStates.
		builder.setSingleChoiceItems(listAdapter, -1, new MultiSelectClickListener(this, listAdapter));
	}
}
