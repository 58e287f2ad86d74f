package com.misanix.weipaipro.widget.menu;

/**
 * A child row of a menu group, known by its item id.
 */
public class MenuChildItem extends MenuEntry {

	public void setItemId(int itemId) {
		setMenuId(itemId);
	}

	public int getItemId() {
		return getMenuId();
	}
}
