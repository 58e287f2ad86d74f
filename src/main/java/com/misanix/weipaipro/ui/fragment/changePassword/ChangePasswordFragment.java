/*
 * Lets the signed-in user change their password by entering the old one and the new one twice, and
 * links to a web page for a forgotten password. onClickTitleRightButton checks that all three
 * fields are filled and that both new entries match before sending anything. It then hides the
 * keyboard and sends the user id, old and new password through a lazily created ApiClient.
 * requestFinished pops back one view on success or shows the server's reason. onDestroy cancels
 * any pending request.
 */
package com.misanix.weipaipro.ui.fragment.changePassword;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.ApiClientHandler;
import com.misanix.weipaipro.api.response.changePassword.ChangePasswordResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.BaseFragment;

public class ChangePasswordFragment extends BaseFragment implements
		ApiClientHandler {

	private TextView _oldPasswordTextView;
	private TextView _newPasswordTextView;
	private TextView _repeatPasswordTextView;
	private ApiClient _apiClient;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_change_password,
				container, false);
		initTitleBar(view);
		addTitle("密码修改");
		addRightButton("保存");

		_oldPasswordTextView = (TextView) view
				.findViewById(R.id.fragment_change_password_old);

		_newPasswordTextView = (TextView) view
				.findViewById(R.id.fragment_change_password_new);

		_repeatPasswordTextView = (TextView) view
				.findViewById(R.id.fragment_change_password_repeat);

		TextView forgetTexeView = (TextView) view
				.findViewById(R.id.fragment_change_password_forget);
		// Opens the forgotten-password page in whatever app handles ACTION_VIEW for an http link,
		// usually the browser.
		forgetTexeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "http://www.app-site.example/account/forget";
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(myIntent);
			}
		});
		return view;
	}

	@Override
	public void onClickTitleRightButton() {
		// Empty-field check comes first, so a missing field always shows the generic prompt even
		// if the new entries also differ.
		if (_oldPasswordTextView.getText().length() != 0
				&& _newPasswordTextView.getText().length() != 0
				&& _repeatPasswordTextView.getText().length() != 0) {
			// The repeat field is compared by exact string equality, so whitespace or case
			// differences count as a mismatch and no request is sent.
			if (!_newPasswordTextView.getText().toString()
					.equals(_repeatPasswordTextView.getText().toString())) {
				Toast.makeText(getActivity(), "两次输入密码不一致",
						Toast.LENGTH_SHORT).show();
			} else {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
				
				// A single client is kept per fragment; cancelling the previous request first
				// ensures repeated taps on save leave only one request pending.
				if (_apiClient == null) {
					_apiClient = new ApiClient(this);
				} else {
					_apiClient.cancel(this);
				}

				// The user id comes from the cached current user in App, not from any field on
				// this screen.
				_apiClient.asyncChangePassword(this, App.getInstance()
						.getCurMisanixUser().getUserId(), _oldPasswordTextView
						.getText().toString(), _newPasswordTextView.getText()
						.toString());
			}

		} else {
			Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDestroy() {
		// Releasing the client before super.onDestroy prevents a late response from reaching this
		// fragment.
		if (_apiClient != null) {
			_apiClient.cancel(this);
			_apiClient = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("ChangePassFragment");
	}

	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("ChangePassFragment");
	}

	@Override
	public void requestFinished(Object client, Object response) {
		ChangePasswordResponse changePasswordResponse = (ChangePasswordResponse) response;
		// State 1 means success; no local state is changed here, the screen just closes.
		if (changePasswordResponse.getState() == 1) {
			FragmentContainerManager.getInstance().popBackView(
					_containerFragment);
		} else {
			Toast.makeText(getActivity(), changePasswordResponse.getReason(),
					Toast.LENGTH_SHORT).show();
		}
	}

}
