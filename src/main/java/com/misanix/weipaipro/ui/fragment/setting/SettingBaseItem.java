/*
 * Common base for settings list rows. Each subclass constructor sets itemViewType to its own row
 * kind.
 */
package com.misanix.weipaipro.ui.fragment.setting;

public class SettingBaseItem {
	
	public enum ItemViewType {
		ItemViewTypeHead,
		ItemViewTypeFoot,
		ItemViewTypeItem,
	}
	
	protected ItemViewType itemViewType;
	
	public ItemViewType getItemViewType() {
		return itemViewType;
	}
	
}
