package com.misanix.weipaipro.util;

import java.io.InputStream;

/**
 * MD5 digests (lower-case hex) of strings, byte ranges and streams; see StringUtils.
 */
public class MD5Utils {

	public static String stringToMD5(String text) {
		return StringUtils.md5(text);
	}

	public static String md5(byte[] bytes, int length) {
		return StringUtils.md5(bytes, length);
	}

	public static String md5(InputStream in) {
		return StringUtils.md5(in);
	}
}
