/*
 * Shows one photo inside a one-row ListView, sized as a square as wide as the app. The url set
 * through newInstance is written to the instance state under photo_list and read back in onCreate,
 * so it survives recreation. The adapter ignores its list entries and always loads mPhotourl, so
 * setmPhotoUrl only needs to refresh it.
 */
package com.misanix.weipaipro.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.adapter.XsCustomerBaseAdapter;
import com.misanix.weipaipro.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public final class PhotoFragment extends Fragment {
	private String mPhotourl;
	private PhotoAdapter photoAdapter;
	/**
	 * App width in pixels, read in onCreate and used as both width and height of the list and the
	 * image.
	 */
	private int mSreenWidth;

	private static final String KEY_CONTENT = "photo_list";

	public static PhotoFragment newInstance(String photoUrl) {
		PhotoFragment f = new PhotoFragment();
		f.setmPhotoUrl(photoUrl);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored url takes the place of any value set before recreation.
		if (savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_CONTENT)) {
			mPhotourl = savedInstanceState.getString(KEY_CONTENT);
		}

		mSreenWidth = DeviceUtil.getAppWidthAndHeight(getActivity()).widthPixels;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				mSreenWidth, mSreenWidth);
		listView.setLayoutParams(lp);
		listView.setBackgroundResource(android.R.color.transparent);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setScrollbarFadingEnabled(false);

		photoAdapter = new PhotoAdapter(getActivity());
		List<String> photoList = new ArrayList<String>();
		// A one-entry list gives the adapter a single row; getView does not read the entry itself.
		photoList.add(mPhotourl);
		photoAdapter.setList(photoList);
		listView.setAdapter(photoAdapter);

		return listView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mPhotourl);
	}

	/**
	 * Before onCreateView the adapter is null, so only the field changes. After that, the refresh
	 * makes getView load the new url.
	 */
	public void setmPhotoUrl(String photourl) {
		mPhotourl = photourl;
		if (photoAdapter != null) {
			photoAdapter.notifyDataSetChanged();
		}
	}

	class PhotoAdapter extends XsCustomerBaseAdapter<String> {

		public PhotoAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh ImageView is built on every call; FIT_XY stretches the image to fill the
			// square.
			ImageView photoXsIv = new ImageView(getActivity());
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					mSreenWidth, mSreenWidth);
			photoXsIv.setLayoutParams(lp);
			MainApplication.mImageLoader.displayImage(mPhotourl, photoXsIv,
					MainApplication.mImg1Options);
			photoXsIv.setScaleType(ImageView.ScaleType.FIT_XY);
			return photoXsIv;
		}
	}

}
