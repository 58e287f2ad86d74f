/*
 * Keeps one row's menu actions in the order they were added, plus the Context they were built
 * with. SwipeMenuListView gives a new instance to the SwipeMenuCreator and then reads the items
 * back by index.
 */
package com.misanix.weipaipro.widget.swipemenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions of one row's menu, in order.
 */
public class SwipeMenu {
	private final Context mContext;
	/**
	 * Positions in this list are the indexes that getMenuItem takes and that
	 * OnMenuItemClickListener receives.
	 */
	private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public SwipeMenu(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public void removeMenuItem(SwipeMenuItem item) {
		mItems.remove(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}

	public SwipeMenuItem getMenuItem(int index) {
		return mItems.get(index);
	}
}
