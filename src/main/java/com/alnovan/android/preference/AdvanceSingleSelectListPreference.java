/*
 * List preference whose entries can carry an optional note and image, where one tap picks an entry
 * and saves it. selectedIndex holds the dialog's pick. onPrepareDialogBuilder seeds it from the
 * saved value, SingleSelectClickListener overwrites it on a tap, and onDialogClosed saves that
 * entry's value through the change listener. The row shows the chosen label, plus its note and
 * image when those arrays exist.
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

public class AdvanceSingleSelectListPreference extends BaseListPreference {

	/**
	 * Package-visible so SingleSelectClickListener can write it; -1 means there is no pick.
	 */
	int selectedIndex = -1;
	private CharSequence[] entries = null;
	private CharSequence[] entryValues = null;
	private CharSequence[] entryNotes = null;
	private Drawable[] entryImages = null;

	private ViewGroup selectedDataContainer;
	private TextView selectedDataView;
	private TextView selectedDataNoteView;
	private ImageView selectedDataImageView;

	private static final String TAG = AdvanceSingleSelectListPreference.class.getSimpleName();

	public AdvanceSingleSelectListPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		entries = getEntries();
		entryValues = getEntryValues();

		// A resource id of 0 means the optional attribute is absent, and the array then stays
		// null.
		loadEntryNotes(attrs.getAttributeResourceValue("http://alnovan.com", "entryNotes", 0));
		loadEntryImages(attrs.getAttributeResourceValue("http://alnovan.com", "entryImages", 0));
	}

	public void loadEntryNotes(final int entryNotesResId) {
		if (entryNotesResId != 0) {
			entryNotes = getContext().getResources().getTextArray(entryNotesResId);
		}
	}
	public void loadEntryImages(final int entryImageIdsResId) {
		if (entryImageIdsResId != 0) {
			final TypedArray ids = getContext().getResources().obtainTypedArray(entryImageIdsResId);
			final int imageCount = ids.length();
			entryImages = new Drawable[ids.length()];
			for(int i = 0; i < imageCount; ++i) {
				// Each image is stored at the same index as its entry.
				entryImages[i] = getContext().getResources().getDrawable(ids.getResourceId(i, 0));
			}
			ids.recycle();
		}
	}

	@Override
	protected void onBindView(final View view) {
		super.onBindView(view);

		selectedDataView = (TextView) view.findViewById(ViewResourceIds.selected_data);
		selectedDataNoteView = (TextView) view.findViewById(ViewResourceIds.selected_data_note);
		selectedDataImageView = (ImageView) view.findViewById(ViewResourceIds.selected_data_image);
		selectedDataContainer = (ViewGroup) view.findViewById(ViewResourceIds.selected_data_container);

		// getEntry gives the label of the saved value, or null when nothing matches; null hides
		// the whole container.
		CharSequence selectedData = getEntry();
		if (selectedData != null) {
			selectedDataContainer.setVisibility(View.VISIBLE);
			selectedDataView.setText(selectedData);
			if (entryNotes != null) {
				selectedDataNoteView.setVisibility(View.VISIBLE);
				// The note and image are looked up by the saved value's position in entryValues,
				// so those arrays must line up with entries.
				selectedDataNoteView.setText(entryNotes[findIndexOfValue(getValue())]);
			}
			else {
				selectedDataNoteView.setVisibility(View.GONE);
			}
			// ImageView:
			if (entryImages != null) {
				selectedDataImageView.setVisibility(View.VISIBLE);
				selectedDataImageView.setImageDrawable(entryImages[findIndexOfValue(getValue())]);
			}
			else {
				selectedDataImageView.setVisibility(View.GONE);
			}
		}
		else {
			selectedDataContainer.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDialogClosed(final boolean positiveResult) {
		// If there is no tap and the saved value is not in entryValues, selectedIndex is -1 and
		// nothing is saved.
		if (positiveResult && selectedIndex >= 0 && entryValues != null) {
			final String value = entryValues[selectedIndex].toString();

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

		// findIndexOfValue returns -1 for a missing value, so the adapter checks no row.
		selectedIndex = findIndexOfValue(getValue());
		SingleChoiceAdapter listAdapter = new SingleChoiceAdapter(getContext(), LayoutResourceIds.preference_dialog_advanceselectlist_item, entries, entryNotes, entryImages, selectedIndex);
		// -1 keeps the dialog from checking any row itself; the adapter draws the check from
		// selectedIndex.
		builder.setSingleChoiceItems(listAdapter, -1, new SingleSelectClickListener(this, listAdapter));
		builder.setPositiveButton(null, null);			// No OK button; a click on an item closes the dialog.
	}
}
