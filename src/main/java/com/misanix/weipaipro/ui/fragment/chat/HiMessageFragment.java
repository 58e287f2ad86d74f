/*
 * Lets the user type a greeting and send it. The right title button shows a progress HUD and posts
 * the text through ApiClient, with the request kind chosen from _type, and requestFinished handles
 * the reply. setUserId and setType must be called before the button is pressed, since they supply
 * the recipient and the kind. A reply with state 1 pops this view from its container; any other
 * state shows the server's reason in a toast.
 */
package com.misanix.weipaipro.ui.fragment.chat;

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
import com.misanix.weipaipro.api.response.chat.PmSendResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.hud.ProgressHUD;
import com.misanix.weipaipro.ui.BaseFragment;
import com.misanix.weipaipro.util.UIHelper;

public class HiMessageFragment extends BaseFragment implements ApiClientHandler {
	private TextView mHiMessage;
	private String mUserId;
	private ApiClient mApiClient;
	private int _type;

	public void setUserId(String UserId){
		mUserId = UserId;
	}
	public void setType(int type){
		_type = type;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_hi_message, container,
				false);
		initTitleBar(view);
		String titlestring = "打招呼";
		addTitle(titlestring);
		String sendmessage = "发送";
		addRightButton(R.drawable.misanix_common_titlebar_button_bg , UIHelper.dip2px(50), UIHelper.dip2px(30),sendmessage);
		mHiMessage = (TextView)view.findViewById(R.id.hi_message);
		return view;
	}
	@Override
	public void onClickTitleRightButton() {
		// The HUD is shown before the request is sent, and requestFinished dismisses it.
		_progressHUD = ProgressHUD.show(getActivity(), "请稍候...", true, true, this);
		if (mApiClient == null) {
			mApiClient = new ApiClient(this);
		}
		// Cancelling any request this handler still has pending keeps two replies from reaching
		// requestFinished for a single screen.
		mApiClient.cancel(this);
		// A _type of 2 sends kind "1" and a _type of 3 sends kind "2"; any other _type sends no
		// request.
		if(_type == 2){
			mApiClient.asyncPostHi(this, String.valueOf(1), App
				.getInstance().getCurMisanixUser().getUserId(), mUserId, mHiMessage.getText().toString(), null);
		}else if(_type == 3){
			mApiClient.asyncPostHi(this, String.valueOf(2), App
				.getInstance().getCurMisanixUser().getUserId(), mUserId, mHiMessage.getText().toString(), null);		
		}
		
	}
	@Override
	public void requestFinished(Object client, Object response) {
		dismissHUD();
		// The response is cast to PmSendResponse, so the client must deliver that type to this
		// handler.
		PmSendResponse pmSendResponse = (PmSendResponse) response;
		if (pmSendResponse.getState() == 1) {
			FragmentContainerManager.getInstance().popBackView(_containerFragment, true);
		} else {
			Toast.makeText(getActivity(), pmSendResponse.getReason(),
					Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("HiMessageFragment");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HiMessageFragment");
	}
}
