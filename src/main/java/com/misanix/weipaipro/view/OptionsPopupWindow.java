/*
 * The layout is built in code: an OK button above one or two NumberPicker wheels. setPicker fills
 * the first wheel and keeps the per-item lists for the second. Turning the first wheel refills the
 * second wheel with the list at the new index and resets it to its first entry. The confirm click
 * reports both wheel values, and 0 for the third, then dismisses the window.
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

import java.util.ArrayList;

/**
 * A bottom picker of one option, or two linked ones (e.g. province and its cities); the confirm
 * button hands the chosen indexes to the OnOptionsSelectListener.
 */
public class OptionsPopupWindow extends PopupWindow {

	public interface OnOptionsSelectListener {
		/**
		 * This window always passes 0 as options3.
		 */
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final NumberPicker mFirst;
	private final NumberPicker mSecond;
	private ArrayList<ArrayList<String>> mSecondItems;
	private OnOptionsSelectListener mListener;

	public OptionsPopupWindow(Context context) {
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
					mListener.onOptionsSelect(mFirst.getValue(), mSecond.getValue(), 0);
				}
				dismiss();
			}
		});
		root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout wheels = new LinearLayout(context);
		wheels.setGravity(Gravity.CENTER);
		mFirst = new NumberPicker(context);
		mSecond = new NumberPicker(context);
		// The second wheel stays hidden until setPicker gets a non-null second list.
		mSecond.setVisibility(View.GONE);
		wheels.addView(mFirst);
		wheels.addView(mSecond);
		root.addView(wheels);
		mFirst.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Moving the first wheel resets the second selection to index 0 of the new list.
				fillSecond(newVal, 0);
			}
		});
		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);
	}

	private static void fill(NumberPicker picker, ArrayList<String> items, int selected) {
		// Labels are cleared before the range changes, so the old labels never have to cover the
		// new range.
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		// An empty list still gives the range 0..0, with no labels shown.
		picker.setMaxValue(Math.max(0, items.size() - 1));
		if (!items.isEmpty()) {
			picker.setDisplayedValues(items.toArray(new String[0]));
		}
		// Clamps the selection: 5 with three items gives 2, and an empty list gives 0.
		picker.setValue(Math.max(0, Math.min(selected, items.size() - 1)));
	}

	private void fillSecond(int first, int selected) {
		// A missing second list, or an index past its end, leaves the second wheel as it was.
		if (mSecondItems != null && first < mSecondItems.size()) {
			fill(mSecond, mSecondItems.get(first), selected);
		}
	}

	public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2, ArrayList<?> options3,
			boolean linkage) {
		fill(mFirst, options1, 0);
		mSecondItems = options2;
		// Shows the second wheel only when linked lists are given.
		mSecond.setVisibility(options2 != null ? View.VISIBLE : View.GONE);
		fillSecond(0, 0);
	}

	public void setPicker(ArrayList<String> options) {
		setPicker(options, null, null, false);
	}

	/** The wheels show the values themselves, so no unit labels are drawn. */
	public void setLabels(String label1, String label2, String label3) {
	}

	public void setSelectOptions(int option1, int option2, int option3) {
		// Clamps option1 to the first wheel's range, then refills the second wheel, where fill
		// clamps option2.
		mFirst.setValue(Math.max(mFirst.getMinValue(), Math.min(option1, mFirst.getMaxValue())));
		fillSecond(mFirst.getValue(), option2);
	}

	/**
	 * With a null listener, confirm only dismisses the window.
	 */
	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		mListener = listener;
	}
}
