/*
 * Stacks a multi-line EditText over a counter TextView. A TextWatcher added in the constructor
 * keeps the counter equal to the text length. Callers can attach more watchers and an
 * editor-action listener to the inner box, and getInputContent returns its text untrimmed.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text box with a counter of the characters typed under it.
 */
public class XsEditTextWithCount extends LinearLayout {
	private final EditText mContent;
	private final TextView mCount;

	public XsEditTextWithCount(Context context) {
		this(context, null);
	}

	public XsEditTextWithCount(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mContent = new EditText(context);
		mContent.setGravity(Gravity.TOP | Gravity.START);
		// At least four lines tall, with the text starting at the top-left.
		mContent.setMinLines(4);
		addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mCount = new TextView(context);
		mCount.setGravity(Gravity.END);
		mCount.setText("0");
		addView(mCount, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counts UTF-16 chars, so a character outside the Basic Multilingual Plane, such
				// as many emoji, counts as 2.
				mCount.setText(String.valueOf(s.length()));
			}
		});
	}

	public String getInputContent() {
		return mContent.getText().toString();
	}

	public void addContentTextChangedListener(TextWatcher watcher) {
		mContent.addTextChangedListener(watcher);
	}

	/**
	 * Sets the editor-action listener fired by the keyboard's action key, replacing any earlier
	 * one.
	 */
	public void setContentOnKeyListener(TextView.OnEditorActionListener listener) {
		mContent.setOnEditorActionListener(listener);
	}
}
