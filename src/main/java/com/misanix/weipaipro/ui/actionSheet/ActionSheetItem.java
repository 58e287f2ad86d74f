/*
 * Serializable value for one action-sheet entry: an id handed back to the caller on click, the
 * button title, and a type that defaults to TypeNormal when omitted. It is Serializable so that
 * lists of entries can travel as intent extras.
 */
package com.misanix.weipaipro.ui.actionSheet;

import java.io.Serializable;

public class ActionSheetItem implements Serializable {

	private static final long serialVersionUID = 330159491274439117L;

	public static enum ItemType {
		TypeNormal,
		TypeRed,
		TypeCancel

	}
	
	private int itemId;
	private String itemTitle;
	private ItemType itemType;
	
	public ActionSheetItem(int i, String t, ItemType ty) {
		itemId = i;
		itemTitle =t;
		itemType  =ty;	
	}
	
	public ActionSheetItem(int i, String t) {
		this(i, t, ItemType.TypeNormal);
	}
	
	public int getItemId() {
		return itemId;
	}
	
	public String getItemTitle() {
		return itemTitle;
	}
	
	public ItemType getItemType() {
		return itemType;
	}
}
