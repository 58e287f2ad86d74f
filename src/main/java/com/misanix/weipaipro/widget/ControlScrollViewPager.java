/*
 * Hosts one ViewPager and decides, for each touch gesture, whether the enclosing views may take
 * over a horizontal drag. While manual scrolling is on, a touch-down claims the gesture for this
 * view, and dragging past the first or last page hands it back so an outer scroller can take it.
 * While it is off, the inner pager never intercepts, so swipes turn no pages and touches reach the
 * page views. setManualOperationScrollable() keeps the outer and inner flags in step.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ControlScrollViewPager extends RelativeLayout {
	UnScrollViewPager child_viewpager;
	/**
	 * 可手动操作滚动
	 */
	private boolean manualOperationScrollable = true;

	public ControlScrollViewPager(Context context) {
		super(context);
		addViews(context);
	}

	public ControlScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		addViews(context);
	}

	public void addViews(Context context) {
		child_viewpager = new UnScrollViewPager(context);
		addView(child_viewpager);
	}

	public class UnScrollViewPager extends ViewPager {
		/**
		 * 可手动操作滚动
		 */
		private boolean manualOperationScrollable = true;

		public UnScrollViewPager(Context context) {
			super(context);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent event) {
			// With manual scrolling off, the pager never takes the gesture from its pages.
			boolean intercept = manualOperationScrollable ? super
					.onInterceptTouchEvent(event) : false;
			return intercept;
		}


		public void setManualOperationScrollable(boolean manualOperationScrollable) {
			this.manualOperationScrollable = manualOperationScrollable;
		}

	}

	public void setManualOperationScrollable(boolean manualOperationScrollable) {
		this.manualOperationScrollable = manualOperationScrollable;
		child_viewpager.setManualOperationScrollable(manualOperationScrollable);
	}

	float startX;

	/**
	 * Always returns false, so touches still reach the pager; this method only tells the parent
	 * chain whether it may intercept.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (manualOperationScrollable) {

			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = ev.getX();
				this.getParent().requestDisallowInterceptTouchEvent(true);
				break;

			case MotionEvent.ACTION_MOVE:
				int currentItem = child_viewpager.getCurrentItem();
				PagerAdapter adapter = child_viewpager.getAdapter();

				// No horizontal travel yet: the parent gets the gesture back only if the pager is
				// on its first or last page.
				if (startX == ev.getX()) {
					if (adapter != null
							&& (currentItem == 0 || currentItem == adapter
									.getCount() - 1)) {
						getParent().requestDisallowInterceptTouchEvent(false);
					}
					break;
				}

				// Finger moving left, toward higher pages: on the last page there is nowhere
				// further to go, so the parent may take the drag.
				if (startX > ev.getX()) {// 索引号最大的item，例如共4个photo 4<->3

					if (adapter != null
							&& currentItem == adapter.getCount() - 1) {
						getParent().requestDisallowInterceptTouchEvent(false);
					}
					break;
				}

				// Finger moving right: on the first page the parent may take the drag, otherwise
				// the pager keeps it.
				if (startX < ev.getX())
				{
					if (currentItem == 0) {
						getParent().requestDisallowInterceptTouchEvent(false);
						break;
					} else {
						getParent().requestDisallowInterceptTouchEvent(true);
						break;
					}

				}
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				getParent().requestDisallowInterceptTouchEvent(false);
				break;

			}
		}
		return false;
	}

	public ViewPager getViewPager() {
		return child_viewpager;
	}

}
