/*
 * Forces an exact height derived from the width the parent hands in, and leaves the width spec
 * untouched.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose height follows its width divided by a ratio, width:height (square when none is set).
 */
public class RationFrameLayout extends FrameLayout {
	private float mRatio = 1f;

	public RationFrameLayout(Context context) {
		super(context);
	}

	public RationFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RationFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setRatio(float ratio) {
		mRatio = ratio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		// Example: width 300 and ratio 1.5 give a height of 200, and the cast truncates any
		// fraction. A zero width or a ratio of zero or less leaves the parent's height spec as it
		// is.
		if (width > 0 && mRatio > 0) {
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (width / mRatio), View.MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
