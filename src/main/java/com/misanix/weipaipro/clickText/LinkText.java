package com.misanix.weipaipro.clickText;

import java.io.Serializable;

/**
 * A link inside a text: its url and where it starts and ends.
 */
public class LinkText implements Serializable {
	private String url;
	private int start;
	private int end;

	public LinkText() {
	}

	public LinkText(String url, int start, int end) {
		this.url = url;
		this.start = start;
		this.end = end;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

}
