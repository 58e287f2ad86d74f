/*
 * Clips the ImageView's normal drawing to a rounded rectangle, rebuilt on each draw from the
 * current size and radius, and then draws the text outside that clip. The radius defaults to 4 dp
 * and the text to 12 sp in white; the first text can come from the android:text attribute in the
 * layout. Each setter stores its value and invalidates, so the next onDraw uses it. loadImage
 * passes the URL to the image loader singleton only once that loader is initialised, and does
 * nothing otherwise.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An image with rounded corners and an optional text: centred over the image, or, with a notice dot
 * (drawable) set, on that dot in its top-right corner (a count; no text, no dot).
 */
public class RoundImageView extends ImageView {
	private int mRadius;
	private String mText;
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Drawable mNotifyDrawable;
	private final Path mClip = new Path();

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mRadius = (int) (4 * getResources().getDisplayMetrics().density);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		mTextPaint.setColor(0xffffffff);
		// This is the attribute's raw string as written in the layout, read without resource
		// resolution.
		mText = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
	}

	public void loadImage(String url) {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(url, this);
		}
	}

	public void setRadius(int radius) {
		mRadius = radius;
		invalidate();
	}

	public void setText(String text) {
		mText = text;
		invalidate();
	}

	/**
	 * Never returns null; an unset text reads as empty.
	 */
	public String getText() {
		return mText == null ? "" : mText;
	}

	public void setTextColor(int color) {
		mTextPaint.setColor(color);
		invalidate();
	}

	public void setTextSize(int sp) {
		mTextPaint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
		invalidate();
	}

	/** The dot shown over the top-right corner under the text; null hides it. */
	public void setNotifyDrawable(Drawable drawable) {
		mNotifyDrawable = drawable;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mClip.reset();
		mClip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadius, mRadius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		// Restoring before the text means the text and the dot are drawn unclipped, even over the
		// rounded corners.
		canvas.restore();
		if (mText != null && mText.length() > 0) {
			float x = getWidth() / 2f, y = getHeight() / 2f;
			if (mNotifyDrawable != null) {
				// The dot is a square sized by its intrinsic width. The max keeps it at least 1 px
				// when that width is zero or -1, the value for no intrinsic size.
				int size = Math.max(mNotifyDrawable.getIntrinsicWidth(), 1);
				// Example: a 200 px wide view and a 40 px dot give bounds 160 to 200 by 0 to 40,
				// and the text centre moves to (180, 20).
				mNotifyDrawable.setBounds(getWidth() - size, 0, getWidth(), size);
				mNotifyDrawable.draw(canvas);
				x = getWidth() - size / 2f;
				y = size / 2f;
			}
			// Ascent is negative, so subtracting half of descent plus ascent lowers the baseline
			// until the glyphs sit centred on y.
			canvas.drawText(mText, x, y - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
		}
	}
}
