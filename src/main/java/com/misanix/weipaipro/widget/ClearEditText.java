/*
 * The tap test runs only on ACTION_UP when a right-hand compound drawable is set, and only over
 * the right padding area that the drawable sits in.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text box that empties itself when its right-hand clear icon is tapped.
 */
public class ClearEditText extends EditText {

	public ClearEditText(Context context) {
		super(context);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Index 2 of the compound drawables is the right-hand drawable.
		Drawable clear = getCompoundDrawables()[2];
		if (clear != null && event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
			return true;
		}
		// Every other touch, including the down event of a clear tap, gets the normal text-box
		// handling.
		return super.onTouchEvent(event);
	}
}
