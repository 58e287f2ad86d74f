/*
 * Callbacks for refreshing content and for loading a numbered page with a push id.
 */
package com.misanix.weipaipro.widget;

public interface IPageListener {
	public void onRefresh();

	public void onLoading(int page,int pushId);
}
