/*
 * Adds nothing to TextView; it passes both constructors through, so it can be made in code or from
 * layout XML.
 */
package com.misanix.weipaipro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The TextView of the user diary counters. */
public class CustomTextView extends TextView {
	public CustomTextView(Context context) {
		super(context);
	}

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
