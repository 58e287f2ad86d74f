/*
 * Data for one clickable or toggle row in the settings list. It holds background and icon
 * resources, an optional remote icon with a VIP flag and user id, titles, a target fragment id, a
 * free data object and a key. Every shorter constructor forwards to the eleven-argument one and
 * fills the parts it does not take with null or 0. That one constructor is where all fields get
 * set.
 */
package com.misanix.weipaipro.ui.fragment.setting;

public class SettingItem extends SettingBaseItem {

	/**
	 * Read through getItemType. It has no setter, so it is fixed at construction.
	 */
	public static enum ItemType {
		ItemJump,
		ItemSwitch,
	}
	
	private ItemType itemType;
	private int bgResourceId;
	private int iconResourceId;
	private String iconResourceUrl;
	/**
	 * Stored as an int. The constructors without remote icon arguments pass 0.
	 */
	private int iconResourceIsVip;
	private String iconResourceUid;
	private String title;
	private String subTitle;
	private int fragmentId;
	private Object data;
	private String key;
	
	/**
	 * Example: new SettingItem(ItemJump, bg, icon, "Title", 5) leaves subTitle, data, key, url and
	 * uid null and the VIP flag at 0.
	 */
	public SettingItem(ItemType itemType, int bgResourceId, int iconResourceId, String title, int fragmentId) {
		this(itemType, bgResourceId, iconResourceId, title, null, fragmentId, null, null, null, 0, null);
	}
	/**
	 * The only shorter constructor that sets the remote icon fields. subTitle, data and key stay
	 * null.
	 */
	public SettingItem(ItemType itemType, int bgResourceId, int iconResourceId, String title, int fragmentId, String iconResouceUrl, int iconResourceIsVip, String uid) {
		this(itemType, bgResourceId, iconResourceId, title, null, fragmentId, null,null,iconResouceUrl,iconResourceIsVip,uid);
	}
	
	public SettingItem(ItemType itemType, int bgResourceId, int iconResourceId, String title, int fragmentId, Object data) {
		this(itemType, bgResourceId, iconResourceId, title, null, fragmentId, data,null,null,0,null);
	}
	/**
	 * The only shorter constructor that takes a key. The icon fields stay null and 0.
	 */
	public SettingItem(ItemType itemType, int bgResourceId, int iconResourceId, String title, int fragmentId, Object data, String key) {
		this(itemType, bgResourceId, iconResourceId, title, null, fragmentId, data,key,null,0,null);
	}
	
	public SettingItem(ItemType itemType, int bgResourceId, int iconResourceId, String title, String subTitle, int fragmentId) {
		this(itemType, bgResourceId, iconResourceId, title, subTitle, fragmentId, null,null,null,0,null);
	}
	public SettingItem(ItemType itemType, int bgResourceId, int iconResourceId, String title, String subTitle, int fragmentId, Object data) {
		this(itemType, bgResourceId, iconResourceId, title, subTitle, fragmentId, data,null,null,0,null);
	}
	
	public SettingItem(ItemType itemType, int bgResourceId, int iconResourceId, String title, String subTitle, int fragmentId, Object data, String key, 
			String iconResouceUrl,
			int iconResourceIsVip,
			String uid) {
		// Set first so that every SettingItem reports the item row kind through getItemViewType.
		this.itemViewType = ItemViewType.ItemViewTypeItem;
		this.itemType = itemType;
		this.bgResourceId = bgResourceId;
		this.iconResourceId = iconResourceId;
		this.title = title;
		this.subTitle = subTitle;
		this.fragmentId = fragmentId;
		this.data = data;
		this.key = key;
		
		// These three stay null or 0 unless the eight-argument constructor or the full constructor
		// supplied them.
		this.iconResourceUrl = iconResouceUrl;
		this.iconResourceIsVip = iconResourceIsVip;
		this.iconResourceUid = uid;
	}
	public String getIconResourceUid() {
		return iconResourceUid;
	}
	public void setIconResourceUid(String iconResourceUid) {
		this.iconResourceUid = iconResourceUid;
	}
	public String getIconResourceUrl() {
		return iconResourceUrl;
	}
	public void setIconResourceUrl(String iconResouceUrl) {
		this.iconResourceUrl = iconResouceUrl;
	}
	public int getBgResourceId() {
		return bgResourceId;
	}
	public void setBgResourceId(int bgResourceId) {
		this.bgResourceId = bgResourceId;
	}
	public int getIconResourceId() {
		return iconResourceId;
	}
	public void setIconResourceId(int iconResourceId) {
		this.iconResourceId = iconResourceId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public int getFragmentId() {
		return fragmentId;
	}
	public void setFragmentId(int fragmentId) {
		this.fragmentId = fragmentId;
	}
	public Object getData() {
		return data;
	}
	public int getIconResourceIsVip() {
		return iconResourceIsVip;
	}
	public void setIconResourceIsVip(int iconResourceIsVip) {
		this.iconResourceIsVip = iconResourceIsVip;
	}
	public void setData(Object data) {
		this.data = data;
	}
	public ItemType getItemType() {
		return itemType;
	}
	
}
