package com.misanix.weipaipro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The comment input box; emoticons arrive as their text codes.
 */
public class EmoticonsEditText extends EditText {

	public EmoticonsEditText(Context context) {
		super(context);
	}

	public EmoticonsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmoticonsEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
