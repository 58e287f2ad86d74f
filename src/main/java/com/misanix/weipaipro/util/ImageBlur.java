package com.misanix.weipaipro.util;

import android.graphics.Bitmap;

public class ImageBlur {

	static {
		// The native library loads when the class is first initialised. If it is missing,
		// UnsatisfiedLinkError is thrown there and the native methods are unusable.
		System.loadLibrary("ImageBlur");
	}

	/**
	 * @param pixels
	 *            argb格式的图像点阵数据，就是bitmap的getPixels()方法得到先，每个int是一个argb像素
	 * @param w
	 *            图像宽度，就是bitmap的getWidth()
	 * @param h
	 *            图像高度，就是bitmap的getHeight()
	 * @param r
	 *            模糊半径
	 */
	public native static void blurIntArray(int[] pixels, int w, int h, int r);

	/**
	 * @param bitmap
	 *            需要被模糊的图片
	 * @param r
	 *            模糊半径
	 */
	public native static void blurBitMap(Bitmap bitmap, int r);

}
