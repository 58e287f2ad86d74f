/*
 * The constructor builds the whole layout in code and wires both buttons. Each button first calls
 * its View.OnClickListener if one is set, otherwise its dialog listener, and then dismisses.
 * Several setters with different names write the same listener field, so the last setter called
 * for a button decides its handling.
 */
package com.misanix.weipaipro.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A yes/no prompt: title, message, confirm and (optionally) cancel button; a button press tells its
 * listener and closes the prompt.
 * Constructor flags: show the title, show the cancel button, may be cancelled with back.
 */
public class ConfirmDialog extends Dialog {

	public interface OnDialogConfirmListener {
		void onDialogConfirm(View view);
	}

	public interface OnDialogCancelListener {
		void onDialogCancel(View view);
	}

	private final Button mConfirmBtn;
	private final Button mCancelBtn;
	private OnDialogConfirmListener mConfirmListener;
	private OnDialogCancelListener mCancelListener;
	private View.OnClickListener mPositiveListener;
	private View.OnClickListener mNegativeListener;

	public ConfirmDialog(Context context, String title, String content, boolean showTitle, boolean showCancel,
			boolean cancelable) {
		super(context);
		// A title-free window must be requested before setContentView, which comes later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		TextView titleTv = new TextView(context);
		titleTv.setText(title);
		titleTv.setTextSize(18);
		// The title is hidden when the flag is off or the title is null.
		titleTv.setVisibility(showTitle && title != null ? View.VISIBLE : View.GONE);
		root.addView(titleTv);
		TextView contentTv = new TextView(context);
		contentTv.setText(content);
		contentTv.setPadding(0, pad, 0, pad);
		root.addView(contentTv);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.END);
		mCancelBtn = new Button(context);
		mCancelBtn.setText(android.R.string.cancel);
		// With showCancel off, only the confirm button is shown.
		mCancelBtn.setVisibility(showCancel ? View.VISIBLE : View.GONE);
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A negative listener takes precedence over the cancel listener, so the cancel
				// listener is not called while one is set.
				if (mNegativeListener != null) {
					mNegativeListener.onClick(v);
				} else if (mCancelListener != null) {
					mCancelListener.onDialogCancel(v);
				}
				// The dialog closes even when no listener is set.
				dismiss();
			}
		});
		buttons.addView(mCancelBtn);
		mConfirmBtn = new Button(context);
		mConfirmBtn.setText(android.R.string.ok);
		mConfirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A positive listener takes precedence over the confirm listener in the same way.
				if (mPositiveListener != null) {
					mPositiveListener.onClick(v);
				} else if (mConfirmListener != null) {
					mConfirmListener.onDialogConfirm(v);
				}
				dismiss();
			}
		});
		buttons.addView(mConfirmBtn);
		root.addView(buttons);
		setContentView(root);
		// The cancelable flag controls whether back or an outside touch can close the dialog
		// without either button.
		setCancelable(cancelable);
	}

	public void setConfirmText(String text) {
		mConfirmBtn.setText(text);
	}

	public void setCancelText(String text) {
		mCancelBtn.setText(text);
	}

	public void setOnConfirmClickListener(OnDialogConfirmListener listener) {
		mConfirmListener = listener;
	}

	public void setOnCancelClickListener(OnDialogCancelListener listener) {
		mCancelListener = listener;
	}

	public void setConfirmListener(OnDialogConfirmListener listener) {
		mConfirmListener = listener;
	}

	public void setCancelListener(OnDialogCancelListener listener) {
		mCancelListener = listener;
	}

	public void setListener(OnDialogConfirmListener listener) {
		mConfirmListener = listener;
	}

	public void setListener(OnDialogCancelListener listener) {
		mCancelListener = listener;
	}

	public void setButtonListener(OnDialogConfirmListener listener) {
		mConfirmListener = listener;
	}

	public void setButtonListener(OnDialogCancelListener listener) {
		mCancelListener = listener;
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		mPositiveListener = listener;
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		mNegativeListener = listener;
	}
}
