/*
 * onDraw rebuilds the whole path each time. It draws a straight line from the left edge at
 * mid-height to the first point, then eight sampled steps of a Catmull-Rom curve between each pair
 * of neighbouring points. Points accumulate until clear(), and both setXY and clear invalidate to
 * trigger the redraw.
 */
package com.misanix.weipaipro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The recording progress line: every setXY adds a point, and a Catmull-Rom spline is drawn through
 * the points (y counted from the view's vertical middle).
 */
public class Catmull_Rom extends View {
	private final List<PointF> mPoints = new ArrayList<PointF>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();

	public Catmull_Rom(Context context) {
		this(context, null);
	}

	public Catmull_Rom(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
		mPaint.setColor(0xffff4f6f);
	}

	public void setXY(float x, float y) {
		mPoints.add(new PointF(x, y));
		invalidate();
	}

	public void clear() {
		mPoints.clear();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int n = mPoints.size();
		// With no points nothing is drawn. With one point only the straight lead-in segment is
		// drawn.
		if (n == 0) {
			return;
		}
		float mid = getHeight() / 2f;
		mPath.reset();
		mPath.moveTo(0, mid);
		mPath.lineTo(mPoints.get(0).x, mid + mPoints.get(0).y);
		for (int i = 0; i + 1 < n; i++) {
			// At the ends, p0 and p3 clamp to the first and last point, so the curve needs no
			// extra control points.
			PointF p0 = mPoints.get(Math.max(0, i - 1)), p1 = mPoints.get(i), p2 = mPoints.get(i + 1),
					p3 = mPoints.get(Math.min(n - 1, i + 2));
			for (int s = 1; s <= 8; s++) {
				// t runs from 1/8 to 1. At t = 1 the formula gives exactly p2, and t = 0 is
				// skipped because the previous segment already ended at p1.
				float t = s / 8f, t2 = t * t, t3 = t2 * t;
				float x = 0.5f * (2 * p1.x + (p2.x - p0.x) * t + (2 * p0.x - 5 * p1.x + 4 * p2.x - p3.x) * t2
						+ (3 * p1.x - p0.x - 3 * p2.x + p3.x) * t3);
				float y = 0.5f * (2 * p1.y + (p2.y - p0.y) * t + (2 * p0.y - 5 * p1.y + 4 * p2.y - p3.y) * t2
						+ (3 * p1.y - p0.y - 3 * p2.y + p3.y) * t3);
				mPath.lineTo(x, mid + y);
			}
		}
		canvas.drawPath(mPath, mPaint);
	}
}
