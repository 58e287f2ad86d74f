package com.misanix.weipaipro.util;

import android.text.TextUtils;

import java.util.Date;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Text checks and conversions of the profile and payment pages. Gender is stored as "m" / "f" and
 * shown as 男 / 女.
 */
public class StringUtil {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	public static boolean emptyOrNull(String text) {
		return text == null || text.length() == 0 || "null".equals(text);
	}

	public static boolean isNotEmpty(String text) {
		return !TextUtils.isEmpty(text);
	}

	public static boolean isNotBlankAndEmpty(String text) {
		return text != null && text.trim().length() > 0;
	}

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	public static boolean isMobilephone(String text) {
		return text != null && MOBILE.matcher(text).matches();
	}

	public static String generateUUID() {
		return UUID.randomUUID().toString();
	}

	/** A random string for a payment request's nonce. */
	public static String genNonceStr() {
		return StringUtils.md5(String.valueOf(new Random().nextLong()));
	}

	/** Now, in seconds. */
	public static long genTimeStamp() {
		return System.currentTimeMillis() / 1000;
	}

	public static String convertBirthtoConstellation(Date birthday) {
		return DateUtil.getConstellation(birthday);
	}

	/** "m" → 男, "f" → 女, anything else → "". */
	public static String convertGender(String gender) {
		return "m".equals(gender) ? "男" : "f".equals(gender) ? "女" : "";
	}

	/** The picker row of a gender: 0 for "m" (and unset), 1 for "f". */
	public static int convertGenderPosition(String gender) {
		return "f".equals(gender) ? 1 : 0;
	}

	/** 男 → "m", 女 → "f". */
	public static String reconvertGender(String text) {
		return "女".equals(text) ? "f" : "男".equals(text) ? "m" : "";
	}
}
