/*
 * Edits one profile text value in a text view sized by the data's line count. On the back button
 * it sends the new text under the data's key if the text changed. Unchanged or empty text returns
 * at once. Otherwise a progress dialog is shown while the update runs, and requestFinished either
 * returns on success or shows the server's reason and stays.
 */
package com.misanix.weipaipro.ui.fragment.userProfile.edit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.response.updateProfile.UpdateProfileResponse;
import com.misanix.weipaipro.hud.ProgressHUD;
import com.misanix.weipaipro.ui.BaseFragment;

public class EditUserProfileMultiLinesFragment extends BaseFragment implements ApiClientHandler {
	private EditUserProfileMultiLinesData _data;
	private TextView _contentView;
	private ApiClient _apiClient;

	public void setData(EditUserProfileMultiLinesData data) {
		_data = data;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edit_user_profile_multilines, container, false);
		initTitleBar(view);
		addTitle(_data.getTitle());
		TextView hintView = (TextView) view.findViewById(R.id.edit_user_profile_multilines_hint);
		hintView.setText(_data.getHint());
		_contentView = (TextView) view.findViewById(R.id.edit_user_profile_multilines_content);
		_contentView.setLines(_data.getLines());
		// A line count of 1 also turns on single-line mode, so the text stays on one line instead
		// of wrapping.
		if (_data.getLines() == 1) {
			_contentView.setSingleLine(true);
		}
		_contentView.setText(_data.getContent());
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

	@Override
	public void onClickTitleReturnButton() {
		String content = _contentView.getText().toString();
		// Empty text returns without saving, so this screen cannot clear a value.
		if (content.equals("")) {
			super.onClickTitleReturnButton();
		} else if (content.equals(_data.getContent())) {
			super.onClickTitleReturnButton();
		} else {
			_progressHUD = ProgressHUD.show(getActivity(), "请稍候...", true, true, this);
			if (_apiClient == null) {
				_apiClient = new ApiClient(this);
			} else {
				// Drops a request still pending from an earlier press before sending the new one.
				_apiClient.cancel(this);
			}
			_apiClient.asyncUpdateProfile(this, _data.getKey(), content);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the progress dialog abandons the pending update; here the request is
		// cancelled before the base handling runs.
		if (_apiClient != null) {
			_apiClient.cancel(this);
		}
		super.onCancel(dialog);
	}

	@Override
	public void requestFinished(Object client, Object response) {
		dismissHUD();
		UpdateProfileResponse _response = (UpdateProfileResponse) response;
		if (_response.getState() == 1) {
			// The base return keeps the override from resending the changed text.
			super.onClickTitleReturnButton();
		} else {
			Toast.makeText(getActivity(), _response.getReason(), Toast.LENGTH_SHORT).show();
		}
	}
}
