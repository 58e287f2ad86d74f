/*
 * Keeps one shared pool of brightness-adjusted copies of bitmaps, created lazily by getInstance
 * and discarded by clean or recycleImageCache. getGaryBitmap builds a key from the source bitmap
 * and the brighten flag, then returns a new drawable over the cached copy, calling
 * createGrayBitmap to build and store one on a miss. Clearing the pool recycles every cached
 * bitmap, so drawables handed out earlier should not be drawn after that.
 */
package com.misanix.weipaipro.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

/**
 * 置灰Bitmap的管理类
 * 
 */
public class GreyBitmapPool {

	private static GreyBitmapPool sInstance;
	private SparseArray<Bitmap> mBitmapCache;

	private GreyBitmapPool() {
		mBitmapCache = new SparseArray<Bitmap>();
	}

	/** 获取置灰Bitmap实例 */
	public static GreyBitmapPool getInstance() {
		if (sInstance == null) {
			sInstance = new GreyBitmapPool();
		}
		return sInstance;
	}

	/** 清空 */
	public static void clean() {
		if (sInstance != null) {
			sInstance.recycleImageCache();
		}
	}

	/**
	 * 将原图处理成灰色图片，并将处理后的图片缓存起来
	 * 
	 * @param srcBitmap 原图
	 * @param isHighLight 是否提亮
	 */
	protected Drawable getGaryBitmap(Bitmap srcBitmap, boolean isHighLight) {
		/* 如果存在灰度图缓存，直接返回灰图缓存 */
		int hashcode = srcBitmap.hashCode() * 2 + (isHighLight ? 1 : 0);
		// The key doubles the source hashCode and adds 1 when brightening, so hashCode 7 gives key
		// 15 with isHighLight and 14 without, keeping the two variants apart.
		BitmapDrawable drawable = null;
		// The cache is keyed by the source's hashCode and the brightness choice. A hit wraps the
		// cached bitmap in a new drawable on each call.
		if (mBitmapCache.get(hashcode) != null) {
			drawable = new BitmapDrawable(mBitmapCache.get(hashcode));
		} else {
			drawable = (BitmapDrawable) createGrayBitmap(hashcode, srcBitmap,
					isHighLight);
		}
		return drawable;
	}

	/** 创建灰度图实例 */
	private Drawable createGrayBitmap(int hashcode, Bitmap srcBitmap,
			boolean isHighLight) {

		Bitmap.Config config = srcBitmap.getConfig();

		// Every copy is ARGB_8888 whatever the source config, so the alpha channel survives.
		config = Bitmap.Config.ARGB_8888;

		Bitmap tmpBmp = null;
		Canvas canvas = null;

		Paint paint = new Paint();
		ColorMatrix colorMatrix = new ColorMatrix();
		// setScale multiplies each RGB channel: 2.5 turns a channel of 80 into 200 and clamps
		// higher results at 255, while 0.8 turns 200 into 160.
		if (isHighLight) {
			/* 提亮RGB，alpha通道不变 */
			colorMatrix.setScale(2.5f, 2.5f, 2.5f, 1f);

		} else {
			/* 压暗RGB，alpha通道不变 */
			colorMatrix.setScale(0.8f, 0.8f, 0.8f, 1.0f);

		}

		paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

		// A zero-sized source cannot back a new bitmap, so the source itself is cached; clearing
		// the pool then recycles that source bitmap too.
		if (srcBitmap.getWidth() > 0 && srcBitmap.getHeight() > 0) {
			tmpBmp = Bitmap.createBitmap(srcBitmap.getWidth(),
					srcBitmap.getHeight(), config);

			canvas = new Canvas(tmpBmp);
			canvas.drawBitmap(srcBitmap, 0, 0, paint);

			mBitmapCache.put(hashcode, tmpBmp);

			return new BitmapDrawable(tmpBmp);
		} else {
			mBitmapCache.put(hashcode, srcBitmap); // 灰图出错 放回原来的图
			return new BitmapDrawable(srcBitmap);
		}
	}

	/** 回收内存 */
	public void recycleImageCache() {
		for (int i = 0; i < mBitmapCache.size(); i++) {
			Bitmap bmp = mBitmapCache.valueAt(i);
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
			}
		}

		mBitmapCache.clear();
		// Dropping the instance makes the next getInstance start with an empty pool.
		sInstance = null;
	}
}
