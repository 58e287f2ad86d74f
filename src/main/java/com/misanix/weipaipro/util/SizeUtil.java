package com.misanix.weipaipro.util;

/**
 * Byte counts as text (see FileSizeUtil).
 */
public class SizeUtil {

	public static String formatSize(long bytes) {
		return FileSizeUtil.formatSize(bytes);
	}
}
