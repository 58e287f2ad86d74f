package com.misanix.weipaipro.ui.fragment.userProfile;

import java.util.List;

/** One section of the profile list: its rows, with an optional header and footer text. */
public class UserProfileGroup {
	private List<UserProfileBaseItem> items;
	private String header;
	private String footer;

	public UserProfileGroup(List<UserProfileBaseItem> items, String header, String footer) {
		this.items = items;
		this.header = header;
		this.footer = footer;
	}

	public List<UserProfileBaseItem> getItems() {
		return items;
	}

	public String getHeader() {
		return header;
	}

	public String getFooter() {
		return footer;
	}
}
