/*
 * Groups a title view, an array of image views and an arrow view.
 */
package com.misanix.weipaipro.ui.fragment.userProfile;

import android.widget.ImageView;
import android.widget.TextView;

public class VideoViewHolder {
    public TextView titleView;
    public ImageView[] imageViews;
    public ImageView arrowView;
}
