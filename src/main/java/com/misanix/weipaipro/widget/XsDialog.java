/*
 * Builds the whole dialog layout in code in its constructor: a vertical column holding the title,
 * the message and a row of buttons, with no window title bar. The title shows only when its flag
 * is set and a title is given, and the cancel button is hidden unless requested. Each button calls
 * its listener if one is set and otherwise just dismisses the dialog. A listener that wants the
 * dialog closed must therefore dismiss it itself. Button texts start as the platform's OK and
 * Cancel strings.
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
 * A prompt with a title, a message, an OK button and (optionally) a cancel button.
 * Constructor flags: show the title, show the cancel button, may be cancelled with back.
 */
public class XsDialog extends Dialog {

	public interface BtnOKListener {
		void clickOk();
	}

	public interface BtnCancelListener {
		void clickCancel();
	}

	private final Button mOkBtn;
	private final Button mCancelBtn;
	private BtnOKListener mOkListener;
	private BtnCancelListener mCancelListener;

	public XsDialog(Context context, String title, String content, boolean showTitle, boolean showCancel,
			boolean cancelable) {
		super(context);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(pad, pad, pad, pad);
		TextView titleTv = new TextView(context);
		titleTv.setText(title);
		titleTv.setTextSize(18);
		titleTv.setVisibility(showTitle && title != null ? View.VISIBLE : View.GONE);
		root.addView(titleTv);
		TextView contentTv = new TextView(context);
		contentTv.setText(content);
		contentTv.setPadding(0, pad, 0, pad);
		root.addView(contentTv);
		LinearLayout buttons = new LinearLayout(context);
		// END gravity puts the buttons at the trailing edge, with cancel first and OK last.
		buttons.setGravity(Gravity.END);
		mCancelBtn = new Button(context);
		mCancelBtn.setText(android.R.string.cancel);
		mCancelBtn.setVisibility(showCancel ? View.VISIBLE : View.GONE);
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCancelListener != null) {
					mCancelListener.clickCancel();
				} else {
					dismiss();
				}
			}
		});
		buttons.addView(mCancelBtn);
		mOkBtn = new Button(context);
		mOkBtn.setText(android.R.string.ok);
		mOkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOkListener != null) {
					mOkListener.clickOk();
				} else {
					dismiss();
				}
			}
		});
		buttons.addView(mOkBtn);
		root.addView(buttons);
		setContentView(root);
		// The flag governs the back key; the buttons act as above either way.
		setCancelable(cancelable);
	}

	public void setBtnOkText(String text) {
		mOkBtn.setText(text);
	}

	public void setBtnCancelText(String text) {
		mCancelBtn.setText(text);
	}

	public void setBtnOklistener(BtnOKListener listener) {
		mOkListener = listener;
	}

	public void setBtnCancelListener(BtnCancelListener listener) {
		mCancelListener = listener;
	}
}
