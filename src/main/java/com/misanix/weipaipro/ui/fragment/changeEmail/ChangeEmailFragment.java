/*
 * Lets the signed-in user change their account email by entering a new address and their password.
 * onCreateView fills the email field from the current user held by App. The title bar's save
 * button validates the input, hides the keyboard and sends an asynchronous change request through
 * a lazily created ApiClient. The server's answer comes back in requestFinished. On success it
 * updates the cached user and pops back one view; otherwise it shows the server's reason.
 * onDestroy cancels any pending request so no callback reaches a destroyed fragment.
 */
package com.misanix.weipaipro.ui.fragment.changeEmail;

import android.content.Context;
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
import com.misanix.weipaipro.api.response.changeEmail.ChangeEmailResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.BaseFragment;

public class ChangeEmailFragment extends BaseFragment implements
		ApiClientHandler {

	private TextView _emailTextView;
	private TextView _passwordTextView;
	private ApiClient _apiClient;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_change_email, container,
				false);
		initTitleBar(view);
		addTitle("修改邮箱");
		addRightButton("保存");

		_emailTextView = (TextView) view
				.findViewById(R.id.fragment_change_email_email);

		_passwordTextView = (TextView) view
				.findViewById(R.id.fragment_change_email_password);

		String email = App.getInstance().getCurMisanixUser().getEmail();
		_emailTextView.setText(email);

		return view;
	}

	@Override
	public void onClickTitleRightButton() {
		// Both fields must be non-empty; there is no format check on the email, so any non-empty
		// text is sent.
		if (_emailTextView.getText().length() != 0
				&& _passwordTextView.getText().length() != 0) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			
			// One client is reused per fragment; cancelling before a new call means a double tap
			// on save leaves only the latest request in flight.
			if (_apiClient == null) {
				_apiClient = new ApiClient(this);
			} else {
				_apiClient.cancel(this);
			}

			_apiClient.asyncChangeEmail(this, _emailTextView.getText()
					.toString(), _passwordTextView.getText().toString());
		} else {
			Toast.makeText(getActivity(), "请输入邮箱和密码", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("ChangeEmailFragment");
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("ChangeEmailFragment");
	}

	@Override
	public void onDestroy() {
		// Cancel and drop the client before super.onDestroy so a late response cannot call
		// requestFinished on a torn-down fragment.
		if (_apiClient != null) {
			_apiClient.cancel(this);
			_apiClient = null;
		}
		super.onDestroy();
	}

	@Override
	public void requestFinished(Object client, Object response) {
		ChangeEmailResponse changeEmailResponse = (ChangeEmailResponse) response;
		// State 1 is the success case; only then is the locally cached user given the new email,
		// taken from the field as it reads at response time.
		if (changeEmailResponse.getState() == 1) {
			App.getInstance().getCurMisanixUser()
					.setEmail(_emailTextView.getText().toString());
			FragmentContainerManager.getInstance().popBackView(
					_containerFragment);
		} else {
			Toast.makeText(getActivity(), changeEmailResponse.getReason(),
					Toast.LENGTH_SHORT).show();
		}
	}
}
