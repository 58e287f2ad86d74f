/*
 * onDraw splits the height into equal cells, one per letter, and onTouchEvent maps a touch's y
 * position back to a cell index. mChoose holds the last reported index, so a listener is called
 * only when the finger enters a different letter. Releasing or cancelling the touch resets it.
 * Both setter overloads can be set, and both listeners are called for each change.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside a contact or city list: touching or sliding over a letter tells the
 * listener which one.
 */
public class MisaNixLetterListView extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

	private String[] mLetters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	private OnTouchingLetterChangedListener mTouchingListener;
	private OnLetterChangedListener mLetterListener;
	private int mChoose = -1;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MisaNixLetterListView(Context context) {
		this(context, null);
	}

	public MisaNixLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		mPaint.setColor(0xff666666);
	}

	public void setLetters(String[] letters) {
		mLetters = letters;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mTouchingListener = listener;
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
		mLetterListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mLetters.length == 0) {
			return;
		}
		// For example, a height of 540 with 27 letters gives cells of 20, and the baseline at
		// three quarters of a cell puts "A" (index 1) at 35.
		float cell = (float) getHeight() / mLetters.length;
		for (int i = 0; i < mLetters.length; i++) {
			canvas.drawText(mLetters[i], getWidth() / 2f, cell * i + cell * 0.75f, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mLetters.length == 0) {
			// With no letters, the touch is not consumed and passes to the views below.
			return false;
		}
		// For example, y = 45 on a height of 540 with 27 letters gives 2.25, which truncates to 2,
		// "B".
		int index = (int) (event.getY() / getHeight() * mLetters.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Resetting here means the same letter is reported again on the next touch.
			mChoose = -1;
			return true;
		}
		// A touch above or below the view yields an out-of-range index and is ignored.
		if (index != mChoose && index >= 0 && index < mLetters.length) {
			mChoose = index;
			if (mTouchingListener != null) {
				mTouchingListener.onTouchingLetterChanged(mLetters[index]);
			}
			if (mLetterListener != null) {
				mLetterListener.onLetterChanged(mLetters[index]);
			}
		}
		return true;
	}
}
