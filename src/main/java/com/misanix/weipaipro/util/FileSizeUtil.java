package com.misanix.weipaipro.util;

import java.util.Locale;

/**
 * Byte counts as text: B, KB, MB or GB with one decimal.
 */
public class FileSizeUtil {

	public static String formatSize(long bytes) {
		if (bytes < 1024) {
			return bytes + "B";
		}
		String[] units = {"KB", "MB", "GB"};
		double size = bytes / 1024.0;
		int unit = 0;
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.1f%s", size, units[unit]);
	}

	public static String format(long bytes) {
		return formatSize(bytes);
	}

	/** Bytes of all files under dir. */
	public static long dirSize(java.io.File dir) {
		long size = 0;
		java.io.File[] files = dir != null ? dir.listFiles() : null;
		for (int i = 0; files != null && i < files.length; i++) {
			size += files[i].isDirectory() ? dirSize(files[i]) : files[i].length();
		}
		return size;
	}
}
