/*
 * Dismisses the dialog handed in at construction when cancel is pressed; nothing on the fragment
 * changes.
 */
package com.misanix.weipaipro.fragment.mylist;

import android.view.View;

import com.misanix.weipaipro.widget.ConfirmDialog;

/**
 * The cancel button of MyListFragment's prompt: closes it.
 */
public class CancelListener implements ConfirmDialog.OnDialogCancelListener {
	private final MyListFragment fragment;
	private final ConfirmDialog dialog;

	public CancelListener(MyListFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onDialogCancel(View view) {
		dialog.dismiss();
	}
}
