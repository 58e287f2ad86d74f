/*
 * Contract for putting a bitmap into an ImageView, with separate methods for a completed load and
 * a failed one.
 */
package com.misanix.weipaipro.bitmap.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.misanix.weipaipro.bitmap.core.BitmapDisplayConfig;

public interface Displayer {
	
	public void loadCompletedisplay(ImageView imageView, Bitmap bitmap, BitmapDisplayConfig config);

	public void loadFailDisplay(ImageView imageView, Bitmap bitmap);
}
