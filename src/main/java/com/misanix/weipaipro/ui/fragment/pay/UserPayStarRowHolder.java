/*
 * Text views of one 金币 row: UserPayAdapter puts the price in payStarNum and the number in
 * payStarPrice.
 */
package com.misanix.weipaipro.ui.fragment.pay;

import android.widget.TextView;

public class UserPayStarRowHolder {
	
	public TextView payStarNum;
	public TextView payStarPrice;
	
}
