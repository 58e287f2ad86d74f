/*
 * Adds nothing to TabPageIndicator; it uses the same tabs, tap handling and selection styling
 * unchanged.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Page titles over a ViewPager (see TabPageIndicator).
 */
public class TitlePageIndicator extends TabPageIndicator {

	public TitlePageIndicator(Context context) {
		super(context);
	}

	public TitlePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
