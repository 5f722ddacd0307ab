/*
 * Builds the dialog rows for the multi-select preference. Each row shows its entry label with the
 * theme's multiple-choice check mark, ticked from checkedStates, plus the note and image at the
 * same position when those arrays are given. checkedStates is the same array the preference and
 * its click listener work on, so rows drawn later show the current checks.
 */
package com.alnovan.android.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovan.android.ViewResourceIds;

class MultiChoiceAdapter extends ArrayAdapter<CharSequence> {
	private int layoutResId = 0;
	private CharSequence[] entryNotes = null;
	private Drawable[] entryImages = null;
	/**
	 * Indexed by row position, so it needs at least one flag per entry.
	 */
	private boolean[] checkedStates;
	private static final String TAG = MultiChoiceAdapter.class.getSimpleName();

	public MultiChoiceAdapter(Context context, int layoutId, CharSequence[] entries, CharSequence[] entryNotes, Drawable[] entryImages, boolean[] checkedStates) {
		super(context, layoutId, entries);
		this.layoutResId = layoutId;
		this.entryNotes = entryNotes;
		this.entryImages = entryImages;
		this.checkedStates = checkedStates;
	}
	/**
	 * Only replaces the array that getView reads; it does not ask the list to redraw.
	 */
	public void setCheckedStates(boolean[] checkedStates) {
		this.checkedStates = checkedStates;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View rowView = convertView;
		// A recycled row is reused when offered. Every part of the row is reset below, so content
		// from its earlier position is overwritten.
		if (rowView == null) {
			rowView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, parent, false);
		}

		ImageView entryImageView = (ImageView) rowView.findViewById(ViewResourceIds.entry_image);
		if (entryImages != null) {
			entryImageView.setVisibility(View.VISIBLE);
			entryImageView.setImageDrawable(entryImages[position]);
		}
		else {
			entryImageView.setVisibility(View.GONE);
		}

		CheckedTextView entryItemText = (CheckedTextView) rowView.findViewById(ViewResourceIds.entry);
		entryItemText.setText(getItem(position));

		// Use the theme's multiple choice check mark.
		final TypedArray multiSel = getContext().getTheme().obtainStyledAttributes(new int[] { android.R.attr.listChoiceIndicatorMultiple });
		entryItemText.setCheckMarkDrawable(multiSel.getDrawable(0));
		// The typed array is recycled once its drawable has been taken.
		multiSel.recycle();

		// The check is set both ways, because a reused row may still be ticked from its earlier
		// position.
		if (checkedStates[position]) entryItemText.setChecked(true); else entryItemText.setChecked(false);

		TextView entryNoteView = (TextView) rowView.findViewById(ViewResourceIds.entry_note);
		if (entryNotes != null) {
			entryNoteView.setVisibility(View.VISIBLE);
			entryNoteView.setText(entryNotes[position]);
		}
		else {
			entryNoteView.setVisibility(View.GONE);
		}

		return rowView;
	}
}
