package com.misanix.weipaipro.util;

/** Holder for bitmaps a screen has decoded; the screens of the "ui" version only create it. */
public class BitmapManager {
	public BitmapManager() {
	}
}
