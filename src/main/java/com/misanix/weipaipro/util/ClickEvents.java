package com.misanix.weipaipro.util;

/**
 * Names of the analytics events and page titles of the "activity" version.
 */
public class ClickEvents {

	public static class StatEvent {
		public static final String USER_CENTER_FANS = "user_center_fans";
		public static final String USER_CENTER_FOLLOWERS = "user_center_followers";
	}

	public static class TabType {
		public static final String DEFAULT = "default";
	}

	public static class VideoPage {
		public static final String STAR_PRICE = "video_star_price";
	}
}
