/*
 * Holds the settings of one menu action: title, title colour and size, background and width. The
 * two resource-id setters look up the string or drawable through the Context given at construction
 * and store the result. The other setters store values as given.
 */
package com.misanix.weipaipro.widget.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One action of a row's menu: title, colours, background and width.
 */
public class SwipeMenuItem {
	/**
	 * Only the resource-id setters read this.
	 */
	private final Context mContext;
	private String title;
	/**
	 * Colour, size and width are stored with no unit conversion, and each stays 0 until set.
	 */
	private int titleColor;
	private int titleSize;
	private Drawable background;
	private int width;

	public SwipeMenuItem(Context context) {
		mContext = context;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitle(int resId) {
		this.title = mContext.getString(resId);
	}

	public int getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setBackground(int resId) {
		this.background = mContext.getResources().getDrawable(resId);
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
