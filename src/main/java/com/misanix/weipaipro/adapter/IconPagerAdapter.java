/*
 * Contract for a pager that reports its page count and an icon resource id for each page index.
 */
package com.misanix.weipaipro.adapter;

public interface IconPagerAdapter {
	int getIconResId(int index);
	int getCount();
}
