/*
 * The constructor builds three NumberPickers under a confirm button, sets the year range to the
 * past 100 years, and shows today's date. updateDays keeps the day wheel's maximum matched to the
 * chosen month and year. It runs when the user turns the year or month wheel and after each
 * setRange or setTime. The confirm button builds a Date at midnight of the chosen day. The Type
 * argument does not change which wheels are shown.
 */
package com.misanix.weipaipro.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.Calendar;
import java.util.Date;

/**
 * A bottom date picker (year, month, day) within a range of years; the confirm button hands the
 * date to the OnTimeSelectListener.
 */
public class TimePopupWindow extends PopupWindow {

	public enum Type {
		ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	private final NumberPicker mYear;
	private final NumberPicker mMonth;
	private final NumberPicker mDay;
	private OnTimeSelectListener mListener;

	public TimePopupWindow(Context context, Type type) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xffffffff);
		Button ok = new Button(context);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					Calendar c = Calendar.getInstance();
					// clear() zeroes the time fields, so the result is midnight of the chosen day.
					c.clear();
					// Calendar months are counted from 0 and the month wheel from 1, hence the
					// minus one; for example, wheel month 3 becomes Calendar month 2.
					c.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue());
					mListener.onTimeSelect(c.getTime());
				}
				dismiss();
			}
		});
		root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout wheels = new LinearLayout(context);
		wheels.setGravity(Gravity.CENTER);
		mYear = new NumberPicker(context);
		mMonth = new NumberPicker(context);
		mDay = new NumberPicker(context);
		mMonth.setMinValue(1);
		mMonth.setMaxValue(12);
		mDay.setMinValue(1);
		wheels.addView(mYear);
		wheels.addView(mMonth);
		wheels.addView(mDay);
		root.addView(wheels);
		NumberPicker.OnValueChangeListener days = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// The value-change listener fires only for user changes, not for setValue, so
				// setRange and setTime call updateDays themselves.
				updateDays();
			}
		};
		mYear.setOnValueChangedListener(days);
		mMonth.setOnValueChangedListener(days);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		setRange(year - 100, year);
		setTime(new Date());
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);
	}

	private void updateDays() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
		// The month's last day is read from its first day; February gives 29 in a leap year and 28
		// otherwise.
		mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	public void setRange(int startYear, int endYear) {
		mYear.setMinValue(startYear);
		mYear.setMaxValue(endYear);
		updateDays();
	}

	public void setTime(Date date) {
		Calendar c = Calendar.getInstance();
		// A null date shows the current date.
		if (date != null) {
			c.setTime(date);
		}
		mYear.setValue(c.get(Calendar.YEAR));
		mMonth.setValue(c.get(Calendar.MONTH) + 1);
		updateDays();
		// The day is clamped to the month's length after updateDays has set that length.
		mDay.setValue(Math.min(c.get(Calendar.DAY_OF_MONTH), mDay.getMaxValue()));
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		mListener = listener;
	}
}
