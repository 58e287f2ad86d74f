/*
 * Null-safe string checks: two nulls are equal, and null counts as empty.
 */
package com.misanix.weipaipro.util;

/**
 * Null-safe checks.
 */
public class IsUtils {

	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
