/*
 * Runs a two-step password reset screen, with the save button's tag as the state: "send" shows the
 * account panel and "set" shows the code-and-password panel. Save in "send" checks the account and
 * calls forgetPasswordRequest. Its reply either shows an email dialog or switches to the second
 * panel and sets the tag to "set". Save in "set" checks the code and password and calls
 * resetPasswordRequest, while back in "set" returns to the first panel. A successful code request
 * starts a Timer that posts ticks to mHandler, which redraws the code button on the main thread.
 */
package com.misanix.weipaipro.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.StringUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.widget.XsDialog;
import com.misanix.weipaipro.widget.XsEditTextHint;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ResetPasswordActivity extends MisaNixBaseActivity {

	/**
	 * Message code for one countdown tick; the Timer thread posts it and mHandler handles it on
	 * the main thread.
	 */
	public static final int VCODE_MESSAGE = 0x001;
	private ImageView mBackIv;
	private TextView mTitleTv;
	private Button mSaveBt;
	private XsEditTextHint mMobileOrEmailEt;
	private XsEditTextHint mPasswordEt;
	private XsEditTextHint mBindMobileEt, mBindVcodeEt;
	/**
	 * Account typed in step one. Step two pre-fills the phone field from it and sends it with the
	 * reset request.
	 */
	private String mPhoneNumer;
	private LinearLayout mGetPasswordLl, mMobilePasswordLl;
	private Button mGetVcodeBt;
	/**
	 * Seconds left before the code button can be pressed again; only the handler's tick counts it
	 * down.
	 */
	private int mAuthTime = 0;
	private Timer mAuthTimer;
	private TextView mErrorToastTv;

	@Override
	protected void settingInfo () {
		supportFullScreen = true;
	}

	@Override
	protected void initCustomView (Bundle savedInstanceState) {
		setXsContentView(R.layout.layout_reset_password);
		init();
	}

	@Override
	protected void initCustomData () {
	}

	protected void init () {
		initTitle();
		initData();
		findViewByIds();
		setListeners();
	}

	protected void initTitle () {
	}

	protected void initData () {
	}

	@SuppressLint("NewApi")
	protected void findViewByIds () {
		mBackIv = (ImageView) findViewById(R.id.reset_password_back_iv);
		mTitleTv = (TextView) findViewById(R.id.reset_password_title_tv);
		mSaveBt = (Button) findViewById(R.id.save_mobile_bt);
		RelativeLayout titleRl = (RelativeLayout) contentLayout.findViewById(R.id.title_rl);
		// Adds title_padding above the title bar only on API 19 and newer; older versions get no
		// top padding.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			titleRl.setPadding(0, (int)getResources().getDimension(R.dimen.title_padding), 0, 0);
		} else {
			titleRl.setPadding(0, 0, 0, 0);
		}

		mMobilePasswordLl = (LinearLayout) contentLayout.findViewById(R.id.mobile_password_ll);
		mBindMobileEt = (XsEditTextHint) contentLayout.findViewById(R.id.bind_mobile_et);
		mBindVcodeEt = (XsEditTextHint) contentLayout.findViewById(R.id.bind_vcode_et);
		mGetVcodeBt = (Button) contentLayout.findViewById(R.id.bind_vcode_button);
		mGetVcodeBt.setEnabled(true);

		mGetPasswordLl = (LinearLayout) contentLayout.findViewById(R.id.get_password_ll);
		mMobileOrEmailEt = (XsEditTextHint) contentLayout.findViewById(R.id.mobile_or_email_et);
		mPasswordEt = (XsEditTextHint) contentLayout.findViewById(R.id.password_et);
		mErrorToastTv = (TextView) findViewById(R.id.error_toast_tv);
	}

	@Override
	public void onBackPressed() {
		// Expects a tag on the save button already, since getTag().toString() throws if none is
		// set.
		String vTag = mSaveBt.getTag().toString();
		backOperate(vTag);
	}

	/**
	 * In "send" the screen closes. In "set" it goes back to step one: it clears the typed values
	 * and the stored account, and stops any running countdown so the code button is usable again.
	 */
	protected void backOperate (String tag) {
		if (tag.equals("send")) {
			finish();
		} else if (tag.equals("set")) {
			mSaveBt.setTag("send");
			mMobilePasswordLl.setVisibility(View.GONE);
			mGetPasswordLl.setVisibility(View.VISIBLE);
			mMobileOrEmailEt.setText("");
			mBindVcodeEt.setText("");
			mPhoneNumer = "";
			mPasswordEt.setText("");
			if (mAuthTimer != null) {
				mAuthTimer.cancel();
				if (mGetVcodeBt != null) {
					mGetVcodeBt.setText("获取验证码");
					mGetVcodeBt.setTextColor(mContext.getResources().getColor(R.color.theme_color2));
					mGetVcodeBt.setEnabled(true);
				}
			}
		}
	}

	protected void setListeners () {
		mBackIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick (View v) {
				String vTag = mSaveBt.getTag().toString();
				backOperate(vTag);
			}
		});
		
		mSaveBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick (View v) {
				String vTag = v.getTag().toString();
				if (vTag.equals("send")) {
					if (checkAccountValid()) {
						// Stored before the format check, so a rejected entry still replaces the
						// previous value.
						mPhoneNumer = mMobileOrEmailEt.getText().toString().trim();
						if (checkAccountIsMobile()) {
							forgetPasswordRequest(mPhoneNumer);
						}
					}
				} else if (vTag.equals("set")) {
					if (checkPasswordValid()) {
						MobclickAgent.onEvent(mContext, EventUtil.FORGET_PASSWORD.FORGET_RESET_PASSWORD);
						// The password is sent as typed; only the length check in
						// checkPasswordValid trims it.
						String password = mPasswordEt.getText().toString();
						resetPasswordRequest(mBindVcodeEt.getText().toString().trim(), mPhoneNumer, password);
					}
				}
			}
		});
		
		mMobileOrEmailEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s) && s.length() > 0) {
					mGetVcodeBt.setEnabled(true);
				} else {
					mGetVcodeBt.setEnabled(true);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		mBindMobileEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s) && s.length() > 0 && StringUtil.isMobilephone(String.valueOf(s))) {
					mGetVcodeBt.setEnabled(true);
				} else {
					mGetVcodeBt.setEnabled(true);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		
		mGetVcodeBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick (View v) {
				// Reads the phone field, which forgetPasswordRequest pre-fills, and asks for a
				// "forget" type code. Text that StringUtil does not accept as a mobile number is
				// ignored with no message.
				String phoneNum = mBindMobileEt.getText().toString();
				if (StringUtil.isMobilephone(phoneNum)) {
					getVerifiedCodeRequest(phoneNum, "forget");
				} 
			}

		});
	}


	@Override
	protected void onDestroy () {
		// Stops the timer and drops queued ticks so the handler does not touch the button after
		// the screen is gone.
		if (mAuthTimer != null) {
			mAuthTimer.cancel();
		}
		mHandler.removeMessages(VCODE_MESSAGE);
		super.onDestroy();
	}

	/**
	 * Restarts the countdown at 120. Ticks fire at once and then every 1000 ms, so the button
	 * shows 119S down to 1S. The 120th tick brings the count to 0, cancels the timer and restores
	 * the label.
	 */
	public void onAuthSendSuccess () {
		mAuthTime = 120;
		if (mAuthTimer != null) {
			mAuthTimer.cancel();
		}
		// Drops ticks already queued by an earlier timer so they cannot lower the new count.
		mHandler.removeMessages(VCODE_MESSAGE);
		mAuthTimer = new Timer();
		mAuthTimer.schedule(new TimerTask() {

			@Override
			public void run () {
				mHandler.sendEmptyMessage(VCODE_MESSAGE);
			}
		}, 0, 1000);
	}

	/**
	 * Message code that hides the error banner; showErrorTaost schedules it.
	 */
	private static final int CLEAR_ERROR_TOAST = 0x004;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage (Message msg) {
			switch (msg.what) {
				case VCODE_MESSAGE:
					mAuthTime--;
					if (mAuthTime > 0) {
						mGetVcodeBt.setText(Integer.toString(mAuthTime) + "S");
						mGetVcodeBt.setTextColor(mContext.getResources().getColor(R.color.gray));
						mGetVcodeBt.setEnabled(false);
					} else {
						mAuthTimer.cancel();
						mGetVcodeBt.setText("获取验证码");
						mGetVcodeBt.setTextColor(mContext.getResources().getColor(R.color.theme_color2));
						mGetVcodeBt.setEnabled(true);
					}
					break;
				case CLEAR_ERROR_TOAST:
					// Only hides the banner when it is visible; a hidden one is left as it is.
					if (mErrorToastTv != null && mErrorToastTv.getVisibility() == View.VISIBLE) {
						mErrorToastTv.setVisibility(View.GONE);
					}
					break;
			}
		}
	};


	/**
	 * Shows the banner with the error prefix. It cancels any pending hide and schedules a new one,
	 * so the banner stays 1500 ms after the latest error.
	 */
	protected void showErrorTaost (String errorToast) {
		if (mErrorToastTv != null && mErrorToastTv.getVisibility() == View.GONE) {
			mErrorToastTv.setVisibility(View.VISIBLE);
		}
		mErrorToastTv.setText("错误提示:" + errorToast);
		mHandler.removeMessages(CLEAR_ERROR_TOAST);
		Message msg = mHandler.obtainMessage();
		msg.what = CLEAR_ERROR_TOAST;
		mHandler.sendMessageDelayed(msg, 1500);
	}

	/**
	 * Checks run in order and only the first failure is shown. An empty code is checked only while
	 * the code panel is visible. A password of "  abc12 " passes the empty check but trims to 5
	 * characters and is rejected.
	 */
	private boolean checkPasswordValid () {
		boolean valid = false;
		if (mMobilePasswordLl.getVisibility() == View.VISIBLE &&
				TextUtils.isEmpty(mBindVcodeEt.getEditableText().toString().trim())) {
			showErrorTaost("验证码不正确");
		} else if (TextUtils.isEmpty(mPasswordEt.getEditableText().toString())) {
			showErrorTaost("密码不能为空哦～");
		} else if (mPasswordEt.getEditableText().toString().trim().length() < 6) {
			showErrorTaost("密码不能少于6位哦~");
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * Passes when the trimmed text is either an email or a mobile number by StringUtil's rules,
	 * and fails only when it is neither.
	 */
	private boolean checkAccountIsMobile () {
		boolean valid = true;
		if (!StringUtil.isEmail(mMobileOrEmailEt.getEditableText().toString().trim()) &&
				!StringUtil.isMobilephone(mMobileOrEmailEt.getEditableText().toString().trim())) {
			showErrorTaost("请输入正确的邮箱或者11位手机号~");
			valid = false;
		}
		return valid;
	}

	/**
	 * Rejects input that is empty after trimming, so spaces alone count as empty.
	 */
	private boolean checkAccountValid () {
		boolean valid = true;
		if (TextUtils.isEmpty(mMobileOrEmailEt.getEditableText().toString().trim())) {
			showErrorTaost("账号不能为空");
			valid = false;
		}
		return valid;
	}

	/**
	 * On state 1 the new value is put in the launching intent under "mood_value" and returned with
	 * RESULT_OK before the screen closes. Replies that cannot be parsed are ignored.
	 */
	protected void updateProfileRequest (String key, final String value) {
		RequestService.Request request = RequestBuilderUtil.updateProfileReq(key, value);
		RequestService.getInstance(mContext).requestData(
				request, new RequestService.XsCallBackListener() {

					@Override
					public void onSuccess (String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							int state = jsonObject.optInt("state");
							jsonObject.optString("reason");
							if (state == 1) {
								getIntent().putExtra("mood_value", value);
								setResult(RESULT_OK, getIntent());
								finish();
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure (Throwable error, String errMsg) {
						ToastUtil.showToast(mContext, errMsg);
					}

					@Override
					public void onCacheLoaded (String content) {
					}
				}, 502);
	}

	/**
	 * The dialog cannot be dismissed by back or by touching outside; OK both dismisses it and
	 * closes the screen. It is shown only if the screen is not already finishing.
	 */
	private void sendEmailDialog (String alertMessageText) {
		final XsDialog mDialog = new XsDialog(
				mContext, "邮箱找回", alertMessageText, true, false, true);
		mDialog.setBtnOkText("确定");
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);

		mDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
			@Override
			public void clickOk () {
				mDialog.dismiss();
				finish();
			}
		});
		if (!mContext.isFinishing()) {
			mDialog.show();
		}
	}

	/**
	 * On state 1 the countdown starts. Otherwise the server's reason is shown in a toast, and a
	 * reply that cannot be parsed is only logged.
	 */
	public void getVerifiedCodeRequest (String phoneNum, String messageType) {
		RequestService.Request req = RequestBuilderUtil.getVerifiedCodeReq(phoneNum, messageType);
		RequestService.getInstance(mContext).requestData(req, new RequestService.XsCallBackListener() {

			@Override
			public void onSuccess (String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int state = jsonObject.optInt("state");
					String reason = jsonObject.optString("reason");
					if (state == 1) {
						onAuthSendSuccess();
					} else {
						ToastUtil.showToast(mContext, reason);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure (Throwable error, String errMsg) {
				ToastUtil.showToast(mContext, errMsg);
			}

			@Override
			public void onCacheLoaded (String content) {
			}
		}, 502);
	}
	
	/**
	 * State 1 with type 2 shows the email dialog with the server's msg. Any other type moves to
	 * step two, switches the tag to "set" and pre-fills the phone field with the stored account. A
	 * state other than 1 shows the server's reason.
	 */
	public void forgetPasswordRequest (String account) {
		RequestService.Request req = RequestBuilderUtil.forgetPasswordReq(account);
		RequestService.getInstance(mContext).requestData(req, new RequestService.XsCallBackListener() {

			@Override
			public void onSuccess (String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int state = jsonObject.optInt("state");
					int type = jsonObject.optInt("type");
					String reason = jsonObject.optString("reason");
					String msg = jsonObject.optString("msg");
					if (state == 1) {
						if (type == 2) {
							sendEmailDialog(msg);
						} else {
							mSaveBt.setTag("set");
							mGetPasswordLl.setVisibility(View.GONE);
							mMobilePasswordLl.setVisibility(View.VISIBLE);
							mBindMobileEt.setText(mPhoneNumer);
						}
					} else {
						ToastUtil.showToast(mContext, reason);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure (Throwable error, String errMsg) {
				ToastUtil.showToast(mContext, errMsg);
			}

			@Override
			public void onCacheLoaded (String content) {
			}
		}, 502);
	}
	
	/**
	 * A reply that is not valid JSON returns with no message. State 1 shows a success toast and
	 * closes the screen, and any other state shows the server's reason.
	 */
	public void resetPasswordRequest (String validateCode, String account, String password) {
		RequestService.Request req = RequestBuilderUtil.resetPasswordReq(validateCode, account, password);
		RequestService.getInstance(mContext).requestData(req, new RequestService.XsCallBackListener() {

			@Override
			public void onSuccess (String response) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(response);
				} catch (Exception e) {
					return;
				}
				try {
					int state = jsonObject.optInt("state");
					String reason = jsonObject.optString("reason");
					if (state == 1) {
						ToastUtil.showToast(mContext, "重置密码成功");
						finish();
					} else {
						ToastUtil.showToast(mContext, reason);
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure (Throwable error, String errMsg) {
				ToastUtil.showToast(mContext, errMsg);
			}

			@Override
			public void onCacheLoaded (String content) {
			}
		}, 502);
	}

}
