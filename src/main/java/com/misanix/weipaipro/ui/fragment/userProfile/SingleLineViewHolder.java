/*
 * Groups a single-line row's title and content text views with its arrow image view.
 */
package com.misanix.weipaipro.ui.fragment.userProfile;

import android.widget.ImageView;
import android.widget.TextView;

public class SingleLineViewHolder {
    public TextView titleView;
    public TextView contentView;
    public ImageView arrowView;
}
