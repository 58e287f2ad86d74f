/*
 * Mutable IMenuItem whose defaults are clickable, arrow shown, item shown, type 0
 * (MENU_TYPE_NORMAL), icon 0 and id -1. The adapters read it as follows: an icon above 0 is loaded
 * as a drawable, the type picks the row layout, the clickable flag decides selectability, and the
 * arrow flag toggles the forward image.
 */
package com.misanix.weipaipro.widget.menu;

public class MenuItem implements IMenuItem {
	private boolean mbClickable = true;
	private boolean mShowArrow = true;
	private boolean mShowMenuItem=true;
	private CharSequence mCharTitle;
	private CharSequence mCharSub;

	/**
	 * Drawable resource id for the title's left icon; 0 means none, since the adapters load only
	 * positive values.
	 */
	private int mRsidLeftDraw;
	private int mType = 0;

	private Object mUserData;

	/**
	 * Returned by getMenuId; stays -1 until setId is called.
	 */
	private int mId = -1;

	@Override
	public int getIcon() {
		return mRsidLeftDraw;
	}

	public void setIcon(int mRsidLeftDraw) {
		this.mRsidLeftDraw = mRsidLeftDraw;
	}

	@Override
	public boolean isClickable() {
		return mbClickable;
	}

	public void setClickable(boolean mbClickable) {
		this.mbClickable = mbClickable;
	}

	@Override
	public boolean ismShowArrow() {
		return mShowArrow;
	}

	public void setmShowArrow(boolean mShowArrow) {
		this.mShowArrow = mShowArrow;
	}

	@Override
	public CharSequence getTitle() {
		return mCharTitle;
	}

	public void setTitle(CharSequence mCharTitle) {
		this.mCharTitle = mCharTitle;
	}

	@Override
	public CharSequence getSub() {
		return mCharSub;
	}

	@Override
	public void setSub(CharSequence mCharSub) {
		this.mCharSub = mCharSub;
	}

	@Override
	public int getType() {
		return mType;
	}

	public void setType(int mType) {
		this.mType = mType;
	}

	@Override
	public Object getUserData() {
		return mUserData;
	}

	public void setUserData(Object mUserData) {
		this.mUserData = mUserData;
	}

	@Override
	public int getMenuId() {
		return mId;
	}

	public void setId(int mId) {
		this.mId = mId;
	}

	public void setmShowMenuItem(boolean mShowMenuItem) {
		this.mShowMenuItem = mShowMenuItem;
	}
	
	@Override
	public boolean ismShowMenuItem() {
		return mShowMenuItem;
	}
	
}
