/*
 * Signs a user in with an account name or phone number and a password. initView binds the views.
 * Each edit to the password field runs validateInput, which also marks the failing field, and
 * switches the sign-in button between pink clickable and gray unclickable. A click on the button
 * validates again, hides the keyboard, shows the progress layout and sends an auth request through
 * RequestManager. The title bar's right button and the forgot-password link each log an analytics
 * event, then open RegisterActivity or ForgetPwdActivity.
 */
package com.misanix.weipaipro.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.service.RequestManager.ApiRequest;
import com.misanix.weipaipro.util.ActivityNavigator;
import com.misanix.weipaipro.util.DataCache;
import com.misanix.weipaipro.util.EventConstants.EventType;
import com.misanix.weipaipro.util.EventConstants.RegisterClickEvent;
import com.misanix.weipaipro.util.GenderUtil;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.widget.XsEditTextHint;

import stats.Analytics;

/**
 * Login screen. The sign-in button becomes clickable only while validateInput passes. A successful
 * login stores the session and replaces this screen with MainTabActivity.
 */
public class LoginActivity extends MisaNixBaseActivity implements TextWatcher,View.OnClickListener
{   

	private Button signinButton;
	private TextView forgetPwdView;
	LinearLayout statusLayout;
	XsEditTextHint passwordEt;
	XsEditTextHint accountEt;
	DataCache loadingDialog;
	
	/**
	 * Sent as the third-party login type on every password sign-in; the other third-party
	 * arguments go out as empty strings.
	 */
	private String thirdLoginType="noThirdLogin";

	/**
	 * Set in initView and cleared in onDestroy only if it still points at the screen being
	 * destroyed, so tearing down an older screen leaves a newer screen's reference in place.
	 */
	public static LoginActivity instance;
	
	/**
	 *  登陆请求
	 * @param userName
	 * @param password
	 * @param thirdLoginType
	 * @param thirdOpenId
	 * @param thirdAccessToken
	 * @param deviceName
	 * @param location
	 * @param thirdLoginToken
	 */
	private void signIn(String userName, String password, String thirdLoginType,
			String thirdOpenId, String thirdAccessToken, String deviceName,
			String location,String thirdLoginToken) {
		// All eight arguments go into one auth request; for a plain sign-in only the user name,
		// password and login type carry values.
		ApiRequest authRequest = RequestFactory.createAuthRequest(userName, password, thirdLoginType, thirdOpenId, thirdAccessToken, deviceName, location,thirdLoginToken);
		
		RequestManager.getInstance(context).sendRequest (authRequest, new OnResponseListener()
		{
			public void onResponse (final ApiRequest request, final ApiResponse res, ApiError error)
			{
				// A null error is the only success test here; on success the response is handed to
				// GenderUtil.saveLoginInfo before navigating.
				if (error == null )
				{	
					/*数据存储sharedPreferences*/
					GenderUtil.saveLoginInfo(context, request, res);	
					
					/**登陆成功 ***/
					ActivityNavigator.startActivityAndFinish(context,MainTabActivity.class,null,true);
				
				}
				else
				{
					// Hides the progress layout that onClick made visible so the form can be used
					// again; no message is shown on this path.
					statusLayout.setVisibility(View.GONE);
				}
			}
		},502);
	}


		
	/**
	 * 标题栏右侧按钮，点击注册
	 */
	private void bindTitleListener() {
		// Clicks on the right title button reach onClick under the id
		// global_title_right_custom_btn.
		titleBar.setRightDiyBtnOnClickListener ( this);
	}
	
	/**
	 * 验证输入字符
	 * @return
	 */
	private boolean validateInput()
	{
		// Checks run in order and stop at the first failure, so at most one field gets an error
		// per call: an empty account, then an account that is neither a valid account name nor a
		// phone number, then an empty password. Text is trimmed first, so an account of only
		// spaces counts as empty.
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
		else
		{
			b = true;
		}
		return b;
	}
	
	@Override
	protected void initCustomView (Bundle savedInstanceState)
	{
		initView();
		
	}
	
	
	/**
	 * Registered only on the password field, so editing the account field alone does not change
	 * the button state until the password is edited again.
	 */
	public void afterTextChanged(Editable s) 
	{
		if (validateInput()) {
			signinButton.setClickable(true);
			signinButton.setBackground(this.getResources().getDrawable(R.drawable.layout_round_pink_bg));
			signinButton.setTextColor(Color.parseColor("#ffffff"));
		}else
		{
			signinButton.setClickable(false);
			signinButton.setBackground(this.getResources().getDrawable(R.drawable.layout_round_login_gray_bg));
			signinButton.setTextColor(Color.parseColor("#777777"));
		}
		
	}
	
	@Override
	protected void initCustomData ()
	{}
	
	@Override
	protected void onDestroy ()
	{
		if (instance == this)
		{
			instance = null;
		}
		super.onDestroy();
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	

	protected void initView ()
	{
    	instance=this;
		setContentLayout(R.layout.activity_login);
		titleBar.setTitle (titleName);		
		titleBar.setBackVisible (true);
		titleBar.setRightDiyBtnTextColor(Color.parseColor("#7b48f7"));
		titleBar.setRightDiyBtnText ("注册");
		bindViews();// 绑定控件
		initLoadingDialog();
		bindTitleListener();

	}
	
	protected void initLoadingDialog()
	{
		// Created once; later calls keep the existing instance.
		if (loadingDialog == null)
		{
			loadingDialog = new DataCache(context);
		}
	}
	
	protected void bindViews ()
	{
		accountEt =(XsEditTextHint) rootView.findViewById(R.id.login_account_et);
		passwordEt =(XsEditTextHint) rootView.findViewById(R.id.login_pwd_et);
		signinButton = (Button)rootView.findViewById(R.id.login_signin_button);
		forgetPwdView = (TextView) rootView.findViewById(R.id.login_forget_pwd);
		forgetPwdView.setOnClickListener(this);
		signinButton.setOnClickListener(this);
		// Comes after setOnClickListener because setting a click listener makes a view clickable;
		// the button stays off until afterTextChanged enables it.
		signinButton.setClickable(false);
		statusLayout = (LinearLayout)rootView.findViewById(R.id.login_status);
		passwordEt.addTextChangedListener(this);
		
		accountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			public void onFocusChange(View v, boolean hasFocus) {
				
			}
		});
		
		passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			public void onFocusChange(View v, boolean hasFocus) {
				
			}
		});
		
		accountEt.setFocusable(true);
		accountEt.setFocusableInTouchMode(true);
		// Focus starts on the account field, and configureSoftInput then asks for the keyboard to
		// show when the window opens.
		accountEt.requestFocus();
		configureSoftInput();
	}
	
	protected void configureSoftInput()
	{
		// STATE_VISIBLE shows the keyboard when the window gains focus; ADJUST_RESIZE resizes the
		// layout so the fields stay above the keyboard.
		getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
	}
	
	protected void hideKeyboard ()
	{
		InputMethodManager imm = (InputMethodManager) context.getSystemService (Context.INPUT_METHOD_SERVICE);
        // Nothing is hidden when no view has focus, because the window token is taken from the
        // focused view.
        if (imm != null && getCurrentFocus () != null)
        {
            imm.hideSoftInputFromWindow (getCurrentFocus ().getWindowToken (), InputMethodManager.HIDE_NOT_ALWAYS);
        }
	}
	
	@Override
	protected void settingInfo ()
	{
		// initView reads titleName, so this must run before it.
		titleName="账号登录";
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.login_signin_button:
			if (validateInput()) {
				hideKeyboard();
				statusLayout.setVisibility(View.VISIBLE);
				// The account is trimmed but the password is passed as typed, while validation
				// tested its trimmed form.
				signIn(accountEt.getEditableText( ).toString().trim(), passwordEt.getEditableText( ).toString(), this.thirdLoginType, "", "", 	"",""	, "");
			}
			
			break;
		case R.id.login_forget_pwd:
			Analytics.onEvent(context, EventType.ID);
			ActivityNavigator.startActivity(context, ForgetPwdActivity.class, null);
			break;
		case R.id.global_title_right_custom_btn:
			Analytics.onEvent(context, RegisterClickEvent.ID);
			ActivityNavigator.startActivity (context, RegisterActivity.class, null);
			break;
		
		default:
		}
		
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		
	}
	
}
