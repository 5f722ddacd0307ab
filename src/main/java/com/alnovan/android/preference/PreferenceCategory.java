/*
 * Platform preference category whose only change is its row layout, which is replaced by the app's
 * category layout.
 */
package com.alnovan.android.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.alnovan.android.LayoutResourceIds;

public class PreferenceCategory extends android.preference.PreferenceCategory {

	public PreferenceCategory(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(LayoutResourceIds.preference_category);
	}
}
