/*
 * Array adapter that renders each string item as HTML inside a chosen TextView of a chosen row
 * layout.
 */
package com.alnovan.android.widget;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class HtmlListAdapter extends ArrayAdapter<String> {
	private int layoutResId;
	/**
	 * View id of the TextView in each row that receives the rendered text.
	 */
	private int textId;

	public HtmlListAdapter(final Context c, final int layoutResId, final int textId, final String[] strings) {
		super(c, layoutResId, strings);
		this.layoutResId = layoutResId;
		this.textId = textId;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when none is offered for reuse.
			convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, parent, false);
		}
		// Items are HTML formatted.
		final String item = getItem(position);
		// A null item skips setText, so the row keeps whatever text it already has.
		if (item != null) {
			((TextView) convertView.findViewById(textId)).setText(Html.fromHtml(item));
		}
		return convertView;
	}
}
