package com.misanix.weipaipro.widget.menu;

/**
 * A menu row with an id and a value. A value that is a state code ("0:1", e.g. of the update row) is
 * kept as user data only; any other text value is shown as the row's subtitle.
 */
public class MenuEntry extends MenuItem {

	public void setMenuId(int id) {
		setId(id);
	}

	public void setShowArrow(boolean show) {
		setmShowArrow(show);
	}

	public void setEnabled(boolean enabled) {
		setClickable(enabled);
	}

	public void setValue(Object value) {
		setUserData(value);
	}

	public boolean isStateValue() {
		return getUserData() instanceof String && ((String) getUserData()).matches("\\d+:\\d+");
	}

	@Override
	public CharSequence getSub() {
		CharSequence sub = super.getSub();
		if ((sub == null || sub.length() == 0) && getUserData() instanceof String && !isStateValue()) {
			return (String) getUserData();
		}
		return sub;
	}
}
