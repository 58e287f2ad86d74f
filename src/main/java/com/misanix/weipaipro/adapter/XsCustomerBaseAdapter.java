package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list and grid adapters of the "activity" version: holds the rows (mList) and the
 * Context; subclasses draw the rows in getView.
 */
public abstract class XsCustomerBaseAdapter<T> extends BaseAdapter {
	protected List<T> mList = new ArrayList<T>();
	protected Context mContext;

	public XsCustomerBaseAdapter(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public Activity getActivity() {
		return mContext instanceof Activity ? (Activity) mContext : null;
	}

	public List<T> getList() {
		return mList;
	}

	/** Replaces the rows (a null list empties it) and redraws. */
	public void setList(List<T> list) {
		mList = list != null ? list : new ArrayList<T>();
		notifyDataSetChanged();
	}

	/** Appends the next page of rows and redraws. */
	public void addMoreData(List<T> list) {
		if (list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/** Removes every row and redraws. */
	public void cleanData() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getData() {
		return getList();
	}

	public void addData(List<T> list) {
		addMoreData(list);
	}

	public void clearData() {
		cleanData();
	}
}
