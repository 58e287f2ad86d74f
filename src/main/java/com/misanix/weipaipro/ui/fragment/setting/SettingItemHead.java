/*
 * Section header row for the settings list. The constructor sets the head row kind and stores the
 * header text.
 */
package com.misanix.weipaipro.ui.fragment.setting;

public class SettingItemHead extends SettingBaseItem {
	
	private String headText;
	
	public SettingItemHead(String headText) {
		this.itemViewType = ItemViewType.ItemViewTypeHead;
		this.headText = headText;
	}

	public String getHeadText() {
		return headText;
	}

	public void setHeadText(String headText) {
		this.headText = headText;
	}
}
