/*
 * Collects a dialog's text, listeners and outside-touch flag, then builds and shows the dialog in
 * show(). Listeners and the flag are read only inside show(), so they must be set before it is
 * called. Each call to show() creates a new dialog from the same builder.
 */
package com.misanix.weipaipro.ui.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message dialog with one confirm button (its text given) and, with hasCancel, a cancel button.
 * With showTitle false the title is left out.
 */
public class DialogTips {
	private final AlertDialog.Builder builder;
	private final String buttonText;
	private final boolean hasCancel;
	private DialogInterface.OnClickListener successListener;
	private DialogInterface.OnClickListener cancelListener;
	/**
	 * Defaults to true, so a touch outside the dialog dismisses it unless setOutsideTounch(false)
	 * is called before show().
	 */
	private boolean outsideTouch = true;

	public DialogTips(Context context, String title, String message, String buttonText, boolean hasCancel, boolean showTitle) {
		builder = new AlertDialog.Builder(context).setMessage(message);
		if (showTitle) {
			builder.setTitle(title);
		}
		this.buttonText = buttonText;
		this.hasCancel = hasCancel;
	}

	public void SetOnSuccessListener(DialogInterface.OnClickListener listener) {
		successListener = listener;
	}

	public void SetOnCancelListener(DialogInterface.OnClickListener listener) {
		cancelListener = listener;
	}

	public void setOutsideTounch(boolean outsideTouch) {
		this.outsideTouch = outsideTouch;
	}

	public void show() {
		builder.setPositiveButton(buttonText, successListener);
		if (hasCancel) {
			// The cancel button has a fixed label; with no cancelListener set, tapping it just
			// closes the dialog.
			builder.setNegativeButton("\u53d6\u6d88", cancelListener);
		}
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(outsideTouch);
		dialog.show();
	}
}
