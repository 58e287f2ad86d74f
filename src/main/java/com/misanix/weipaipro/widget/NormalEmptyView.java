/*
 * Shows one centred TextView whose message follows a state code. The constructor starts in the
 * loading state. setEmptyType stores the code, which getEmptyType returns, and swaps the text.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page shown instead of a list: type 1 loading, 2 failure (tap to retry through the click
 * listener), 3 nothing here.
 */
public class NormalEmptyView extends LinearLayout {
	public static final int TYPE_LOADING = 1;
	public static final int TYPE_ERROR = 2;
	public static final int TYPE_EMPTY = 3;

	private final TextView mText;
	private int mEmptyType;

	public NormalEmptyView(Context context) {
		this(context, null);
	}

	public NormalEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		mText = new TextView(context);
		addView(mText);
		setEmptyType(TYPE_LOADING);
	}

	public int getEmptyType() {
		return mEmptyType;
	}

	public void setEmptyType(int type) {
		mEmptyType = type;
		switch (type) {
		case TYPE_LOADING:
			mText.setText("正在加载...");
			break;
		case TYPE_ERROR:
			mText.setText("网络不给力，点击重试");
			break;
		// Any code other than 1 or 2 shows the empty-content message, including 3 and any unknown
		// value.
		default:
			mText.setText("暂无内容");
			break;
		}
	}
}
