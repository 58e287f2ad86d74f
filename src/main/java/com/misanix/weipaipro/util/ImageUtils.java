package com.misanix.weipaipro.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class ImageUtils {
	/**
	 * The address of an image scaled for a width x height cell ("c" = crop, "s" = scale). The
	 * back end serves each image at one size, so the address is the image's own one; the view
	 * scales it.
	 */
	public static String getThumbnailUrl(String url, String mode, int width, int height, boolean retina) {
		return url;
	}

	/** As getThumbnailUrl, for video screenshots. */
	public static String getThumbnailScreenshotUrl(String url, String mode, int width, int height, boolean retina) {
		return getThumbnailUrl(url, mode, width, height, retina);
	}

	/** A copy of the bitmap with its corners rounded by radius pixels. */
	public static Bitmap getRoundCornerBitmap(Bitmap bitmap, int radius) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
