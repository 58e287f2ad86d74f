package com.misanix.weipaipro.widget.menu;

/**
 * A menu row with an icon, known by its id.
 */
public class IconMenuItem extends MenuItem {

	public int getId() {
		return getMenuId();
	}

	public void setEnabled(boolean enabled) {
		setClickable(enabled);
	}

	public void setVisible(boolean visible) {
		setmShowMenuItem(visible);
	}
}
