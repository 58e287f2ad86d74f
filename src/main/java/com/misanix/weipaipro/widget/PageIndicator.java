/*
 * Contract for an indicator bound to a ViewPager, optionally at a start position; it receives page
 * changes itself and can pass them on to another listener.
 */
package com.misanix.weipaipro.widget;

import android.support.v4.view.ViewPager;

/**
 * ViewPager 的页面指示器接口
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	public void setViewPager(ViewPager view);
	public void setViewPager(ViewPager view, int initialPosition);
	public void setCurrentItem(int item);
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
	public void notifyDataSetChanged();
}
