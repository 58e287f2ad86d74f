/*
 * Shows a bottom popup with a row of tab titles over a ViewPager, and a cursor image under the
 * selected title. The constructor builds equal-width titles, sizes the cursor offset and attaches
 * the pager. Title taps move the pager. Page changes animate the cursor, and currentView is shared
 * between the page listener and show().
 */
package com.misanix.weipaipro.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.ui.fragment.videoList.VideoListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiPopMenu {
	/**
	 * Index of the page the cursor sits under; onPageSelected writes it and show() reads it.
	 */
	private int currentView = 0;
	private PopupWindow popupWindow;
	private ViewPager viewPager;
	private ImageView iv_cursor;
	private Context context;
	private List<TextView> textTitles = new ArrayList<TextView>();
	private int imgWidth;
	private int screenwidth;
	/**
	 * Number of titles and pages, and the divisor for every width here, so it must be positive.
	 */
	private int length = 2;
	/**
	 * Left margin that centres the cursor under the first title.
	 */
	private int viewOffset;
	public RelativeLayout menuLayout;
	public TextView addStarView;
    public TextView starAccount;
    
	
	@SuppressLint("InflateParams")
	public MultiPopMenu(Context context, VideoListAdapter.myPagerAdapter myadapter, int length) {
		this.length = length;
		this.context = context;
		View popView = ((Activity) context).getLayoutInflater().inflate(
				R.layout.popmenu_multi, null);

		LinearLayout text_container = (LinearLayout) popView
				.findViewById(R.id.text_container);
		// One LayoutParams object is shared by all titles, each a 1/length share of the screen
		// width.
		LayoutParams text_params = new LayoutParams(getTextWidth(length),
				LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < length; i++) {
			TextView textTitle = new TextView(context);
			textTitle.setLayoutParams(text_params);
			textTitle.setGravity(Gravity.CENTER);
			textTitles.add(textTitle);
			textTitles.get(i).setOnClickListener(new myOnClick(i));
			text_container.addView(textTitle);
		}

		iv_cursor = (ImageView) popView.findViewById(R.id.iv_cursor);
		setCursorWidth();

		viewPager = (ViewPager) popView.findViewById(R.id.viewPagerw);
		viewPager.setFocusableInTouchMode(true);
		viewPager.setFocusable(true);

		viewPager.setAdapter(myadapter);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
        starAccount = (TextView) popView.findViewById(R.id.vip_star_num);
        menuLayout = (RelativeLayout) popView.findViewById(R.id.menu);
        addStarView = (TextView) popView.findViewById(R.id.vip_addstar);
        
		this.popupWindow = new PopupWindow(
				popView,
				LayoutParams.MATCH_PARENT,
				context.getResources().getDimensionPixelSize(
						R.dimen.popmenu_h));
		// A non-null background is what lets a PopupWindow react to outside touches and dismissal
		// on older Android versions.
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Titles must hold at least as many entries as there are title views, or get throws
	 * IndexOutOfBoundsException.
	 */
	public void SetTiltle(List<String> Titles) {
		for (int i = 0; i < textTitles.size(); i++) {
			textTitles.get(i).setText(Titles.get(i));
		}
	}

	public int getTextWidth(int length) {
		int width;
		width = getScreenWidth() / length;
		return width;
	}
	
	public  void setCursorWidth() {
		screenwidth = getScreenWidth(); 
		imgWidth = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_cursor).getWidth();
		// Example: a screen 1080 wide, length 2 and a cursor 100 wide give (540 - 100) / 2 = 220.
		viewOffset = (screenwidth / length - imgWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(viewOffset, 0);
		iv_cursor.setImageMatrix(matrix);
		Log.e("TAG", screenwidth + "");
	}
	
	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public void show(View aView) {
		popupWindow.showAtLocation(aView, Gravity.BOTTOM, 0, 0);
		popupWindow.setAnimationStyle(R.style.activity_popup);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// Only page 1 is repositioned here; for page 0 the matrix set by setCursorWidth or
		// onPageSelected stays. With the numbers above the cursor moves to 220 + 540 = 760.
		if (currentView == 1) {
			// 当前为第二页时，光标移到第二个title下
			Matrix matrix = new Matrix();
			// 设定值为第二个title的x偏移量
			matrix.postTranslate(viewOffset + screenwidth / length, 0);
			iv_cursor.setImageMatrix(matrix);
		}
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	public class MyOnPageChangeListener implements OnPageChangeListener {

		/**
		 * The step between titles: 220 * 2 + 100 = 540, one title width, give or take integer
		 * rounding.
		 */
		int one = viewOffset * 2 + imgWidth;// 图片宽度偏移量 viewOffset * 2 + imgWidth

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * The position must lie in 0..length-1, since only a matching position creates the
		 * animation used below.
		 */
		public void onPageSelected(int position) {
			Animation animation = null;
			for (int i = 0; i < length; i++) {
				if (position == i) {// 移动的距离与title 宽度一样
					// Example: going from page 0 to page 1 with one = 540 slides the cursor from 0
					// to 540. Resetting the matrix to viewOffset makes the slide start from the
					// first title's base offset.
					animation = new TranslateAnimation(one * currentView, one
							* i, 0, 0);
					Matrix matrix = new Matrix();
					// 设定值为第一个title的x偏移量
					matrix.postTranslate(viewOffset, 0);
					iv_cursor.setImageMatrix(matrix);
				}
			}
			// The animation above already used the old currentView, so updating it here, after the
			// loop, keeps the start point right.
			currentView = position;
			animation.setFillAfter(true);// 动画终止时停留在最后一帧
			animation.setDuration(180);// 动画持续时间0.18秒
			iv_cursor.startAnimation(animation);
		}

	}

	/**
	 * Tapping title i selects page i, and the pager then calls onPageSelected to move the cursor.
	 */
	public class myOnClick implements OnClickListener {
		int index = 0;

		public myOnClick(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}
	
	Handler handlercoin;
}
