/*
 * A clickable custom view whose single on/off flag drives both its drawing and its listener. A
 * click runs toggle, which flips the flag, redraws and then notifies. setToggleOn and setToggleOff
 * change the state and redraw without notifying. The default size is 50 by 30 dp.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a knob; a tap toggles it and tells the listener.
 */
public class ToggleButton extends View {

	public interface OnToggleChanged {
		void onToggle(boolean on);
	}

	private boolean mOn;
	private boolean mAnimate;
	private OnToggleChanged mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	public void setOnToggleChanged(OnToggleChanged listener) {
		mListener = listener;
	}

	public void setAnimate(boolean animate) {
		mAnimate = animate;
	}

	public boolean isToggleOn() {
		return mOn;
	}

	/** Flips the state and tells the listener. */
	public void toggle() {
		mOn = !mOn;
		invalidate();
		if (mListener != null) {
			mListener.onToggle(mOn);
		}
	}

	public void setToggleOn() {
		mOn = true;
		// No listener call here, so setting the state from code is not reported back.
		invalidate();
	}

	public void setToggleOff() {
		mOn = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float d = getResources().getDisplayMetrics().density;
		// resolveSize keeps the 50 by 30 dp default unless the parent fixes the size or caps it
		// lower; at density 2 that is 100 by 60 px.
		setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the height, so the track's ends are semicircles and the knob follows
		// their curve.
		float w = getWidth(), h = getHeight(), r = h / 2f;
		mPaint.setColor(mOn ? 0xff4cd964 : 0xffdadbda);
		canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, mPaint);
		mPaint.setColor(0xffffffff);
		// The knob sits at the right end when on and the left end when off. Taking 2 px off its
		// radius leaves a rim of track colour around it.
		canvas.drawCircle(mOn ? w - r : r, r, r - 2, mPaint);
	}
}
