/*
 * List preference base that gives each subclass the app's common row layout; subclasses rely on
 * setValue to refresh their row after a save.
 */
package com.alnovan.android.preference;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.alnovan.android.LayoutResourceIds;

public class BaseListPreference extends ListPreference {
	public BaseListPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(LayoutResourceIds.preference);
	}

	@Override
	public void setValue(final String value) {

		super.setValue(value);
		notifyChanged();	// Rebind the view so the new value is shown.
	}
}
