/*
 * Rewrites ImagePagerActivity's indicator text whenever a page is selected; scroll callbacks are
 * ignored.
 */
package com.misanix.weipaipro.activity;

import android.support.v4.view.ViewPager;

import com.misanix.weipaipro.R;

/**
 * Keeps ImagePagerActivity's "page / count" indicator on the page shown.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final ImagePagerActivity activity;

    public PageChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so one is added. With three images, selecting position 2 shows
        // 3 of 3 through the viewpager_indicator format.
        activity.indicatorView.setText(activity.getString(R.string.viewpager_indicator, position + 1,
                activity.viewPager.getAdapter().getCount()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
