/*
 * Friend list row that inflates its icon, name and checkbox into itself and exposes the checkbox's
 * state through Checkable, so a list in choice mode can mark the row by calling setChecked,
 * isChecked and toggle.
 */
package com.misanix.weipaipro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.FriendBean;

public class FriendItemUI extends LinearLayout implements Checkable {
	private ImageView micon;
	private TextView mtv_firstname;
	private CheckBox mchbChoice;

	public FriendItemUI(Context context) {
		super(context);
		init();
	}

	public FriendItemUI(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FriendItemUI(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Every constructor calls this, so the child views are found before any setter can use them.
	 */
	private void init() {
		inflate(getContext(), R.layout.friends_item, this);
		micon = (ImageView) findViewById(R.id.friends_icon);
		mtv_firstname = (TextView) findViewById(R.id.friends_firstname);
		mchbChoice = (CheckBox) findViewById(R.id.chk_choice);
	}

	public void setChoiceModel(boolean enable) {
		// GONE hides the checkbox without reserving its space, and its checked state stays as it
		// was.
		mchbChoice.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setFriend(FriendBean friend) {
	}

	@Override
	public void setChecked(boolean checked) {
		mchbChoice.setChecked(checked);
	}

	@Override
	public boolean isChecked() {
		return mchbChoice.isChecked();
	}

	@Override
	public void toggle() {
		mchbChoice.toggle();
	}
}
