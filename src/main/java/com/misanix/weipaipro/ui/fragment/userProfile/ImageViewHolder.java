/*
 * Groups a row's title text view with its image and arrow image views.
 */
package com.misanix.weipaipro.ui.fragment.userProfile;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageViewHolder {
    public TextView titleView;
    public ImageView imageView;
    public ImageView arrowView;
}
