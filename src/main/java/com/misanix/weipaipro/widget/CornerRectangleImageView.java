/*
 * Draws the image supplied by the parent view, then masks it with a bitmap decoded from a
 * resource, so only the mask's opaque areas stay visible and the picture takes the mask's outline,
 * such as rounded corners. Each constructor calls initValue, which loads the mask once through
 * getIconMask and sets up a DST_IN paint. onDraw renders into an offscreen layer so the mask only
 * affects this view's own pixels. setIconMask drops both cached bitmaps before reloading, and
 * setRound switches masking off or on for later draws.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.misanix.weipaipro.R;

import java.io.InputStream;

public class CornerRectangleImageView extends XsImageLoadView {

	// 所用的裁剪圆角
	private Bitmap iconMask;
	/**
	 * Mask used in onDraw; while it is null no masking is applied.
	 */
	private Bitmap maskBm;
	private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG
			| Paint.FILTER_BITMAP_FLAG);
	/**
	 * Flags passed to saveLayer so the image and mask are combined in their own layer.
	 */
	private static final int SAVA_FLAG = Canvas.MATRIX_SAVE_FLAG
			| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
			| Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG;
	// 所用圆角样式
	private int iconMaskRes = R.drawable.ic_launcher;
	private Rect dst = new Rect();
	private boolean isRound = true;

	public CornerRectangleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initValue();
	}

	public CornerRectangleImageView(Context context) {
		super(context);
		initValue();
	}

	public CornerRectangleImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initValue();
	}

	private void initValue() {
		if (maskBm == null) {
			maskBm = getIconMask(getContext());
			maskPaint.setColor(Color.parseColor("#FFFDF1"));
			// 遮罩模式。DST_IN
			maskPaint.setXfermode(new PorterDuffXfermode(
					PorterDuff.Mode.DST_IN));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Everything drawn until the restore goes to an offscreen layer, so DST_IN combines the
		// mask with this view's image and not with whatever lies behind the view.
		int sc = canvas.saveLayer(null, null, SAVA_FLAG);
		super.onDraw(canvas);
		if (isRound && maskBm != null) {
			int w = this.getWidth();
			int h = this.getHeight();
			dst.left = 0;
			dst.top = 0;
			dst.right = w;
			dst.bottom = h;
			// The whole mask is stretched to the view bounds, e.g. a 100x100 mask over a 300x200
			// view, so its shape scales with the view.
			canvas.drawBitmap(maskBm,
					new Rect(0, 0, maskBm.getWidth(), maskBm.getHeight()), dst,
					maskPaint);
			canvas.restoreToCount(sc);

		}
	}

	public void setIconMask(int iconMaskRes) {
		this.iconMaskRes = iconMaskRes;
		// Both bitmaps are cleared because getIconMask and initValue each skip loading while their
		// bitmap is still set.
		iconMask = null;
		maskBm = null;
		initValue();
	}

	private Bitmap getIconMask(Context context) {
		// A recycled mask is decoded again rather than reused.
		if (iconMask == null || iconMask.isRecycled()) {
			iconMask = decodeStreamABitmap(context, this.iconMaskRes, 1);
		}
		return iconMask;
	}

	/**
	 * 从raw读取遮罩图片
	 */
	private static Bitmap decodeStreamABitmap(Context context, int drawableId,
			int insampleSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = false;
		// A sample size of 1 decodes at full resolution.
		opts.inSampleSize = insampleSize;
		InputStream is = context.getResources().openRawResource(drawableId);
		return BitmapFactory.decodeStream(is, null, opts);
	}

	public boolean isRound() {
		return isRound;
	}

	public void setRound(boolean isRound) {
		this.isRound = isRound;
	}
}
