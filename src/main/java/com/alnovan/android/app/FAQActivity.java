/*
 * Shows the faq_content string array as a list, one row per string, with HtmlListAdapter filling
 * the item view of each list_item_any row.
 */
package com.alnovan.android.app;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockListActivity;
import com.alnovan.android.ContentResourceIds;
import com.alnovan.android.LayoutResourceIds;
import com.alnovan.android.ViewResourceIds;
import com.alnovan.android.widget.HtmlListAdapter;

/**
 * Lists the FAQ items, which are HTML formatted.
 */
public class FAQActivity extends SherlockListActivity {
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the adapter so the list comes from activity_list_any rather than from a
		// default list layout.
		setContentView(LayoutResourceIds.activity_list_any);
		setListAdapter(new HtmlListAdapter(this, LayoutResourceIds.list_item_any, ViewResourceIds.item,
				getResources().getStringArray(ContentResourceIds.faq_content)));
	}
}
