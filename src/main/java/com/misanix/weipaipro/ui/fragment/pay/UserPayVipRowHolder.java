/*
 * Three text views of one VIP price row, filled by UserPayAdapter.getPayVipView.
 */
package com.misanix.weipaipro.ui.fragment.pay;

import android.widget.TextView;

public class UserPayVipRowHolder {
	
	public TextView payVipTime;
	public TextView payVipMoney;
	public TextView payVipSendStar;
}
