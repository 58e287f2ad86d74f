package com.misanix.weipaipro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Tabs over a ViewPager whose look the page decides through a TabCreater (called for each tab when
 * the selection changes).
 */
public class SlidingTabLayout extends TabPageIndicator {

	public interface TabCreater {
		void setTabView(View view, int position, boolean isSelect);

		View getTabView(int position);
	}

	private TabCreater mTabCreater;

	public SlidingTabLayout(Context context) {
		super(context);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTabCreater(TabCreater tabCreater) {
		mTabCreater = tabCreater;
	}

	/** The tabs are plain views; dividers and indicator come from the TabCreater's styling. */
	public void setDividerColors(int... colors) {
	}

	public void setSelectedIndicatorColors(int... colors) {
	}

	@Override
	protected View createTab(int position, CharSequence title) {
		return mTabCreater != null ? mTabCreater.getTabView(position) : super.createTab(position, title);
	}

	@Override
	protected void styleTab(View tab, int position, boolean selected) {
		super.styleTab(tab, position, selected);
		if (mTabCreater != null) {
			mTabCreater.setTabView(tab, position, selected);
		}
	}
}
