/*
 * Puts a grouped menu on top of MenuGroupAdapter and reports one child view type, so the base
 * class draws every child as its normal row. After the base row is built, an entry whose
 * isStateValue is true gets its android.R.id.text2 subtitle set to the version text, or to the
 * hint text when that is empty. setVersionText and setHintText only store the strings and notify
 * nothing, so a new value shows the next time the rows are drawn.
 */
package com.misanix.weipaipro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misanix.weipaipro.widget.menu.IMenuItem;
import com.misanix.weipaipro.widget.menu.MenuChildItem;
import com.misanix.weipaipro.widget.menu.MenuEntry;
import com.misanix.weipaipro.widget.menu.MenuGroup;
import com.misanix.weipaipro.widget.menu.MenuGroupAdapter;

/**
 * The grouped settings menu. Every row is drawn as a normal row; the row whose value is a state
 * code (the update row) shows the version text, or else the hint text, as its subtitle.
 */
public class MenuAdapter extends MenuGroupAdapter {
	private String mVersionText;
	private String mHintText;

	public MenuAdapter() {
	}

	public MenuAdapter(Context context, Object owner) {
	}

	public void addGroup(MenuGroup group) {
		addMenuGroup(group);
	}

	public MenuChildItem getChildItem(int groupPosition, int childPosition) {
		return (MenuChildItem) getChild(groupPosition, childPosition);
	}

	public MenuEntry getChildEntry(int groupPosition, int childPosition) {
		return (MenuEntry) getChild(groupPosition, childPosition);
	}

	public void setVersionText(String text) {
		mVersionText = text;
	}

	public void setHintText(String text) {
		mHintText = text;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// Every child reports the same type, which matches the count of 1 below; a type outside 0
		// to count-1 would break the list's view recycling.
		return IMenuItem.MENU_TYPE_NORMAL;
	}

	@Override
	public int getChildTypeCount() {
		return 1;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		IMenuItem item = getChild(groupPosition, childPosition);
		if (item instanceof MenuEntry && ((MenuEntry) item).isStateValue()) {
			// TextUtils.isEmpty treats null and "" alike, so a null version and a hint of "Check"
			// shows "Check".
			String text = !TextUtils.isEmpty(mVersionText) ? mVersionText : mHintText;
			// The base row must hold a TextView with id text2, or sub is null when setText is
			// called.
			TextView sub = (TextView) view.findViewById(android.R.id.text2);
			sub.setText(text);
			// When both strings are empty the subtitle line is removed rather than left blank.
			sub.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		}
		return view;
	}
}
