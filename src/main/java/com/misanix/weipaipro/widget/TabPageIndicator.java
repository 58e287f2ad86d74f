/*
 * Builds one tab per adapter page inside a horizontally scrolling row, with the tabs sharing its
 * width equally. setViewPager must come first, because notifyDataSetChanged reads the pager and
 * its adapter. Page changes on the pager go through select, which calls styleTab for every tab.
 * Subclasses override createTab and styleTab to change how tabs look. Each setViewPager call adds
 * one more page-change listener to the pager.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;

/**
 * A row of tabs, one per page of a ViewPager (titled by the adapter's page titles): a tap shows the
 * page, the shown page's tab is drawn as selected.
 */
public class TabPageIndicator extends HorizontalScrollView {
	protected final LinearLayout mTabs;
	protected ViewPager mViewPager;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Stretches the row to at least the scroll view's width so the weighted tabs spread across
		// it.
		setFillViewport(true);
		mTabs = new LinearLayout(context);
		addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		notifyDataSetChanged();
	}

	/** Builds the tabs again from the pager's adapter. */
	public void notifyDataSetChanged() {
		// Old tabs go first, so calling this again after the adapter changes does not duplicate
		// them. With a null adapter the row stays empty.
		mTabs.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// A final copy lets each click listener keep its own page index.
			final int position = i;
			View tab = createTab(i, adapter.getPageTitle(i));
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			// Zero width with weight 1 splits the width evenly; four tabs in 400 px get 100 px
			// each.
			mTabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Marks the current page's tab, so the selection is right before any page change arrives.
		select(mViewPager.getCurrentItem());
	}

	protected View createTab(int position, CharSequence title) {
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		TextView tab = new TextView(getContext());
		tab.setGravity(Gravity.CENTER);
		tab.setPadding(pad, pad / 2, pad, pad / 2);
		tab.setText(title != null ? title : "");
		tab.setTextColor(getResources().getColorStateList(R.color.page_tab_text));
		return tab;
	}

	protected void select(int position) {
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			styleTab(mTabs.getChildAt(i), i, i == position);
		}
	}

	/**
	 * The default only sets the selected state, which a state-aware colour list such as the one
	 * set in createTab can follow.
	 */
	protected void styleTab(View tab, int position, boolean selected) {
		tab.setSelected(selected);
	}
}
