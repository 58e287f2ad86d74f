/*
 * Builds a full-screen action sheet from the title and item list passed in its intent, adding one
 * button per item. A tapped button returns RESULT_OK with that item's id under "item_id" and
 * finishes, while clickCancel finishes with no result data. Background drawables are chosen so the
 * first, last or only button gets its own shape.
 */
package com.misanix.weipaipro.ui.actionSheet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.ui.MyBaseActivity;
import com.misanix.weipaipro.util.UIHelper;

import java.util.ArrayList;

public class ActionSheetActivity extends MyBaseActivity{
	
	private static final String TAG="ActionSheetActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action_sheet);
		//铺满整个屏幕
		LayoutParams params = getWindow().getAttributes();
		params.height = LayoutParams.FILL_PARENT;
		params.width  = LayoutParams.FILL_PARENT;
		getWindow().setAttributes(params);
		
		Intent i = getIntent();
		//get the title running from parent Activity
		String title=i.getStringExtra("title");
		//get the items running from parent Activity
		ArrayList<ActionSheetItem> items=(ArrayList<ActionSheetItem>)i.getSerializableExtra("items");
		TextView titleView = (TextView)findViewById(R.id.action_sheet_title);
		LinearLayout container = (LinearLayout)findViewById(R.id.action_sheet_button_layout);
		// Alpha 10 out of 255 leaves the container background almost transparent.
		container.getBackground().setAlpha(10);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
				UIHelper.dip2px(42));
		lp.leftMargin = UIHelper.dip2px(8);
		lp.rightMargin = UIHelper.dip2px(8);
		lp.gravity = Gravity.CENTER;
		
		// title must be non-null; an empty title hides the title view, which changes the
		// first-button and single-button backgrounds chosen below.
		if (title.contentEquals("")) {
			titleView.setVisibility(View.GONE);	
		}
		titleView.setText(title);
		int childIndex=0;
		for (final ActionSheetItem item : items) {
			Button button = new Button(this);
			button.setLayoutParams(lp);
			button.setBackgroundResource(R.drawable.actionsheet_middle_selector);
			
			// dynamic add btn
			button.setTextColor(Color.BLUE);
			button.setTextSize(16);
			button.setText(item.getItemTitle());
			button.setGravity(Gravity.CENTER);
			
		
			final int fId = item.getItemId();
			// Later checks override earlier ones: with no title, one item gets the single
			// background, and two items get top then bottom; with a title shown, the first item
			// keeps the middle background.
			if (titleView.getVisibility() == View.GONE 
					&& items.indexOf(item) == 0) {
				button.setBackgroundResource(R.drawable.actionsheet_top_selector);

			}
			if (items.indexOf(item) == items.size() - 1) {
				button.setBackgroundResource(R.drawable.actionsheet_bottom_selector);	
			}
			if (titleView.getVisibility() == View.GONE 
					&& items.size() == 1) {
				button.setBackgroundResource(R.drawable.actionsheet_single_selector);
			}
			
			button.setOnClickListener(new  View.OnClickListener() {
				public void  onClick(View   view) {
					Intent i = new Intent();
					i.putExtra("item_id", fId);
					setResult(RESULT_OK, i);
					finish();
				}

			});
			// Buttons are inserted from index 1 onward, so the container's first child stays above
			// them.
			container.addView(button, ++childIndex);
		}
	}
	
	/**
	 * Consumes every touch that no view handles, so taps outside the buttons do nothing.
	 */
	public boolean onTouchEvent(MotionEvent event) {		
        return true;
    }
	
	/**
	 * Finishing without setResult delivers RESULT_CANCELED to the caller.
	 */
	public void clickCancel(View view) {
		finish();
	}

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ActionSheetActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ActionSheetActivity"); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }
}
