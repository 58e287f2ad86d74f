/*
 * Pairs a cover frame bitmap with a selected flag. Both are set only through the setters.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;

/**
 * A cover frame and whether it is chosen.
 */
public class CoverFlowBean implements Serializable {
	private android.graphics.Bitmap bitmap;
	private boolean select;

	public android.graphics.Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(android.graphics.Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

}
