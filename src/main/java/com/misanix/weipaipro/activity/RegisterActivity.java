/*
 * Registers a new account by phone number, password and SMS code, then signs the user in. The code
 * button checks that the account is a phone number and requests a "reg" code; on success
 * startCountdown runs a Timer whose ticks post the remaining seconds to handler, which shows them
 * on the button and re-enables it at zero. The register button validates all three fields and
 * sends a register request. Its success response supplies a "flowingkey" that signUp passes as the
 * code in an auth request; success there saves the login and moves to MainTabActivity. countdown
 * is shared by the timer thread and handler, and onDestroy cancels the timer.
 */
package com.misanix.weipaipro.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.service.RequestManager.ApiRequest;
import com.misanix.weipaipro.util.ActivityNavigator;
import com.misanix.weipaipro.util.DataCache;
import com.misanix.weipaipro.util.GenderUtil;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.widget.XsEditTextHint;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends MisaNixBaseActivity implements TextWatcher,View.OnClickListener
{
	
	
	private Button registerButton;
	private TextView agreementText;
	
	private LinearLayout agreementLayout;
	LinearLayout statusLayout;
	XsEditTextHint passwordEt;
	XsEditTextHint accountEt;
	XsEditTextHint codeEt;
	Button vcodeButton;
	DataCache loadingDialog;
	
	/**
	 * Replaced on each countdown start; the previous timer is cancelled first.
	 */
	Timer countdownTimer;
	
	/**
	 * Written by the timer thread and read by handler on the thread that created it.
	 */
	int countdown = 0;
	
	public static RegisterActivity instance;

	
	/**
	 * A Handler built with no looper argument binds to the creating thread's looper, so timer
	 * messages are handled on the thread that owns the views. The text is drawn from the field
	 * countdown, not from msg.what.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Any positive value shows the seconds left; 0 ends the countdown by re-enabling the
			// button with the resend label.
			if (msg.what > 0)
			{
				vcodeButton.setText(countdown + "秒之内有效");
			}else 
			{
				vcodeButton.setEnabled(true);
				vcodeButton.setText(R.string.resend);
			}
			
			super.handleMessage(msg);
		}
	};
	
	final void signUp(String userName, String password,
		String vcode, String thirdLoginType, String thirdOpenId,
		String thirdAccessToken, String deviceName, String location) {
		
		// When called from submitRegistration, the code argument carries the flowingkey from the
		// register response, not the SMS code the user typed.
		ApiRequest authRequest=RequestFactory.createAuthRequest(userName,password,vcode,thirdLoginType,thirdOpenId,
				thirdAccessToken,deviceName, location);
		RequestManager.getInstance(context).sendRequest (authRequest, new OnResponseListener()
		{
			public void onResponse (final ApiRequest request, final ApiResponse res, ApiError error)
			{			
				if (error == null )
				{	
					GenderUtil.saveLoginInfo(context, request, res);
					
					ActivityNavigator.startActivityAndFinish(context,MainTabActivity.class,null,true);					
				}
				else
				{	
					// On failure only the progress layout is hidden. Success replaces this screen
					// with MainTabActivity.
					statusLayout.setVisibility(View.GONE);
				}
			}
		},502);
	}
	
	
	private void bindListeners() {
		// 注册按钮
		registerButton.setOnClickListener(this);
		// 输入框
		passwordEt.addTextChangedListener(this);
		// 获取验证码
		vcodeButton.setOnClickListener(this);
		// 同意注册协议
		agreementLayout.setOnClickListener(this);
		// 账号光标焦点
		accountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});
		// 验证码光标焦点
		codeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});
		// 密码光标焦点
		passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});

		accountEt.setFocusable(true);
		accountEt.setFocusableInTouchMode(true);
		accountEt.requestFocus();
		configureSoftInput();
	}
	/**
	 * Same order as login, plus a 6-character minimum on the trimmed password and a non-empty
	 * code, stopping at the first failure. Example: "abc12 " trims to 5 characters and fails with
	 * the length error.
	 */
	private boolean validateInput()
	{
		boolean b = false;
		if (GenderUtil.isEmpty(accountEt.getEditableText().toString().trim()))
		{
			accountEt.setError("账号不能为空");
		}
		else if (!GenderUtil.isValidAccount(accountEt.getEditableText().toString().trim()) 
		          &&!GenderUtil.isPhoneNumber(accountEt.getEditableText().toString().trim()))
		{
			accountEt.setError("账号格式不正确");
		}
		else if (GenderUtil.isEmpty(passwordEt.getEditableText().toString().trim()))
		{
			passwordEt.setError("密码不能为空");
		}
		else if (passwordEt.getEditableText().toString().trim().length() < 6)
		{
			passwordEt.setError("密码不能少于6位");
		}
		else if (GenderUtil.isEmpty(codeEt.getEditableText().toString().trim()))
		{
			codeEt.setError("验证码不能为空");
		}

		else
		{
			b = true;
		}
		return b;
	}
	
	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		initView();
	}
	
	public void requestCode(String phone ,String type)
	{
		ApiRequest apiRequest = RequestFactory.createVerifyCodeRequest(phone, type);
		RequestManager.getInstance (context).sendRequest(apiRequest, new OnResponseListener()
		{
			public void onResponse (final ApiRequest request, final ApiResponse res, ApiError error)
			{
				// The progress layout is hidden whether or not the request failed, and the
				// countdown starts only on success, so after a failure the code button stays
				// enabled.
				statusLayout.setVisibility(View.GONE);
				if (error == null)
				{
					 startCountdown();
				}
			}
		},502);
	}
		
	public void submitRegistration(final String phone ,final String password, String vcode)
	{	
		// The account type is fixed to "phone" for this request.
		ApiRequest apiRequest = RequestFactory.createRegisterRequest(phone,password,vcode,"phone"); 
		RequestManager.getInstance (context).sendRequest(apiRequest, new OnResponseListener()
		{
			public void onResponse(final ApiRequest request, final ApiResponse res, ApiError error)
			{
				if (error == null)
				{
					// 注册成功
					NetworkRspEntity entity = res.getEntity();
					// The register response must carry a flowingkey parameter, which becomes the
					// code argument of the follow-up signUp.
					Map<String, String> flowKeys = entity.getParams();
					String flowingkey = flowKeys.get ("flowingkey");
					signUp (phone, password, flowingkey, "", "", "", "","");
				}
				else
				{
					// On success the progress layout stays visible because signUp still has to
					// finish. Only this failure path hides it here and shows the server's reason.
					statusLayout.setVisibility(View.GONE);
					ToastUtil.showToast(context, error.getReason());
				}
			}
		},502);
	}
	
	/**
	 * Only password edits reach here, so the button state follows the password field, though
	 * validateInput also checks the code field at that moment.
	 */
	public void afterTextChanged(Editable s) {
		if (validateInput()) {
			registerButton.setClickable(true);
			registerButton.setBackground(this.getResources().getDrawable(
					R.drawable.layout_round_pink_bg));
			registerButton.setTextColor(Color.parseColor("#ffffff"));
		} else {
			registerButton.setClickable(false);
			registerButton.setBackground(this.getResources().getDrawable(
					R.drawable.layout_round_login_gray_bg));
			registerButton.setTextColor(Color.parseColor("#777777"));
		}

	}

	@Override
	protected void initCustomData() {
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer ends ticks that would otherwise keep posting to handler after the
		// screen is gone.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	protected void initView() {
		instance = this;
		setContentLayout(R.layout.activity_register);
		titleBar.setTitle(titleName);
		titleBar.setBackVisible(true);
		bindViews(); // 绑定控件
		initLoadingDialog();
		bindListeners();

	}

	protected void initLoadingDialog() {
		if (loadingDialog == null) {
			loadingDialog = new DataCache(context);
		}
	}

	protected void bindViews() {
		accountEt = (XsEditTextHint) rootView.findViewById(R.id.register_account_et);
		passwordEt = (XsEditTextHint) rootView.findViewById(R.id.register_pwd_et);
		codeEt=(XsEditTextHint)rootView.findViewById(R.id.register_code_et);
		registerButton = (Button) rootView.findViewById(R.id.register_button);
		vcodeButton = (Button) rootView.findViewById(R.id.vcode_button);
		agreementLayout = (LinearLayout)rootView.findViewById(R.id.register_agreement_ll);
		registerButton.setClickable(false);
		statusLayout = (LinearLayout) rootView.findViewById(R.id.login_status);
		agreementText=(TextView)rootView.findViewById(R.id.agreement_text);
		// Draws the agreement text underlined.
		agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
	}
	
	public void startCountdown() 
	{
		 // The first tick fires at once and sends 119, then one value per 1000 ms. 0 is reached
		 // after about 119 seconds, and the task ends there.
		 countdown = 120;
		 // Disabled here and re-enabled only by handler when the count reaches 0.
		 vcodeButton.setEnabled(false);
			if (countdownTimer != null) {
				// A running timer is cancelled first, so two timers never decrement countdown
				// together.
				countdownTimer.cancel();
			}
			countdownTimer = new Timer();
			countdownTimer.schedule(new TimerTask()
			{
				public void run()
				{
					handler.sendEmptyMessage(--countdown);
					if (countdown <= 0) {
						// This stops only the TimerTask; the Timer itself is cancelled on the next
						// start or in onDestroy.
						cancel();
					}
				}
			}, 0,1000);
		}

	protected void configureSoftInput() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	}

	@Override
	protected void settingInfo() {
		titleName = "注册";
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		//注册按钮
		case R.id.register_button:
			if ( validateInput()) {
				statusLayout.setVisibility(View.VISIBLE);
				// The account is trimmed, while the password and code are passed as typed.
				submitRegistration(accountEt.getText().toString().trim(),passwordEt.getText().toString(),codeEt.getText().toString());
			}
			break;
		//获取验证码
		case R.id.vcode_button:
			String phone = accountEt.getText().toString();
			if (GenderUtil.isPhoneNumber(phone))
			{
				statusLayout.setVisibility(View.VISIBLE);
				requestCode(phone,"reg");
			}else 
			{
				accountEt.setError("请输入正确手机号");
			}
			break;
		//点击跳转用户协议页面
		case R.id.register_agreement_ll:
			Bundle bundle = new Bundle();
			bundle.putString("title", "用户协议");
			// Opens a page bundled in the app assets in WebViewActivity, with the given title.
			bundle.putString("url","file:///android_asset/html/Notification.html");
			ActivityNavigator.startActivity(context, WebViewActivity.class,bundle);
			break;

		}
	}
	
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
