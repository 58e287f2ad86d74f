/*
 * Image and text views of one privilege row, filled by UserPayAdapter.getprivilegeView.
 */
package com.misanix.weipaipro.ui.fragment.pay;

import android.widget.ImageView;
import android.widget.TextView;

public class UserPayPrivilegeRowHolder {
	
	public ImageView  vipPrivilegeImageView;
	public TextView vipPrivilegeTextView;
	
}
