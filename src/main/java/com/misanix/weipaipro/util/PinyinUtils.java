package com.misanix.weipaipro.util;

/**
 * A name in pinyin (see PinyinUtil).
 */
public class PinyinUtils {

	public static String getPinYin(String text) {
		return PinyinUtil.toPinyin(text);
	}
}
