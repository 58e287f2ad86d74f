/*
 * Clips the ImageView's drawing to a path rebuilt on each draw. The path is an oval filling the
 * view when the oval flag is set, and otherwise a rounded rectangle from the eight stored radii.
 * All radii start at zero, so by default the corners are square.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with its own radius per corner (in dp), or an oval.
 */
public class SelectableRoundedImageView extends ImageView {
	/**
	 * Pairs of x and y radii in the order Path.addRoundRect expects: top-left, top-right,
	 * bottom-right, bottom-left.
	 */
	private final float[] mRadii = new float[8];
	private boolean mOval;
	private final Path mClip = new Path();

	public SelectableRoundedImageView(Context context) {
		super(context);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** Radii of the top-left, top-right, bottom-left and bottom-right corners, in dp. */
	public void setCornerRadiiDP(float leftTop, float rightTop, float leftBottom, float rightBottom) {
		float density = getResources().getDisplayMetrics().density;
		mRadii[0] = mRadii[1] = leftTop * density;
		mRadii[2] = mRadii[3] = rightTop * density;
		// Bottom-right is stored before bottom-left to keep that clockwise order, although the
		// parameters list bottom-left first. Example: 8 dp at density 2 gives 16 px for both radii
		// of a corner.
		mRadii[4] = mRadii[5] = rightBottom * density;
		mRadii[6] = mRadii[7] = leftBottom * density;
		invalidate();
	}

	public void setOval(boolean oval) {
		mOval = oval;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF rect = new RectF(0, 0, getWidth(), getHeight());
		mClip.reset();
		if (mOval) {
			mClip.addOval(rect, Path.Direction.CW);
		} else {
			mClip.addRoundRect(rect, mRadii, Path.Direction.CW);
		}
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
