package com.misanix.weipaipro.util;

/**
 * Names of the analytics events of the login page.
 */
public class EventConstants {

	/** "Forgot password" tapped. */
	public static class EventType {
		public static final String ID = "login_forget_pwd";
	}

	/** "Register" tapped. */
	public static class RegisterClickEvent {
		public static final String ID = "login_register";
	}
}
