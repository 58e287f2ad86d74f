/*
 * Progress bar clipped to a pill shape with its percentage printed centred on top. onLayout
 * shrinks the text until it fits the view height and rebuilds the clip path from the new size;
 * onDraw then clips the bar to that path and draws the text afterwards. The three constructors
 * apply the same text settings.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarText extends ProgressBar {
	/**
	 * 35px black text, horizontally centred on the x passed to drawText.
	 */
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mFontTop = 0;
	// 剪切路径
	private Path mclipPath = new Path();

	public ProgressBarText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTextPaint.setTextSize(35);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public ProgressBarText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTextPaint.setTextSize(35);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public ProgressBarText(Context context) {
		super(context);
		mTextPaint.setTextSize(35);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The width of "H" stands in for text height. The size drops by 2 until it fits within the
		// view height or can drop no further.
		mFontTop = mTextPaint.measureText("H");
		while (mFontTop > b - t && mTextPaint.getTextSize() > 2) {
			mTextPaint.setTextSize(mTextPaint.getTextSize() - 2);
			mFontTop = mTextPaint.measureText("H");
		}
		int width = r - l;
		int height = b - t;
		// The end caps are half circles of radius height/2: for width 200 and height 40 the radius
		// is 20.
		float radios = height / 2f;
		mclipPath.reset();
		// With those numbers the rectangle spans x 20 to 180, and the circles centred at (20,20)
		// and (180,20) round off both ends.
		mclipPath.addRect(new RectF(radios, 0, width - radios, height),
				Path.Direction.CW);
		mclipPath.addCircle(radios, radios, radios, Path.Direction.CW);
		mclipPath.addCircle(width - radios, radios, radios, Path.Direction.CW);
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.save();
		// Only the bar is clipped; the text is drawn after restore so it is not cut off at the
		// rounded ends.
		canvas.clipPath(mclipPath);
		super.onDraw(canvas);
		canvas.restore();
		float x = getWidth() / 2;
		// Baseline sits half the text size below the centre: height 40 and mFontTop 20 give y =
		// 30, e.g. for the text "45%".
		float y = (getHeight() + mFontTop) / 2;
		String text = getProgress() + "%";
		canvas.drawText(text, x, y, mTextPaint);
	}
}
