/*
 * Holds the four views of one gift grid cell, so a recycled cell skips repeated view lookups.
 */
package com.misanix.weipaipro.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

public class GiftItemHolder {
	
	public ImageView imageView;
	public ImageView giftPriceBackground;
	public TextView giftPrice;
	public TextView giftDescription;
	
}
