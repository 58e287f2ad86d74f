package com.misanix.weipaipro.util;

import android.icu.text.Transliterator;

/**
 * Chinese names in pinyin (lower case, no tones, syllables run together) through the platform's
 * ICU Han-Latin transliteration; text it cannot convert is returned as it is.
 */
public class PinyinUtil {
	private static Transliterator sTransliterator;

	public static synchronized String toPinyin(String text) {
		if (text == null) {
			return "";
		}
		try {
			if (sTransliterator == null) {
				sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
			}
			return sTransliterator.transliterate(text).replace(" ", "");
		} catch (RuntimeException e) {
			return text;
		}
	}

	/** The first letter of each word of the text's pinyin, upper case ("北京" → "BJ"). */
	public static synchronized String getAbbreviation(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder abbr = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			String pinyin = toPinyin(text.substring(i, i + 1));
			if (pinyin.length() > 0 && Character.isLetterOrDigit(pinyin.charAt(0))) {
				abbr.append(Character.toUpperCase(pinyin.charAt(0)));
			}
		}
		return abbr.toString();
	}
}
