/*
 * The sticker's state is a centre point in view coordinates, a scale and a rotation angle. The
 * drawing matrix is rebuilt from them on each draw. The centre moves to the view's middle on the
 * first draw after a new bitmap. One-finger drags offset the centre. Two-finger moves change the
 * scale and angle, taken from the pointer distance and the line between the two pointers.
 */
package com.misanix.weipaipro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker over the cover image: one finger moves it, two fingers scale and turn it. The drawing
 * matrix (translate and scale), the angle and the centre on screen describe where it sits; while
 * editable a frame is drawn around it. A tap without moving is a click.
 */
public class SingleTouchView extends View {
	protected Bitmap mBitmap;
	private final Matrix mMatrix = new Matrix();
	private float mScale = 1f;
	private float mDegree;
	private final PointF mCenter = new PointF();
	private boolean mEditable = true;
	private int mPaddingParent;
	private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mLastX, mLastY, mLastDistance, mLastAngle;
	private boolean mMoved;
	/**
	 * setImageBitamp resets this to false, so each new bitmap is re-centred once the view has a
	 * size.
	 */
	private boolean mCentred;

	public SingleTouchView(Context context) {
		this(context, null);
	}

	public SingleTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFramePaint.setStyle(Paint.Style.STROKE);
		mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		mFramePaint.setColor(0xffffffff);
	}

	public void setImageBitamp(Bitmap bitmap) {
		mBitmap = bitmap;
		mCentred = false;
		invalidate();
	}

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void setEditable(boolean editable) {
		mEditable = editable;
		invalidate();
	}

	public void setmPaddingParent(int padding) {
		mPaddingParent = padding;
	}

	public int getmViewPaddingLeft() {
		return mPaddingParent;
	}

	public int getmViewPaddingTop() {
		return 0;
	}

	public int getmDrawableWidth() {
		return mBitmap != null ? mBitmap.getWidth() : 0;
	}

	public int getmDrawableHeight() {
		return mBitmap != null ? mBitmap.getHeight() : 0;
	}

	/**
	 * The scaled size, truncated to int: 200 px at scale 1.5 gives 300.
	 */
	public int getmViewWidth() {
		return (int) (getmDrawableWidth() * mScale);
	}

	public int getmViewHeight() {
		return (int) (getmDrawableHeight() * mScale);
	}

	public float getImageDegree() {
		return mDegree;
	}

	/** The sticker's centre in the parent's coordinates. */
	public PointF getCenterPoint() {
		// mCenter is view-local, so adding the view's left and top gives parent coordinates.
		return new PointF(getLeft() + mCenter.x, getTop() + mCenter.y);
	}

	/** Translation to the sticker's top-left corner and its scale. */
	public Matrix getTouchViewMatrix() {
		// Scales first, then translates so the scaled top-left sits at the centre minus half the
		// scaled size. For example, a 100x60 bitmap at scale 2 centred at (300,200) is translated
		// to (200,140). Rotation is not part of the matrix; onDraw applies it to the canvas.
		mMatrix.reset();
		mMatrix.postScale(mScale, mScale);
		mMatrix.postTranslate(mCenter.x - getmViewWidth() / 2f, mCenter.y - getmViewHeight() / 2f);
		return mMatrix;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap == null) {
			return;
		}
		// Waits until the view is laid out, because getWidth is 0 before that.
		if (!mCentred && getWidth() > 0) {
			mCenter.set(getWidth() / 2f, getHeight() / 2f);
			mCentred = true;
		}
		canvas.save();
		// Rotating the canvas about the centre turns the bitmap and the frame together. save and
		// restore keep the rotation from affecting later drawing.
		canvas.rotate(mDegree, mCenter.x, mCenter.y);
		canvas.drawBitmap(mBitmap, getTouchViewMatrix(), null);
		if (mEditable) {
			canvas.drawRect(new RectF(mCenter.x - getmViewWidth() / 2f, mCenter.y - getmViewHeight() / 2f,
					mCenter.x + getmViewWidth() / 2f, mCenter.y + getmViewHeight() / 2f), mFramePaint);
		}
		canvas.restore();
	}

	private static float distance(MotionEvent e) {
		return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
	}

	private static float angle(MotionEvent e) {
		// The angle in degrees of the line from pointer 0 to pointer 1, in the range -180 to 180.
		return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			mMoved = false;
			return true;
		case MotionEvent.ACTION_POINTER_DOWN:
			// The scale and angle baseline is set only when the second finger lands. A third
			// finger does not reset it.
			if (event.getPointerCount() == 2) {
				mLastDistance = distance(event);
				mLastAngle = angle(event);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			// When not editable, moves are ignored, but down and up still produce a click.
			if (!mEditable) {
				return true;
			}
			// mLastDistance > 0 means a baseline exists and keeps the division defined. ACTION_UP
			// resets it to 0.
			if (event.getPointerCount() >= 2 && mLastDistance > 0) {
				float d = distance(event), a = angle(event);
				// Multiplies the scale by the ratio of finger distances, with a floor of 0.2. For
				// example, 1.0 with the fingers going from 100 to 150 px apart gives 1.5.
				mScale = Math.max(0.2f, mScale * d / mLastDistance);
				mDegree += a - mLastAngle;
				mLastDistance = d;
				mLastAngle = a;
				mMoved = true;
			} else if (event.getPointerCount() == 1) {
				float dx = event.getX() - mLastX, dy = event.getY() - mLastY;
				// Moves of 2 px or less (|dx| + |dy|) neither move the sticker nor update the last
				// point. Small jitter therefore builds up against the same point and still counts
				// as a tap.
				if (Math.abs(dx) + Math.abs(dy) > 2) {
					mCenter.offset(dx, dy);
					mLastX = event.getX();
					mLastY = event.getY();
					mMoved = true;
				}
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_POINTER_UP:
			if (event.getPointerCount() == 2) {
				// When one of two fingers lifts, the remaining pointer's index is 1 - actionIndex.
				// Taking its position stops a jump on the next one-finger move.
				int keep = 1 - event.getActionIndex();
				mLastX = event.getX(keep);
				mLastY = event.getY(keep);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!mMoved) {
				performClick();
			}
			// Clears the two-finger baseline for the next gesture.
			mLastDistance = 0;
			return true;
		default:
			// Every action returns true so the view keeps receiving the rest of the gesture.
			return true;
		}
	}
}
