package com.misanix.weipaipro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * A round avatar: the image is clipped to the largest circle of the view and loaded from a URL
 * with Universal-Image-Loader.
 */
public class NewCircleImageView extends ImageView {
	private final Path mClip = new Path();

	public NewCircleImageView(Context context) {
		super(context);
	}

	public NewCircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewCircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void loadImage(String url) {
		loadImage(url, (DisplayImageOptions) null, null);
	}

	/** The size hint (e.g. ConstantUtil.IMAGE_SMALL) does not change how the image is fetched. */
	public void loadImage(String url, int size) {
		loadImage(url, (DisplayImageOptions) null, null);
	}

	public void loadImage(String url, DisplayImageOptions options) {
		loadImage(url, options, null);
	}

	public void loadImage(String url, DisplayImageOptions options, ImageLoadingListener listener) {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(url, this, options, listener);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		mClip.reset();
		mClip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
