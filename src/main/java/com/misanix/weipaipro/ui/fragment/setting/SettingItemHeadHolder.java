/*
 * Holds a reference to the text view of a header row.
 */
package com.misanix.weipaipro.ui.fragment.setting;

import android.widget.TextView;

public class SettingItemHeadHolder {
	
	public TextView textView;
	
}
