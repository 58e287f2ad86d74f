package com.misanix.weipaipro.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A title bar; its left and right image buttons report clicks to these listeners. */
public class HeaderLayout extends LinearLayout {
	public interface onLeftImageButtonClickListener {
		void onClick();
	}

	public interface onRightImageButtonClickListener {
		void onClick();
	}

	public HeaderLayout(Context context) {
		super(context);
	}

	public HeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
