/*
 * Read-only settings for one editable profile text value: the key sent with the update, the screen
 * title and hint, the current value, and the number of lines the text view shows.
 */
package com.misanix.weipaipro.ui.fragment.userProfile.edit;

public class EditUserProfileMultiLinesData {
	private String key;
	private String title;
	private String hint;
	private String content;
	private int lines;

	public EditUserProfileMultiLinesData(String key, String title, String hint, String content, int lines) {
		this.key = key;
		this.title = title;
		this.hint = hint;
		this.content = content;
		this.lines = lines;
	}

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}

	public String getHint() {
		return hint;
	}

	public String getContent() {
		return content;
	}

	public int getLines() {
		return lines;
	}
}
