/*
 * Holds a reference to the text view of a footer row.
 */
package com.misanix.weipaipro.ui.fragment.setting;

import android.widget.TextView;

public class SettingItemFootHolder {
	
	public TextView textView;
	
}
