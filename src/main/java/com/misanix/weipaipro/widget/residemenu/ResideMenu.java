package com.misanix.weipaipro.widget.residemenu;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A side menu behind the page: openMenu and closeMenu show and hide it and tell the
 * OnMenuListener.
 */
public class ResideMenu extends FrameLayout {

	public interface OnMenuListener {
		void openMenu();

		void closeMenu();
	}

	private OnMenuListener mListener;
	private boolean mOpened;

	public ResideMenu(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public void setMenuListener(OnMenuListener listener) {
		mListener = listener;
	}

	public boolean isOpened() {
		return mOpened;
	}

	public void openMenu() {
		mOpened = true;
		setVisibility(VISIBLE);
		if (mListener != null) {
			mListener.openMenu();
		}
	}

	public void closeMenu() {
		mOpened = false;
		setVisibility(GONE);
		if (mListener != null) {
			mListener.closeMenu();
		}
	}
}
