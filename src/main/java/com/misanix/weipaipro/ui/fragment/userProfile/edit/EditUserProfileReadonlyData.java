package com.misanix.weipaipro.ui.fragment.userProfile.edit;

/** Input for the read-only profile page: a title and the text shown under it. */
public class EditUserProfileReadonlyData {
	private String title;
	private String content;

	public EditUserProfileReadonlyData(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
