/*
 * Lets a user reset a password in two steps: send a verify code to an email or phone account, then
 * submit that code with a new password. The account field must pass an email-or-phone check before
 * the "forget" code request is sent. The reset request is sent only after checkRegisterInput
 * accepts the code and password, and its account kind is chosen from the account text. initViews,
 * called from initCustomView, finds the views, prepares preferences and binds listeners. Each
 * password edit then turns the submit button on or off, and the countdown Timer is cancelled when
 * the activity is destroyed.
 */
package com.misanix.weipaipro.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.DataCache;
import com.misanix.weipaipro.util.GenderUtil;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.util.StatConstants.EventType;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.service.RequestManager.ApiRequest;
import com.misanix.weipaipro.widget.XsEditTextHint;

import java.util.Timer;

import analytics.Analytics;

/**
 * description: 忘记密码
 */
public class ForgetPwdActivity extends MisaNixBaseActivity implements
        TextWatcher, View.OnClickListener {
    private DataCache prefs;

    /**
     * 账号
     */
    XsEditTextHint accountEt;
    /**
     * 密码
     */
    XsEditTextHint pwdEt;
    /**
     * 验证码
     */
    XsEditTextHint codeEt;
    /**
     * 获取验证码按钮
     */
    Button vcodeButton;

    /**
     * 登录状态
     */
    LinearLayout loginStatusLayout;

    /**
     * 注册协议布局
     */
    private LinearLayout agreementLayout;

    /**
     * 提交按钮
     */
    private Button registerButton;

    /***
     * 定时器，用于倒计时
     */
    Timer countdownTimer;

    /**
     * 倒计时时间，秒
     */
    int countdownSeconds = 0;

    /**
     * Static pointer to the live screen. It is set in initViews and cleared in onDestroy only if
     * it still points at this instance, so a newer instance is not wiped by an older one's
     * teardown.
     */
    public static ForgetPwdActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This bottom-to-top slide pairs with the reverse slide in finish.
        overridePendingTransition(R.anim.slide_in_bottom,
                R.anim.slide_out_top);
    }

    @Override
    protected void settingInfo() {
        // initViews reads titleName for the title bar, so this text appears only if settingInfo
        // has run before initCustomView.
        titleName = "找回密码";
    }

    @Override
    protected void initCustomView(Bundle bundle) {
        initViews();
    }

    @Override
    protected void initCustomData() {
    }

    protected void initViews() {
        instance = this;
        // Reuses the registration layout; findViews hides its agreement row.
        setContentLayout(R.layout.activity_register);
        titleBar.setTitle(titleName);
        titleBar.setBackVisible(true);
        titleBar.getmTitle().setTextColor(Color.parseColor("#333333"));
        findViews();
        initPrefs();
        bindListeners();
    }

    protected void initPrefs() {
        if (prefs == null) {
            prefs = new DataCache(context);
        }
    }

    /**
     * load all inflated views.
     */
    protected void findViews() {
        accountEt = (XsEditTextHint) rootView
                .findViewById(R.id.register_account_et);
        pwdEt = (XsEditTextHint) rootView.findViewById(R.id.register_pwd_et);
        codeEt = (XsEditTextHint) rootView.findViewById(R.id.register_code_et);
        registerButton = (Button) rootView.findViewById(R.id.register_button);
        vcodeButton = (Button) rootView.findViewById(R.id.vcode_button);
        agreementLayout = (LinearLayout) rootView
                .findViewById(R.id.register_agreement_ll);
        // The submit button starts unclickable, and afterTextChanged switches it on and off as the
        // password changes.
        registerButton.setClickable(false);
        loginStatusLayout = (LinearLayout) rootView
                .findViewById(R.id.login_status);
        agreementLayout.setVisibility(View.GONE);
        accountEt.setOnFocusChangeListener(new AccountFocusListener(this));
        codeEt.setOnFocusChangeListener(new CodeFocusListener(this));
        pwdEt.setOnFocusChangeListener(new PwdFocusListener(this));
        accountEt.setFocusable(true);
        accountEt.setFocusableInTouchMode(true);
        accountEt.requestFocus();
        // Runs after the account field requests focus, so the keyboard opens for that field and
        // the window resizes around it.
        setInputMode();
    }

    /**
     * send VerifyCode to account.it may be email,or phone number
     */
    public void sendVerifyCode(String account, String type) {
        // The reply goes to SendCodeCallback, which holds a reference to this activity.
        ApiRequest request = RequestFactory.buildSendVerifyCodeRequest(account, type);
        RequestManager.getInstance(context).send(request, new SendCodeCallback(this), 502);
    }


    /**
     * submit account and new pwd with verify code
     *
     * @param verifyCode
     * @param account
     * @param pwd
     * @param type       email or phone
     */
    public void registerAccount(String verifyCode, String account, String pwd,
                                String type) {
        // The type is "email" or "phone", as chosen in onClick from the account text.
        ApiRequest request = RequestFactory.buildResetPasswordRequest(verifyCode,
                account, pwd, type);
        RequestManager.getInstance(context).send(request, new RegisterCallback(this),
                502);
    }

    /**
     * The checks run in order and only the first failure sets an error. An empty code fails first.
     * A password of three spaces passes the emptiness check, which does not trim, but trims to
     * length 0 and fails the 6-character check. "abc12" fails at length 5, while "abc123" passes.
     */
    private boolean checkRegisterInput() {
        boolean inputCorrect = false;
        if (TextUtils.isEmpty(codeEt.getEditableText().toString().trim())) {
            codeEt.setError("验证码不正确");
        } else if (TextUtils.isEmpty(pwdEt.getEditableText().toString())) {
            pwdEt.setError("密码不能为空哦～");
        } else if (pwdEt.getEditableText().toString().trim().length() < 6) {
            pwdEt.setError("密码不能少于6位哦~");
        } else {
            inputCorrect = true;
        }
        return inputCorrect;
    }

    private boolean checkAccountInput() {
        boolean inputCorrect = false;
        // The trimmed account text is accepted if GenderUtil judges it an email or a phone number.
        if (!(GenderUtil.isEmail(accountEt.getEditableText().toString()
                .trim()) || GenderUtil
                .isPhone(accountEt.getEditableText().toString().trim()))) {
            accountEt.setError("请输入正确的邮箱或者11位手机号~");
        } else {
            inputCorrect = true;
        }
        return inputCorrect;
    }

    private void bindListeners() {
        registerButton.setOnClickListener(this);
        pwdEt.addTextChangedListener(this);
        vcodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vcode_button:
                // send vcode to account
                final String account = accountEt.getText().toString().trim();
                if (checkAccountInput()) {
                    loginStatusLayout.setVisibility(View.VISIBLE);
                    sendVerifyCode(account, "forget");
                } else {
                    // This message replaces the error that checkAccountInput has just set on the
                    // same field.
                    accountEt.setError("请输入正确手机号/邮箱");
                }
                break;
            case R.id.register_button:
                if (checkRegisterInput()) {
                    // submit account and new pwd
                    loginStatusLayout.setVisibility(View.VISIBLE);
                    Analytics.onEvent(context,
                            EventType.FORGET_PWD_SUBMIT);
                    // The password is sent untrimmed, although the length check trims it, so "
                    // abcdef " is sent with its spaces.
                    final String pwd = pwdEt.getText().toString();
                    loginStatusLayout.setVisibility(View.VISIBLE);
                    // Email is tested before phone. checkRegisterInput does not look at the
                    // account, so an account matching neither reaches this point and no request is
                    // sent.
                    if (GenderUtil.isEmail(accountEt.getText().toString()
                            .trim())) {
                        registerAccount(codeEt.getText().toString().trim(),
                                accountEt.getText().toString().trim(), pwd, "email");

                    } else if (GenderUtil.isPhone(accountEt.getText().toString()
                            .trim())) {
                        registerAccount(codeEt.getText().toString().trim(),
                                accountEt.getText().toString().trim(), pwd, "phone");
                    }
                }
                break;
        }
    }

    /**
     * 开始倒计时
     */
    public void startCountdown() {
        // Every call restarts the count at 120 and cancels any earlier Timer first, so two tasks
        // never tick at once. The new task runs immediately and then every 1000 ms on the Timer's
        // own thread, not the UI thread.
        countdownSeconds = 120;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        countdownTimer.schedule(new CountdownTask(this), 0, 1000);
    }

    protected void setInputMode() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);

    }

    @Override
    public void onDestroy() {
        // Cancelling the Timer here stops further ticks once the activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    Handler handler = new ForgetPwdHandler(this);

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This listener is attached only to the password field, so editing the code field alone
        // does not update the button. Because checkRegisterInput also sets field errors, a short
        // password shows its error while the user is still typing.
        if (checkRegisterInput()) {
            registerButton.setClickable(true);
            registerButton.setBackground(getResources().getDrawable(
                    R.drawable.layout_round_pink_bg));
            registerButton.setTextColor(Color.parseColor("#ffffff"));
        } else {
            registerButton.setClickable(false);
            registerButton.setBackground(getResources().getDrawable(
                    R.drawable.layout_round_login_gray_bg));
            registerButton.setTextColor(Color.parseColor("#777777"));

        }
    }
}
