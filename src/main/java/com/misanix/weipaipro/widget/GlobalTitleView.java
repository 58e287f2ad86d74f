/*
 * The constructor lays out all four children in code. The back and more buttons are 48 dp squares,
 * and the bar's minimum height is the same 48 dp. The "more" icon and the text button are both
 * aligned to the right edge and both start hidden. Callers show one of them, because showing both
 * places them on top of each other. The setters only change visibility, text, images or click
 * listeners of these children.
 */
package com.misanix.weipaipro.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar of the "activity" version's pages: a back button (finishes the Activity), a
 * centred title, and on the right either a "more" icon or a text button.
 */
public class GlobalTitleView extends RelativeLayout {
	private final TextView mTitle;
	private final ImageView mBackBtn;
	private final ImageView mMoreBtn;
	private final Button mRightDiyBtn;

	public GlobalTitleView(Context context) {
		this(context, null);
	}

	public GlobalTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackground(new ColorDrawable(0xffffffff));
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		setMinimumHeight(size);
		mBackBtn = new ImageView(context);
		mBackBtn.setImageResource(android.R.drawable.ic_menu_revert);
		mBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Outside an Activity context the back button does nothing.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
		LayoutParams lp = new LayoutParams(size, size);
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.addRule(CENTER_VERTICAL);
		addView(mBackBtn, lp);
		mTitle = new TextView(context);
		mTitle.setTextSize(18);
		mTitle.setGravity(Gravity.CENTER);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(mTitle, lp);
		mMoreBtn = new ImageView(context);
		mMoreBtn.setVisibility(GONE);
		lp = new LayoutParams(size, size);
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.addRule(CENTER_VERTICAL);
		addView(mMoreBtn, lp);
		mRightDiyBtn = new Button(context);
		// The resource id lets other code find this button by id.
		mRightDiyBtn.setId(com.misanix.weipaipro.R.id.global_title_right_custom_btn);
		mRightDiyBtn.setVisibility(GONE);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.addRule(CENTER_VERTICAL);
		addView(mRightDiyBtn, lp);
	}

	public void setTitle(int resId) {
		mTitle.setText(resId);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public TextView getmTitle() {
		return mTitle;
	}

	public void setBackVisible(boolean visible) {
		mBackBtn.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setMoreBtnVisible(boolean visible) {
		mMoreBtn.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setMoreBtnSrc(int resId) {
		mMoreBtn.setImageResource(resId);
	}

	public void setOnMoreBtnClick(OnClickListener listener) {
		mMoreBtn.setOnClickListener(listener);
	}

	public void setRightDiyBtnVisible(boolean visible) {
		mRightDiyBtn.setVisibility(visible ? VISIBLE : GONE);
	}

	/** Sets the right text button's text and shows it. */
	public void setRightDiyBtnText(String text) {
		mRightDiyBtn.setText(text);
		mRightDiyBtn.setVisibility(VISIBLE);
	}

	public void setRightDiyBtnTextColor(int color) {
		mRightDiyBtn.setTextColor(color);
	}

	public void setRightDiyBtnOnClickListener(OnClickListener listener) {
		mRightDiyBtn.setOnClickListener(listener);
	}
}
