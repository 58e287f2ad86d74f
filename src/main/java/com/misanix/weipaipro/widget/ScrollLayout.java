/*
 * Keeps at most one child visible. snapToScreen clamps the index into the child range, stores it
 * and sets every other child to GONE. After inflation the stored screen, 0 at first, is shown.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Screens stacked in one place; snapToScreen shows one of them.
 */
public class ScrollLayout extends FrameLayout {
	private int mCurScreen;

	public ScrollLayout(Context context) {
		super(context);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void snapToScreen(int screen) {
		// With no children the clamp yields 0 and the loop does nothing.
		mCurScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(i == mCurScreen ? VISIBLE : GONE);
		}
	}

	public int getCurScreen() {
		return mCurScreen;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		snapToScreen(mCurScreen);
	}
}
