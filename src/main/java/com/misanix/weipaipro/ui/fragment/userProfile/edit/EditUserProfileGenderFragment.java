/*
 * Lets the user choose male or female on a two-item wheel, shows the choice as text, and sends it
 * as "f" or "m" under the data's key when the back button is pressed with a changed value. The
 * initial content from EditUserProfileMultiLinesData sets the wheel position and seeds _gender,
 * and the wheel listener rewrites _gender. requestFinished returns to the previous screen only
 * when the update succeeds.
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

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class EditUserProfileGenderFragment extends BaseFragment implements ApiClientHandler {
	private EditUserProfileMultiLinesData _data;
	private TextView _contentView;
	private WheelView _genderWheel;
	/**
	 * Profile code for the current choice. It starts as the data's content, which may be null or
	 * another value, and becomes "f" or "m" once the wheel moves.
	 */
	private String _gender;
	private ApiClient _apiClient;

	public void setData(EditUserProfileMultiLinesData data) {
		_data = data;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_edit_user_profile_gender, container, false);
		initTitleBar(view);
		addTitle(_data.getTitle());
		TextView hintView = (TextView) view.findViewById(R.id.edit_user_profile_gender_hint);
		hintView.setText(_data.getHint());
		_contentView = (TextView) view.findViewById(R.id.edit_user_profile_gender_content);
		_gender = _data.getContent();
		showGender(_gender);
		_genderWheel = (WheelView) view.findViewById(R.id.edit_user_profile_gender_wheel);

		// Index 0 is male and index 1 is female; the listener and the initial position below
		// depend on this order.
		String[] items = new String[] { "男", "女" };
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(getActivity(), items);
		adapter.setTextSize(18);
		_genderWheel.setViewAdapter(adapter);
		// Any content other than "f", including null, starts the wheel on male.
		if (_data.getContent() != null && _data.getContent().equals("f")) {
			_genderWheel.setCurrentItem(1);
		} else {
			_genderWheel.setCurrentItem(0);
		}
		_genderWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (newValue == 1) {
					_gender = "f";
				} else {
					_gender = "m";
				}
				showGender(_gender);
			}
		});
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
	public void requestFinished(Object client, Object response) {
		dismissHUD();
		UpdateProfileResponse _response = (UpdateProfileResponse) response;
		if (_response.getState() == 1) {
			// The base return skips the change check in this class's override.
			super.onClickTitleReturnButton();
		} else {
			Toast.makeText(getActivity(), _response.getReason(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (_apiClient != null) {
			_apiClient.cancel(this);
		}
	}

	private void showGender(String gender) {
		// Any value other than "f" or "m" shows an empty label.
		if (gender == null) {
			_contentView.setText("");
		} else if (gender.equals("f")) {
			_contentView.setText("女");
		} else if (gender.equals("m")) {
			_contentView.setText("男");
		} else {
			_contentView.setText("");
		}
	}

	@Override
	public void onClickTitleReturnButton() {
		// With no stored value the wheel shows male, but _gender stays null until the wheel moves,
		// so leaving without touching it saves nothing.
		if (_gender == null || _gender.equals(_data.getContent())) {
			super.onClickTitleReturnButton();
		} else {
			_progressHUD = ProgressHUD.show(getActivity(), "请稍候...", true, true, this);
			if (_apiClient == null) {
				_apiClient = new ApiClient(this);
			} else {
				// Drops a request still pending from an earlier press before sending the new one.
				_apiClient.cancel(this);
			}
			_apiClient.asyncUpdateProfile(this, _data.getKey(), _gender);
		}
	}
}
