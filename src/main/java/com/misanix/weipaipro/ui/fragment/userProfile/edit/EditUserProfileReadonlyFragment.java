/*
 * Shows a profile value that cannot be edited, using the title and content from the data passed to
 * setData, which must happen before the view is created. It sends no requests. It reports page
 * start and end to Umeng analytics under the same page name the editing screens use, so their
 * statistics are combined.
 */
package com.misanix.weipaipro.ui.fragment.userProfile.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.ui.BaseFragment;

public class EditUserProfileReadonlyFragment extends BaseFragment {
	private EditUserProfileReadonlyData _data;

	public void setData(EditUserProfileReadonlyData data) {
		_data = data;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edit_user_profile_readonly, container, false);
		initTitleBar(view);
		addTitle(_data.getTitle());
		TextView contentView = (TextView) view.findViewById(R.id.edit_user_profile_readonly_content);
		contentView.setText(_data.getContent());
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EditUserProfileFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EditUserProfileFragment");
	}
}
