/*
 * Groups title and content text views with icon and arrow image views.
 */
package com.misanix.weipaipro.ui.fragment.userProfile;

import android.widget.ImageView;
import android.widget.TextView;

public class ThirdLinkViewHolder {
    public TextView titleView;
    public TextView contentView;
    public ImageView iconView;
    public ImageView arrowView;
}
