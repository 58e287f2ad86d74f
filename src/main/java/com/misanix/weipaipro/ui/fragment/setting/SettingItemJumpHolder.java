/*
 * Holds references to a jump row's icon, title, subtitle and VIP icon views.
 */
package com.misanix.weipaipro.ui.fragment.setting;

import android.widget.ImageView;
import android.widget.TextView;

public class SettingItemJumpHolder {
	
	public ImageView iconView;
	public TextView titleView;
	public TextView subTitleView;
	public ImageView iconVipView;
}
