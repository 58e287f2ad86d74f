/*
 * Footer row for the settings list that carries its text. The constructor marks it with the foot
 * row kind.
 */
package com.misanix.weipaipro.ui.fragment.setting;

public class SettingItemFoot extends SettingBaseItem {
	
	private String FootText;

	public SettingItemFoot(String footText) {
		this.itemViewType = ItemViewType.ItemViewTypeFoot;
		FootText = footText;
	}
	public String getFootText() {
		return FootText;
	}
	public void setFootText(String footText) {
		FootText = footText;
	}
}
