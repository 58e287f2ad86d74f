/*
 * Adds one method to ImageView: loadImage passes the URL and this view to the image loader
 * singleton, and does nothing if the loader is not initialised yet.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An ImageView that loads its picture from a URL with Universal-Image-Loader.
 */
public class XsImageLoadView extends ImageView {

	public XsImageLoadView(Context context) {
		super(context);
	}

	public XsImageLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XsImageLoadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void loadImage(String url) {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(url, this);
		}
	}
}
