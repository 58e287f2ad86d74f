package com.misanix.weipaipro.util;

/**
 * Names of the analytics events of the profile pages.
 */
public class StatConstants {

	public static class StatEvent {
		public static final String PROFILE_FANS_CLICK = "profile_fans_click";
	}

	public static class EventType {
		public static final String CLICK = "click";
		public static final String FORGET_PWD_SUBMIT = "forget_pwd_submit";
	}
}
