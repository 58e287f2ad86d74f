package com.misanix.weipaipro.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoUtil {
	/** Writes the bitmap to dir/filename, as JPEG (quality 90) or else PNG. */
	public static void saveBitmap(String dir, String filename, Bitmap bitmap, boolean isJpeg) {
		if (bitmap == null) {
			return;
		}
		new File(dir).mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, filename));
			try {
				bitmap.compress(isJpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			LogUtil.w("PhotoUtil", "saveBitmap failed", e);
		}
	}

	/** The three frames side by side, each at the height of the first. */
	public static Bitmap add2Bitmap(Bitmap first, Bitmap second, Bitmap third) {
		Bitmap[] parts = {first, second, third};
		int height = first.getHeight();
		int width = 0;
		for (Bitmap part : parts) {
			width += part.getWidth() * height / part.getHeight();
		}
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		int left = 0;
		for (Bitmap part : parts) {
			int w = part.getWidth() * height / part.getHeight();
			canvas.drawBitmap(Bitmap.createScaledBitmap(part, w, height, true), left, 0, null);
			left += w;
		}
		return result;
	}

	/**
	 * The share picture of a video: its screenshot with the description, the publish date (unix
	 * seconds) and the length (seconds) written along the bottom; saved as JPEG at path.
	 */
	public static boolean generateShareImage(String blogId, String content, Bitmap screenshot, String path,
			long publishDate, double duration) {
		if (screenshot == null) {
			return false;
		}
		Bitmap image = screenshot.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(image);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(Math.max(12, image.getWidth() / 24));
		paint.setShadowLayer(2, 1, 1, Color.BLACK);
		float line = paint.getTextSize() * 1.3f;
		String info = new SimpleDateFormat("yyyy-MM-dd").format(new Date(publishDate * 1000L))
				+ "  " + StringUtils.getDuration((int) Math.round(duration));
		canvas.drawText(info, line / 2, image.getHeight() - line / 2, paint);
		if (content != null) {
			canvas.drawText(content, line / 2, image.getHeight() - line * 1.5f, paint);
		}
		File file = new File(path);
		saveBitmap(file.getParent(), file.getName(), image, true);
		return file.exists();
	}
}
