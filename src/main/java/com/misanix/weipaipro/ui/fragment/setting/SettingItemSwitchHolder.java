/*
 * Holds references to a switch row's title and its backport Switch widget.
 */
package com.misanix.weipaipro.ui.fragment.setting;

import android.widget.TextView;

import org.jraf.android.backport.switchwidget.Switch;

public class SettingItemSwitchHolder {
	public TextView titleView;
	public Switch switchView;
}
