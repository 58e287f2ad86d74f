package com.misanix.weipaipro.view.photobrowser;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Watches taps on a photo: a tap inside the shown image reports where (as fractions of the image's
 * width and height), a tap beside it only the view.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	private final ImageView mImageView;
	private OnPhotoTapListener mListener;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		imageView.setOnTouchListener(this);
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		mListener = listener;
	}

	/** Call after the image changed; the shown rectangle is read on each tap. */
	public void update() {
		mImageView.invalidate();
	}

	public void cleanup() {
		mImageView.setOnTouchListener(null);
		mListener = null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP || mListener == null) {
			return true;
		}
		Drawable d = mImageView.getDrawable();
		if (d != null) {
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			mImageView.getImageMatrix().mapRect(rect);
			if (rect.width() > 0 && rect.height() > 0 && rect.contains(event.getX(), event.getY())) {
				mListener.onPhotoTap(mImageView, (event.getX() - rect.left) / rect.width(),
						(event.getY() - rect.top) / rect.height());
				return true;
			}
		}
		mListener.onPhotoTap(mImageView, -1, -1);
		return true;
	}
}
