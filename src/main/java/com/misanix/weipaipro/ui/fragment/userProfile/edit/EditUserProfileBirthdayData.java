/*
 * Read-only holder for the birthday editor's screen title, hint text and stored birthday string,
 * which the fragment parses in yyyy-MM-dd form.
 */
package com.misanix.weipaipro.ui.fragment.userProfile.edit;

public class EditUserProfileBirthdayData {
	private String title;
	private String hint;
	private String birthday;

	public EditUserProfileBirthdayData(String title, String hint, String birthday) {
		this.title = title;
		this.hint = hint;
		this.birthday = birthday;
	}

	public String getTitle() {
		return title;
	}

	public String getHint() {
		return hint;
	}

	public String getBirthday() {
		return birthday;
	}
}
