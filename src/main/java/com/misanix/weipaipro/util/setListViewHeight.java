/*
 * Measures each adapter row without constraints, sums the heights plus one divider between each
 * pair of rows, and sets the total as the ListView's layout height.
 */
package com.misanix.weipaipro.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Sizes a ListView inside a ScrollView to show all its rows. */
public class setListViewHeight {
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// For example, three rows of 40 px with 2 px dividers give 120 + 4 = 124 px. Math.max
		// keeps an empty adapter at 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
