/*
 * List preference that keeps the platform list dialog and only changes the row. The row shows the
 * label of the saved entry, and that area is hidden when there is none.
 */
package com.alnovan.android.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnovan.android.ViewResourceIds;

public class EntryPreference extends BaseListPreference {

	private TextView selectedDataView;
	private ViewGroup selectedDataContainer;

	private static final String TAG = EntryPreference.class.getSimpleName();

	public EntryPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBindView(final View view) {
		super.onBindView(view);
		selectedDataView = (TextView) view.findViewById(ViewResourceIds.selected_data);
		selectedDataContainer = (ViewGroup) view.findViewById(ViewResourceIds.selected_data_container);

		// getEntry maps the saved value to its label and gives null when nothing is saved or the
		// value is not in entryValues.
		final CharSequence selectedData = getEntry();
		if (selectedData != null) {
			selectedDataContainer.setVisibility(View.VISIBLE);
			selectedDataView.setText(selectedData);
		}
		else {
			selectedDataContainer.setVisibility(View.GONE);
		}
	}
}
