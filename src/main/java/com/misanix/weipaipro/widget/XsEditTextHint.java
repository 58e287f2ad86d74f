package com.misanix.weipaipro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text box of the login and register forms (its hint and error are the EditText's).
 */
public class XsEditTextHint extends EditText {

	public XsEditTextHint(Context context) {
		super(context);
	}

	public XsEditTextHint(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XsEditTextHint(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
