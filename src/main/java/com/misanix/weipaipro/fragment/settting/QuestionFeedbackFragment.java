/*
 * Collects a feedback text and an optional contact line and sends them as a chat message to one
 * fixed recipient id, along with device, network and location details. initCustomView inflates the
 * layout and then runs init, which captures the user id, nickname, IPv4 address, network type and
 * location, looks up the views and wires the listeners. The send button checks the text, calls
 * feedQuestion and leaves the page. feedQuestion builds a ChatMessage plus a JSON report and sends
 * them asynchronously; its callback stores the message in the local chat store with a send state.
 */
package com.misanix.weipaipro.fragment.settting;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.adapter.chat.ChatMessageViewAdapter;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.bean.chat.ChatMessage;
import com.misanix.weipaipro.db.ChatDataSource;
import com.misanix.weipaipro.fragment.MisaNixBaseFragment;
import com.misanix.weipaipro.service.LocationServer;
import com.misanix.weipaipro.service.LoginService;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.service.RequestService.Request;
import com.misanix.weipaipro.service.RequestService.XsCallBackListener;
import com.misanix.weipaipro.util.EventUtil.SETTING_CENTER;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.StringUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.util.UpdateUtils;
import com.misanix.weipaipro.widget.XsEditTextWithCount;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题反馈
 */
public class QuestionFeedbackFragment extends MisaNixBaseFragment {

	private ImageView mQuestionFeedBackIv;
	private TextView mQuestionFeedTitleTv;
	private Button mQuestionFeedRightBt;
	
	private XsEditTextWithCount mFeedbackContentEt;
	private EditText mFeedbackContactEt;

	/**
	 * the private message id
	 */
	private int mPmId;

	private ChatMessageViewAdapter mChatMessageViewAdapter;

	private String mCurrentUserId;

	private String mCureentUserNickName;

	/**
	 * Holds the last non-loopback IPv4 address found in initData. It stays null when no interface
	 * has one, and is "" only when the interface scan throws.
	 */
	private String mIpAddress;

	/**
	 * Set to the active network's type name, or "" when there is no active network.
	 */
	private String mNetworkType;

	/**
	 * This and mLontitude stay null when LocationServer has no instance at init time.
	 */
	private String mLatitude;

	private String mLontitude;

	@Override
	protected void settingInfo() {
		this.supportFullScreen = true;
		this.mFragmentName = SETTING_CENTER.SETTING_CENTER_FEEDBACK;
	}

	@Override
	protected void initCustomView() {
		setXsContentView(R.layout.question_feedback_layout);
		init();
	}

	@Override
	protected void initCustomData() {

	}

	/**
	 * Order matters: findViewByIds must run before setListeners, because the listeners are
	 * attached to the views it looks up.
	 */
	protected void init() {
		initData();
		initTitle();
		findViewByIds();
		setListeners();
	}

	protected void initTitle() {

	}

	protected void initData() {
		mChatMessageViewAdapter = new ChatMessageViewAdapter();
		// Falls back to "" when no user id is stored under this key, so messages may carry an
		// empty owner id.
		mCurrentUserId = mSharePreUtil.getValue("misanix_userid", "");
		MisaNixUserBean misaNixUserBean = LoginService.getInstance(mContext)
				.getMisaNixUserBean();
		mCureentUserNickName = misaNixUserBean == null ? "" : misaNixUserBean
				.getNickname();
		try {
			Enumeration<NetworkInterface> mEnumeration = NetworkInterface
					.getNetworkInterfaces();
			// Every address on every interface is visited with no break, so with several matches
			// the last IPv4 address seen wins.
			while (mEnumeration.hasMoreElements()) {
				NetworkInterface intf = mEnumeration.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					// 如果是IPv4地址
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& inetAddress instanceof Inet4Address) {
						mIpAddress = inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			mIpAddress = "";
		}

		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// no active network when offline
		mNetworkType = networkInfo == null ? "" : networkInfo.getTypeName();

		// 获得经纬度
		if (LocationServer.getInstance() != null) {
			mLatitude = String.valueOf(LocationServer.getInstance()
					.getLatitude());
			mLontitude = String.valueOf(LocationServer.getInstance()
					.getLontitude());
		}

	}

	protected void findViewByIds() {
		// contentLayout is the layout set by setXsContentView in initCustomView, so these lookups
		// only work after that call.
		mQuestionFeedBackIv = (ImageView) contentLayout
				.findViewById(R.id.question_feed_back_iv);
		mQuestionFeedTitleTv = (TextView) contentLayout
				.findViewById(R.id.question_feed_title_tv);
		mQuestionFeedRightBt = (Button) contentLayout
				.findViewById(R.id.question_feed_right_bt);
		mQuestionFeedTitleTv.setText(R.string.setting_question_feedback_title);

		mFeedbackContentEt = (XsEditTextWithCount) contentLayout.findViewById(R.id.feedback_content_et);
		mFeedbackContactEt = (EditText) contentLayout.findViewById(R.id.feedback_contact_et);
		
	}

	protected void setListeners() {

		mQuestionFeedBackIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden before the back stack is popped.
				closeInput();
				getFragmentManager().popBackStack();
			}
		});

		mQuestionFeedRightBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// the page closes once its check passes (an empty feedback stays, with its hint)
				if (validateData()) {
					feedQuestion();
					getFragmentManager().popBackStack();
				}
				closeInput();
			}
		});

		// Returning false leaves the editor action to the default handling.
		mFeedbackContentEt.setContentOnKeyListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				return false;
			}
		});
		
		mFeedbackContentEt.addContentTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Keeps the send button disabled while the content is empty, so a click normally
				// only comes with some text present.
				if (TextUtils.isEmpty(s) || s.length() <= 0) {
					mQuestionFeedRightBt.setEnabled(false);
				}else{
					mQuestionFeedRightBt.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	public boolean validateData() {
		boolean result = true;
		String feedback = mFeedbackContentEt.getInputContent();
		// Catches content the button rule lets through, such as text that the StringUtil check
		// rejects; the toast asks for content and the page stays open.
		if (!StringUtil.isNotBlankAndEmpty(feedback)) {
			ToastUtil.showToast(mContext, "亲,请填写意见内容", true);
			result = false;
		}

		return result;
	}

	public void feedQuestion() {
		MobclickAgent.onEvent(mContext, SETTING_CENTER.SETTING_CENTER_FEEDBACK_SEND);
		final ChatMessage entity = new ChatMessage();
		// Content and contact are joined by a newline even when the contact is empty. For example
		// "app freezes" with no contact becomes "app freezes\n".
		entity.setContent(mFeedbackContentEt.getInputContent()+"\n"+mFeedbackContactEt.getText().toString());
		entity.setSend(1);
		entity.setOwnerUserId(mCurrentUserId);
		entity.setUserId("4e626f71677c27fc24000000");
		// mPmId starts at 0 and goes up by one for each send from this fragment instance, so the
		// ids are "0", "1", and so on.
		entity.setPmId(mPmId+"");
		entity.setPmType(0);
		mPmId++;
		// The entity takes the location at send time, when the location service exists. The report
		// JSON below uses the values captured in initData instead.
		LocationServer locationServer = LocationServer.getInstance();
		if (locationServer != null) {
			entity.setUserLatitude(String.valueOf(locationServer.getLatitude()));
			entity.setUserLongitude(String.valueOf(locationServer.getLontitude()));
		}
		entity.setCurrentApiVersion(Build.VERSION.RELEASE);
		entity.setDeviceModel(Build.MODEL);
		entity.setIpAddress(mIpAddress);
		entity.setNetworkType(mNetworkType);
		entity.setUserNickName(mCureentUserNickName);
		entity.setVersionMisanixVersion(UpdateUtils.getVersionName(mContext));

		JSONObject mReportJsonObject = new JSONObject();
		try {
			mReportJsonObject.put("UserNickName",
					mCureentUserNickName);
			// org.json removes a key whose value is null, so without a location at init the report
			// has no UserLatitude or UserLongitude entries.
			mReportJsonObject.put("UserLatitude", mLatitude);
			mReportJsonObject
					.put("UserLongitude", mLontitude);
			mReportJsonObject.put("IPAdress", mIpAddress);
			mReportJsonObject.put("NetworkType",
					mNetworkType);
			mReportJsonObject.put("DeviceModel",
					Build.MODEL);
			mReportJsonObject.put("ApiVersion",
					Build.VERSION.RELEASE);
			mReportJsonObject.put("MisanixVersion",
					UpdateUtils.getVersionName(mContext));
		} catch (Exception e) {
			e.getMessage();
		}
		entity.setReportMessage(mReportJsonObject);
		// The send time is in seconds. For example, 1700000000123 ms becomes 1700000000.
		entity.setSendTime(System.currentTimeMillis() / 1000);
		entity.setSendKey(null);
		// 0 marks the message as not yet confirmed; the callback later sets it to 2 or 1.
		entity.setSendState(0);

		// The request runs asynchronously. The click handler pops the back stack right after this
		// call, so the callback can run after the page has closed.
		Request mRequest = RequestBuilderUtil.sendMsgReq(entity);
		RequestService.getInstance(MainApplication.context).requestData(
				mRequest, new XsCallBackListener() {
					@Override
					public void onSuccess(String result) {
						try {
							JSONObject mJsonObject = new JSONObject(result);
							// optInt gives 0 when "state" is missing, which lands in the
							// not-success branch.
							int state = mJsonObject.optInt("state");
							mJsonObject.optString("reason");
							ChatMessage.createFromJSON(new JSONObject(result));
							// On success the message is stored with state 2 and a toast confirms
							// it.
							if (state == 1) {// 发送成功
								MobclickAgent.onEvent(mContext, SETTING_CENTER.SETTING_CENTER_FEEDBACK_SEND_SUCCESS);
								ToastUtil.showToast(mContext, "反馈成功");
								entity.setSendState(2);
								ChatDataSource.getInstance(mContext).saveResponseMessage(entity);
							} else {
								// Any other state stores the message with state 1 and shows no
								// toast. If the JSON cannot be parsed, nothing is stored.
								entity.setSendState(1);
								ChatDataSource.getInstance(mContext).saveResponseMessage(entity);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String msg) {
						// On a transport failure only the message is shown; the entity is not
						// saved to ChatDataSource.
						ToastUtil.showToast(mContext, msg);
					}

					@Override
					public void onCacheLoaded(String result) {

					}
				}, 502);
	}

}
