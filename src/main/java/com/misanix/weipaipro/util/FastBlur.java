/*
 * Blurs a bitmap by averaging each pixel with its neighbours, row by row and then column by
 * column, using one pixel array and one scratch array of the same size.
 */
package com.misanix.weipaipro.util;

import android.graphics.Bitmap;

/**
 * A box blur of a bitmap (three passes each way come close to a Gaussian one), in Java.
 */
public class FastBlur {

	/** Blurs with the radius in pixels; with canReuseInBitmap the given bitmap is changed in place. */
	public static Bitmap doBlurJniArray(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		// A copy is made unless reuse is allowed and the bitmap is mutable; the copy is a mutable
		// ARGB_8888 one, so setPixels below can write to it.
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		// Each pass blurs rows from pix into tmp, then columns from tmp back into pix, so the
		// result ends in pix.
		for (int pass = 0; pass < 3; pass++) {
			boxBlur(pix, tmp, w, h, radius, true);
			boxBlur(tmp, pix, w, h, radius, false);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
		int lines = horizontal ? h : w, len = horizontal ? w : h;
		for (int line = 0; line < lines; line++) {
			long a = 0, red = 0, g = 0, b = 0;
			int count = 0;
			// Sliding window: the pixel r ahead enters, the one r+1 behind leaves, and count holds
			// how many are inside, so at the ends only pixels within the line are averaged; with r
			// = 1 and len = 3, out[0] is the mean of 0..1, out[1] of 0..2, out[2] of 1..2.
			for (int i = -r; i < len + r; i++) {
				if (i + r < len) {
					int c = in[index(line, i + r, w, horizontal)];
					a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
					count++;
				}
				if (i - r - 1 >= 0) {
					int c = in[index(line, i - r - 1, w, horizontal)];
					a -= c >>> 24; red -= (c >> 16) & 0xff; g -= (c >> 8) & 0xff; b -= c & 0xff;
					count--;
				}
				if (i >= 0 && i < len) {
					out[index(line, i, w, horizontal)] = (int) ((a / count) << 24 | (red / count) << 16 | (g / count) << 8 | b / count);
				}
			}
		}
	}

	private static int index(int line, int pos, int w, boolean horizontal) {
		// A row line walks along w; a column line steps by w per position.
		return horizontal ? line * w + pos : pos * w + line;
	}
}
