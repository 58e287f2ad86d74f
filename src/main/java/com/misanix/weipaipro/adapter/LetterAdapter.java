package com.misanix.weipaipro.adapter;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A list kept in the order of its rows' pinyin, grouped by first letter ('#' for names that do not
 * start with a letter). The first row of each group is drawn under its group's key view.
 * mIndexPosition maps each letter to its group's first row.
 */
public abstract class LetterAdapter<T extends ILetterAble> extends BaseAdapter {
	protected final List<T> mArrayList = new ArrayList<T>();
	protected final SparseIntArray mIndexPosition = new SparseIntArray();

	protected abstract View getKeyView(int groupPosition, View convertView, ViewGroup parent);

	protected abstract View getChildView(ILetterAble item, View convertView, ViewGroup parent);

	public static char letterOf(ILetterAble item) {
		String pinyin = item.getPinyi();
		char c = pinyin == null || pinyin.length() == 0 ? '#' : Character.toUpperCase(pinyin.charAt(0));
		return c >= 'A' && c <= 'Z' ? c : '#';
	}

	/** Inserts the row at its place in pinyin order. */
	public void addItem(T item) {
		String key = item.getPinyi() == null ? "" : item.getPinyi().toUpperCase();
		int index = 0;
		while (index < mArrayList.size()) {
			T other = mArrayList.get(index);
			String otherKey = other.getPinyi() == null ? "" : other.getPinyi().toUpperCase();
			if (letterOf(other) != '#' && (letterOf(item) == '#' || otherKey.compareTo(key) > 0)) {
				break;
			}
			index++;
		}
		mArrayList.add(index, item);
		reindex();
		notifyDataSetChanged();
	}

	public void clear() {
		mArrayList.clear();
		reindex();
		notifyDataSetChanged();
	}

	private void reindex() {
		mIndexPosition.clear();
		for (int i = 0; i < mArrayList.size(); i++) {
			char c = letterOf(mArrayList.get(i));
			if (mIndexPosition.indexOfKey(c) < 0) {
				mIndexPosition.put(c, i);
			}
		}
	}

	/** The first row of the letter's group, or -1. */
	public int getGroupPosition(char letter) {
		return mIndexPosition.get(Character.toUpperCase(letter), -1);
	}

	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public T getItem(int position) {
		return mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static final class Row {
		LinearLayout container;
		View key;
		View child;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Row row;
		if (convertView == null) {
			row = new Row();
			row.container = new LinearLayout(parent.getContext());
			row.container.setOrientation(LinearLayout.VERTICAL);
			row.container.setTag(row);
		} else {
			row = (Row) convertView.getTag();
		}
		T item = getItem(position);
		int group = mIndexPosition.indexOfKey(letterOf(item));
		boolean first = group >= 0 && mIndexPosition.valueAt(group) == mArrayList.indexOf(item);
		row.container.removeAllViews();
		if (first) {
			row.key = getKeyView(group, row.key, row.container);
			row.container.addView(row.key);
		}
		row.child = getChildView(item, row.child, row.container);
		row.container.addView(row.child);
		return row.container;
	}
}
