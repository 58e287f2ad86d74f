/*
 * Shows a popup with a WheelGender picker whose options the caller supplies through setPicker, and
 * on submit passes the selected item's position to OnGenderSelectListener before closing. The
 * constructor inflates the layout, wires the submit button and creates the wheel with the screen
 * height. Options, default position, label and cyclic mode are forwarded straight to the wheel,
 * and showAtLocation calls update before showing the window.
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
import android.widget.TextView;

import com.bigkoo.pickerview.lib.ScreenInfo;
import com.bigkoo.pickerview.lib.WheelGender;
import com.misanix.weipaipro.R;

import java.util.ArrayList;

public class GenderPopupWindow extends PopupWindow implements OnClickListener {
	private View rootView;
	private static final String TAG_CANCEL = "cancel";
	private static final String TAG_SUBMIT = "submit";
	private View btnSubmit;
	WheelGender mWheelGender;
	private TextView mTitleTv;

	public GenderPopupWindow(Context context) {
		super(context);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setAnimationStyle(R.style.timepopwindow_anim_style);
		rootView = LayoutInflater.from(context)
				.inflate(R.layout.pw_gender, null);
		// The title view is looked up once; setTitle skips the update if the layout has no view
		// with this id.
		mTitleTv=(TextView) rootView.findViewById(R.id.title);
		btnSubmit = rootView.findViewById(R.id.btnSubmit);
		btnSubmit.setTag(TAG_SUBMIT);
		btnSubmit.setOnClickListener(this);

		View genderpicker = rootView.findViewById(R.id.genderpicker);
		// The context must be an Activity, or this cast throws ClassCastException.
		ScreenInfo screenInfo = new ScreenInfo((Activity) context);

		mWheelGender = new WheelGender(genderpicker);
		mWheelGender.screenheight = screenInfo.getHeight();

		setContentView(rootView);
	}
	
	public void setTitle(String title){
		if(mTitleTv!=null){
			mTitleTv.setText(title);
		}
	}
	
	/**
	 * 设置可选择的选项
	 */
	public void setPicker(ArrayList<String> optionsItems) {
		mWheelGender.setPicker(optionsItems);
	}

	/**
	 * 设置默认选中的选项位置,根据在列表中的位置，而不是根据选项的值。
	 */
	public void setSelectOptions(int option) {
		mWheelGender.setCurrentItems(option);
	}

	/**
	 * 设置标签
	 */
	public void setLabels(String label) {
		mWheelGender.setLabels(label);
	}

	public interface OnGenderSelectListener {
		public void onGenderSelect(int option);
	}

	/**
	 * 设置是否循环滚动
	 */
	public void setCyclic(boolean cyclic) {
		mWheelGender.setCyclic(cyclic);
	}

	private OnGenderSelectListener mOnOptionsSelectListener;

	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		// btnSubmit is the only view registered with this listener, so every click handled here
		// comes from it.
		if (tag.equals(TAG_SUBMIT)) {
			// The listener receives the index in the option list, not the option text, matching
			// how setSelectOptions takes a position.
			if (mOnOptionsSelectListener != null)
				mOnOptionsSelectListener
						.onGenderSelect(mWheelGender.getCurrentItems());
			dismiss();
		}
	}

	/**
	 * 显示
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		update();
		super.showAtLocation(parent, gravity, x, y);
	}

	public void setGenderSelectListener(OnGenderSelectListener l) {
		this.mOnOptionsSelectListener = l;
	}
}
