package com.misanix.weipaipro.adapter;

/**
 * A pager adapter whose pages are of several kinds.
 */
public interface ItemTypeProvider {
	int getItemType(int position);
}
