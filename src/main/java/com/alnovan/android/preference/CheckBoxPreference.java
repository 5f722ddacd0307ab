/*
 * Platform check box preference that changes only its row layout, to the app's common preference
 * layout.
 */
package com.alnovan.android.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.alnovan.android.LayoutResourceIds;

public class CheckBoxPreference extends android.preference.CheckBoxPreference {

	public CheckBoxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(LayoutResourceIds.preference);
	}
}
