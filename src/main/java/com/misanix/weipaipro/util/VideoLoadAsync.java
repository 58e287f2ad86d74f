package com.misanix.weipaipro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Loads the first frame of a local video (the path given to execute) into an ImageView, cut to fill
 * width x height; a recycled ImageView shows only the frame of its latest load. With fromCache an
 * already loaded frame of the path is reused while it is among the frames kept (an eighth of the
 * memory, least recently used dropped first).
 */
public class VideoLoadAsync extends MediaAsync<String, Void, Bitmap> {
	private final WeakReference<ImageView> mImageView;
	private final boolean mFromCache;
	private static final android.util.LruCache<String, Bitmap> CACHE = new android.util.LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(String path, Bitmap frame) {
			return frame.getByteCount() / 1024;
		}
	};
	private final int mWidth;
	private final int mHeight;

	public VideoLoadAsync(Context context, ImageView imageView, boolean fromCache, int width, int height) {
		mImageView = new WeakReference<ImageView>(imageView);
		mFromCache = fromCache;
		mWidth = width;
		mHeight = height;
		imageView.setTag(com.misanix.weipaipro.R.id.media_video_iv, this);
	}

	@Override
	protected Bitmap doInBackground(String... paths) {
		synchronized (CACHE) {
			if (mFromCache && CACHE.get(paths[0]) != null) {
				return CACHE.get(paths[0]);
			}
		}
		Bitmap frame = ThumbnailUtils.createVideoThumbnail(paths[0], MediaStore.Images.Thumbnails.MINI_KIND);
		if (frame != null && mWidth > 0 && mHeight > 0) {
			frame = ThumbnailUtils.extractThumbnail(frame, mWidth, mHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		synchronized (CACHE) {
			if (frame != null) {
				CACHE.put(paths[0], frame);
			}
		}
		return frame;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		ImageView imageView = mImageView.get();
		if (imageView != null && imageView.getTag(com.misanix.weipaipro.R.id.media_video_iv) == this && bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
