package com.misanix.weipaipro.adapter;

/**
 * A row of a letter-indexed list: its name in pinyin, whose first letter is its group.
 */
public interface ILetterAble {
	String getPinyi();
}
