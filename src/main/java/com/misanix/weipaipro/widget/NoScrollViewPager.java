/*
 * Extends the support ViewPager with a single flag, set through setNoScroll, that refuses every
 * touch event in both interception and handling, so a finger drag no longer turns pages.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off (pages then change only in code).
 */
public class NoScrollViewPager extends ViewPager {
	private boolean mNoScroll;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		mNoScroll = noScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !mNoScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return !mNoScroll && super.onTouchEvent(ev);
	}

	@Override
	public void setCurrentItem(int item) {
		// With the flag set, page changes from code jump without animation; otherwise they scroll
		// smoothly.
		super.setCurrentItem(item, !mNoScroll);
	}
}
