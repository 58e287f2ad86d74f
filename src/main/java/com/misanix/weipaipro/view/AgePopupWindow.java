/*
 * Presents a popup with an age wheel and, when the submit button is pressed, passes the wheel's
 * age to the registered OnAgeSelectListener and closes. The constructor inflates the layout, wires
 * the button, builds a WheelAge over the picker view with the screen height, sets the upper age
 * bound from the current year and initializes the wheel with 1. The five-argument showAtLocation
 * initializes the wheel again with a caller-given default age before showing.
 */
package com.misanix.weipaipro.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.lib.ScreenInfo;
import com.bigkoo.pickerview.lib.WheelAge;
import com.misanix.weipaipro.R;

import java.util.Calendar;

public class AgePopupWindow extends PopupWindow implements OnClickListener {

	private View rootView;
	private static final String TAG_CANCEL = "cancel";
	private static final String TAG_SUBMIT = "submit";

	private View btnSubmit;
	WheelAge wheelAge;

	public AgePopupWindow(Context context) {
		super(context);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setAnimationStyle(R.style.timepopwindow_anim_style);
		rootView = LayoutInflater.from(context).inflate(R.layout.pw_age, null);
		btnSubmit = rootView.findViewById(R.id.btnSubmit);
		btnSubmit.setTag(TAG_SUBMIT);
		btnSubmit.setOnClickListener(this);
		View agepickerview = rootView.findViewById(R.id.agepicker);
		// The context must be an Activity, or this cast throws ClassCastException.
		ScreenInfo screenInfo = new ScreenInfo((Activity) context);

		wheelAge = new WheelAge(agepickerview);
		wheelAge.screenheight = screenInfo.getHeight();

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int year = calendar.get(Calendar.YEAR);
		// The upper bound counts the years from 1990 to the current year inclusive, which is the
		// current year minus 1989.
		WheelAge.setEND_AGE(year - 1990 + 1);
		wheelAge.setPicker(1); // 初始化
		setContentView(rootView);
	}

	public void setRange(int START_AGE, int END_AGE) {
		// These setters are static, so the range is shared by every age popup rather than held by
		// this one; this method does not call setPicker itself.
		WheelAge.setSTART_AGE(START_AGE);
		WheelAge.setEND_AGE(END_AGE);
	}

	/**
	 * 设置默认年龄
	 * 
	 * @param defaultage
	 *            默认年龄
	 */

	public void showAtLocation(View parent, int gravity, int x, int y,
			int defaultage) {

		// Runs on every show, so each opening starts from the given default age instead of the
		// last value the user scrolled to.
		wheelAge.setPicker(defaultage);
		update();
		super.showAtLocation(parent, gravity, x, y);
	}

	public interface OnAgeSelectListener {
		public void onAgeSelect(int age);
	}

	public void setCyclic(boolean cyclic) {
		wheelAge.setCyclic(cyclic);
	}

	private OnAgeSelectListener ageSelectListener;

	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		if (tag.equals(TAG_SUBMIT)) {
			if (ageSelectListener != null)
				ageSelectListener.onAgeSelect(wheelAge.getAge());
			dismiss();
		}
	}

	public void setOnAgeSelectListener(OnAgeSelectListener l) {
		this.ageSelectListener = l;
	}
}
