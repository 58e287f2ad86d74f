package com.misanix.weipaipro.ui;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/** Tab content of TabHostActivity: an empty view; the lists live in the tab's container fragment. */
public class DummyTabContent implements TabHost.TabContentFactory {
	private final Context context;

	public DummyTabContent(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		View view = new View(context);
		view.setMinimumHeight(0);
		return view;
	}
}
