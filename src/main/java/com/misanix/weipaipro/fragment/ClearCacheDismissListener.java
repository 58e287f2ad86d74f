/*
 * Holds the dialog given at construction and dismisses it when cancel is pressed, touching nothing
 * else.
 */
package com.misanix.weipaipro.fragment;

import android.view.View;

import com.misanix.weipaipro.widget.ConfirmDialog;

/**
 * Cancelling "clear cache" only closes the prompt.
 */
public class ClearCacheDismissListener implements ConfirmDialog.OnDialogCancelListener {
	private final CityListFragment fragment;
	private final ConfirmDialog dialog;

	public ClearCacheDismissListener(CityListFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onDialogCancel(View view) {
		dialog.dismiss();
	}
}
