/*
 * Dialog preference that picks an integer in [min, max] with a seek bar and persists it as an int.
 * The bar runs from 0 to max - min, and progress p maps to the value p + min. Dragging updates
 * currentValue and the dialog label live, and onDialogClosed then saves or discards the value. The
 * row shows the value with its unit, optionally through a format message.
 */
package com.alnovan.android.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnovan.android.LayoutResourceIds;
import com.alnovan.android.ViewResourceIds;

public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Holds the dragged value while the dialog is open; otherwise it matches the persisted int.
	 */
	private int currentValue;
	private int min = 0;
	private int max = 100;
	private String unit = null;
	private String selectedDataMessage = null;

	private TextView selectedDataView = null;
	private ViewGroup selectedDataContainer = null;
	private TextView valueView = null;

	private static final String TAG = SeekBarPreference.class.getSimpleName();

	public SeekBarPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(LayoutResourceIds.preference);
		setDialogLayoutResource(LayoutResourceIds.preference_dialog_seekbar);
		// max comes from the platform's max attribute, while min, unit and selectedDataMessage
		// come from custom attributes.
		max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", max);
		min = attrs.getAttributeIntValue("http://alnovan.com", "min", min);
		unit = attrs.getAttributeValue("http://alnovan.com", "unit");
		if (unit == null) {
			// An absent unit becomes empty, so it can always be appended.
			unit = "";
		}
		selectedDataMessage = attrs.getAttributeValue("http://alnovan.com", "selectedDataMessage");
	}

	public int getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(final int newValue) {
		currentValue = newValue;
		persistInt(currentValue);
		// Rebinds the row so its summary shows the new value.
		notifyChanged();
	}

	@Override
	protected void onBindDialogView(final View view) {
		super.onBindDialogView(view);
		SeekBar seekBar = (SeekBar) view.findViewById(ViewResourceIds.seekbar);
		valueView =  (TextView) view.findViewById(ViewResourceIds.value);
		TextView minValueView = (TextView) view.findViewById(ViewResourceIds.min_value);
		TextView maxValueView = (TextView) view.findViewById(ViewResourceIds.max_value);

		// Initialize state
		currentValue = getPersistedInt(currentValue);
		// Example: min 10, max 50 and a saved 30 give a bar of length 40 at progress 20.
		seekBar.setMax(max - min);
		seekBar.setProgress(currentValue - min);
		valueView.setText(Integer.toString(currentValue) + unit);
		minValueView.setText(Integer.toString(min) + unit);
		maxValueView.setText(Integer.toString(max) + unit);

		// Set listeners
		seekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	protected void onBindView(final View view) {
		super.onBindView(view);
		selectedDataView = (TextView) view.findViewById(ViewResourceIds.selected_data);
		selectedDataContainer = (ViewGroup) view.findViewById(ViewResourceIds.selected_data_container);

		final int selectedData = getCurrentValue();
		// A value outside [min, max] hides the summary.
		if (selectedData >= min && selectedData <= max) {
			selectedDataContainer.setVisibility(View.VISIBLE);
			if (selectedDataMessage != null) {
				// The message is a format string whose placeholder takes the value as a string,
				// and the unit goes after the formatted text, so "Every %s" with 5 and unit "s"
				// gives "Every 5s".
				selectedDataView.setText(String.format(selectedDataMessage, Integer.toString(selectedData)) + unit);
			}
			else {
				selectedDataView.setText(Integer.toString(selectedData) + unit);
			}
		}
		else {
			selectedDataContainer.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDialogClosed(final boolean positiveResult) {
		// Dragging already changed currentValue. A cancelled or refused value is not persisted, and
		// the persisted value is restored.
		super.onDialogClosed(positiveResult);

		if (positiveResult) {
			final int newValue = getCurrentValue();
			if (callChangeListener(newValue)) {
				setCurrentValue(newValue);
			}
		}
		currentValue = getPersistedInt(currentValue);
	}

	@Override
	protected Object onGetDefaultValue(final TypedArray a, final int index) {
		// The XML default is read as an integer, falling back to min when it is not given.
		return a.getInteger(index, min);
	}

	// SeekBar.OnSeekBarChangeListener

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// This is the inverse of the bar mapping, so progress 20 with min 10 gives 30. valueView
		// is set only once the dialog view is bound.
		currentValue = progress + min;
		valueView.setText(Integer.toString(currentValue) + unit);
	}
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	protected void onSetInitialValue(final boolean restoreValue, final Object defaultValue) {
		// Either way the value is persisted again and the row rebinds.
		setCurrentValue(restoreValue ? getPersistedInt(currentValue) : (Integer) defaultValue);
	}
}
