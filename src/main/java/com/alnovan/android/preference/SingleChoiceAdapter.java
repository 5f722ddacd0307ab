/*
 * Builds the dialog rows for the single-select preference from arrays indexed by row position:
 * label, optional note and optional image. selectedPosition is seeded by the preference and
 * updated by SingleSelectClickListener, and it decides which single row is checked; -1 checks
 * none.
 */
package com.alnovan.android.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnovan.android.ViewResourceIds;

// Shows list entries with an optional note and image, checking the selected one.
class SingleChoiceAdapter extends ArrayAdapter<CharSequence> {
	private int layoutResId = 0;
	private CharSequence[] entryNotes = null;
	private Drawable[] entryImages = null;
	private int selectedPosition = -1;
	private static final String TAG = SingleChoiceAdapter.class.getSimpleName();

	public SingleChoiceAdapter(Context context, int layoutResId, CharSequence[] entries, CharSequence[] entryNotes, Drawable[] entryImages, int selectedPosition) {
		super(context, layoutResId, entries);
		this.layoutResId = layoutResId;
		this.entryNotes = entryNotes;
		this.entryImages = entryImages;
		this.selectedPosition = selectedPosition;
	}
	/**
	 * Only stores the position; rows already drawn keep their check until they are redrawn.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View rowView = convertView;
		// A recycled row is reused when offered. Every part is reset below, so content from its
		// earlier position is overwritten.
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

		// Every row is set explicitly, so a reused row that was checked at another position is
		// cleared.
		if (position == selectedPosition)
			entryItemText.setChecked(true);
		else
			entryItemText.setChecked(false);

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
