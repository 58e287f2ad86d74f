/*
 * Three public TextView slots named for account, VIP status and VIP expiry; no logic.
 */
package com.misanix.weipaipro.ui.fragment.pay;

import android.widget.TextView;

public class UserPayInfoHolder {
	
	public TextView sAccount;
	public TextView isVip;
	public TextView vipExpire;
	
}
