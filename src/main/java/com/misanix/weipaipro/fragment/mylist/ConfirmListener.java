/*
 * Confirming only dismisses the dialog handed in at construction; no action is taken on the
 * fragment.
 */
package com.misanix.weipaipro.fragment.mylist;

import android.view.View;

import com.misanix.weipaipro.widget.ConfirmDialog;

/**
 * The confirm button of MyListFragment's prompt: closes it.
 */
public class ConfirmListener implements ConfirmDialog.OnDialogConfirmListener {
	private final MyListFragment fragment;
	private final ConfirmDialog dialog;

	public ConfirmListener(MyListFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onDialogConfirm(View view) {
		dialog.dismiss();
	}
}
