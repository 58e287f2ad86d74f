package com.misanix.weipaipro.adapter;

import android.content.Context;

import com.misanix.weipaipro.widget.menu.IconMenuItem;
import com.misanix.weipaipro.widget.menu.MenuAdapter;
import com.misanix.weipaipro.widget.menu.MenuGroup;
import com.misanix.weipaipro.widget.menu.MenuGroupAdapter;

/**
 * The "mine" page menu: one group holding the icon items of the given flat menu adapter.
 */
public class MyListAdapter extends MenuGroupAdapter {

	public MyListAdapter(Context context, Object owner) {
	}

	public void setMenuAdapter(MenuAdapter menuAdapter) {
		clear();
		MenuGroup group = new MenuGroup();
		for (int i = 0; i < menuAdapter.getCount(); i++) {
			group.addSubMenu(menuAdapter.getItem(i));
		}
		addMenuGroup(group);
	}

	public IconMenuItem getChildItem(int groupPosition, int childPosition) {
		return (IconMenuItem) getChild(groupPosition, childPosition);
	}
}
