/*
 * Single-method callback interface that passes a content string to onLinkClick.
 */
package com.misanix.weipaipro.view.listeners;

public interface OnLinkClickListener {

	public void onLinkClick(String content);

}
