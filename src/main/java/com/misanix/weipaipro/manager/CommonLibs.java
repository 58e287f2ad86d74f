/*
 * Wraps a FindListener so that an empty result counts as an error. Errors pass straight through, a
 * non-empty list goes to onSuccess, and a null or empty list becomes onError with code 1000.
 */
package com.misanix.weipaipro.manager;

import com.misanix.weipaipro.listener.FindListener;

import java.util.List;

final class CommonLibs implements FindListener {
	final UserManager userManager;
	private final FindListener findListener;

	CommonLibs(UserManager userManager, FindListener findListener) {
		this.userManager = userManager;
		this.findListener = findListener;
	}

	@Override
	public final void onError(int errorCode, String errorMsg) {
		findListener.onError(errorCode, errorMsg);
	}

	@Override
	public final void onSuccess(List list) {
		if(list != null && list.size() > 0) {
			findListener.onSuccess(list);
		}else{
			findListener.onError(1000, "\u00d4\u00dd\u00ce\u00de\u00ba\u00c3\u00d3\u00d1");
		}
	}
}
