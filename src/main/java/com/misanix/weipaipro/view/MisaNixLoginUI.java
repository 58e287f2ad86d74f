/*
 * Shows a modal login dialog with two panels swapped inside one animated container. The first
 * panel offers WeChat, Weibo, QQ and Facebook sign-in through ShareSDK, plus links to phone
 * registration or account login. The second panel is a lazily inflated form that
 * initRegisterWidget sets up for one of two modes: verification-code registration or account and
 * password login. ShareSDK results reach this class as a PlatformActionListener and are posted to
 * mHandler, which calls platformBind and then login. The manual paths call registerRequest or
 * login directly. mThirdType is shared state: it is set when a sign-in route is chosen, and read
 * when the login request is built and when success analytics are logged.
 */
package com.misanix.weipaipro.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.effects.BaseEffects;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.ResetPasswordActivity;
import com.misanix.weipaipro.service.LoginService;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.LoginObservable;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.SharePreUtil;
import com.misanix.weipaipro.util.StringUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.widget.XsEditTextHint;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;

import org.json.JSONObject;

/**
 * @ClassName: MisaNixLoginUI
 * @Description: 登陆界面视图
 * 
 */
public class MisaNixLoginUI extends Dialog implements PlatformActionListener {
    /**
     * Cast to Activity in showUI, so the dialog must be built with an Activity context.
     */
    private Context mContext;
    /**
     * The entrance animation to play next. A null value from the constructor becomes Slidetop on
     * show, and panel switches overwrite it with Fadein or Slideright.
     */
    private Effectstype mEffectstype = null;
    /**
     * False until initRegisterWidget has run once. It guards the one-time inflation of the
     * register stub, since a ViewStub can be inflated only once, and the one-time lookup of the
     * form's views.
     */
    private boolean mFlag = false;

    private ImageView mWeChatIv;
    private ImageView mWeiboIv;
    private ImageView mQQIv;
    private ImageView mFacebookIv;
    private TextView mMobileRegisterTv;
    private TextView mLoginUseAccount;
    /**
     * Found inside the register view, so it stays null until the register panel has been inflated.
     */
    private TextView mErrorToastTv;
    private IWXAPI mIwxapi;
    private SharePreUtil mSharePreUtil;

    private ViewStub mRegisterVs;
    private View mRegisterView;
    private TextView mRegistTitleTv;
    private TextView mMobileTv;
    private XsEditTextHint mMobileEt;
    private RelativeLayout mVcodeRl;
    private XsEditTextHint mVcodeEt;
    private XsEditTextHint mPasswordEt;
    private Button mVcodeButton;
    private TextView mForgetPasswordTv;

    private ViewStub mLoginVs;
    private View mLoginView;
    /**
     * Seconds left in the verification-code countdown. onAuthSendSuccess sets it to 120, and each
     * VCODE_MESSAGE takes one off.
     */
    private int mAuthTime = 0;
    private Timer mAuthTimer;
    
    private Button mPreviousBtn;
    private Button mNextBtn;

    /**
     * Message codes for mHandler. The code 4, used literally, hides the error banner.
     */
    public static final int VCODE_MESSAGE = 1;
    public static final int THIRD_PLATFORM_MESSAGE = 2;

    /**
     * Which sign-in route is in progress: "qq", "facebook", "wechat", "sina" or "noThirdLogin". It
     * is passed to the server as the third-party type and picks the analytics event on success.
     */
    private String mThirdType;
    private FinalHttp mFinalHttp;
    
    /**
     * Animation length in milliseconds. start passes it through Math.abs, so the animator never
     * gets a negative value.
     */
    private int mDuration = 700;
    /**
     * Set to true after a successful phone registration, just before the follow-up login.
     */
    private boolean mFromReg;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the dialog. The Timer
     * thread and the ShareSDK callbacks therefore post here, and all view changes happen on that
     * thread.
     */
    private Handler mHandler = new Handler() {// handle
                                                   // message

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case VCODE_MESSAGE:
                // Worked example: onAuthSendSuccess sets 120 and the first tick arrives at once,
                // giving 119 and the label "119S". The 120th tick reaches 0, which takes the else
                // branch.
                mAuthTime--;
                if (mAuthTime > 0) {
                    mVcodeButton.setText(mAuthTime + "S");
                    mVcodeButton
                            .setTextColor(mContext.getResources().getColor(
                                    R.color.gray));
                    mVcodeButton.setEnabled(false);
                } else {
                    // Stops further ticks and restores the button's colour, text and enabled state
                    // so another code can be requested.
                    mAuthTimer.cancel();
                    mVcodeButton.setTextColor(mContext.getResources()
                            .getColor(R.color.theme_color2));
                    mVcodeButton.setText("获取验证码");
                    mVcodeButton.setEnabled(true);
                }
                break;
            case THIRD_PLATFORM_MESSAGE:
                Platform plat = (Platform) msg.obj;
                // arg1 holds the outcome set by the listener methods: 1 is complete, 2 is error, 3
                // is cancel. On success, binding goes ahead only if the platform is still
                // authorized and its stored nickname is not blank; otherwise nothing is shown.
                if (msg.arg1 == 1 && plat.isValid()) {
                    String userName = plat.getDb().get("nickname");
                    if (StringUtil.isNotBlankAndEmpty(userName)) {
                        platformBind(plat.getDb());
                    }
                } else if (msg.arg1 == 2) {
                    String text = plat.getName() + "授权遇到问题了";
                    Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
                } else if (msg.arg1 == 3) {
                    String text = "您取消了" + plat.getName() + "授权";
                    Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
                }

                break;
            case 4:
                // Posted by showErrorTaost 1500 ms after an error is shown, so the banner hides
                // itself.
                if (mErrorToastTv != null
                        && mErrorToastTv.getVisibility() == View.VISIBLE) {
                    mErrorToastTv.setVisibility(View.GONE);
                }
                break;

            default:
                break;
            }
        }

    };

    public MisaNixLoginUI(Context context, int resid, Effectstype type) {
        // A resid of 0 selects the default stub layout. Any other layout must contain the same
        // view ids, because init looks them up.
        super(context);
        this.mContext = context;
        this.mEffectstype = type;

        // Android requires window features to be requested before setContentView is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty BitmapDrawable replaces the dialog's default window background, so only the
        // layout's own background is drawn.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        if (resid != 0) {
            setContentView(resid);
        } else {
            setContentView(R.layout.login_view_stub_layout);
        }

        // Runs after setContentView because init looks up the stubs and buttons in the content
        // view.
        init();
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves the social icons, the two links and the form buttons, and tells
            // them apart by view id.
            switch (v.getId()) {
            case R.id.weChat_iv:

                // The installation check uses the WeChat API object registered in init.
                if (isWeChatInstall()) {
                    weChatLogin();
                } else {
                    ToastUtil.showToast(mContext, R.string.weixin_install);
                }

                break;
            case R.id.weibo_iv:
                weiboLogin();
                break;
            case R.id.qq_iv:
                QQLogin();
                break;
            case R.id.facebook_iv:
                facebookLogin();
                break;
            case R.id.mobile_register_tv:
                forwardRegist(true);//true 表示申请验证码
                break;
            case R.id.login_use_account:
                /*用其他方式登陆*/
                mThirdType = "noThirdLogin";
                forwardRegist(false);// false 表示用登陆账号或邮箱
                break;
            case R.id.vcode_button:
                //请求验证码
                String mobileNum = mMobileEt.getText().toString();
                // Only a value that passes the mobile-number check triggers a request, with the
                // purpose "reg". Anything else only shows the banner.
                if (StringUtil.isMobilephone(mobileNum)) {
                    getVerifiedCodeRequest(mobileNum, "reg");
                } else {
                    showErrorTaost("请输入正确手机号");
                }
                break;
            case R.id.forget_password_tv:
                //跳转重置密码界面
                if (mErrorToastTv != null
                        && mErrorToastTv.getVisibility() == View.VISIBLE) {
                    mErrorToastTv.setVisibility(View.GONE);
                }

                MobclickAgent.onEvent(mContext, EventUtil.FORGET_PASSWORD.FORGET_PASSWORD);
                PageRedirectUtil.redirectTo(mContext, ResetPasswordActivity.class, null);
                break;
            case R.id.previous_btn://上一步
                // After inflation, calling setVisibility on a ViewStub is passed on to the view it
                // inflated, so these two calls swap the panels back.
                mRegisterVs.setVisibility(View.GONE);
                mLoginVs.setVisibility(View.VISIBLE);
                closeInput();
                mEffectstype = Effectstype.Slideright;
                start(mEffectstype);
                if (mErrorToastTv != null
                        && mErrorToastTv.getVisibility() == View.VISIBLE) {
                    mErrorToastTv.setVisibility(View.GONE);
                }
                // The form views are reused the next time the panel opens, so the typed number and
                // password are cleared here.
                if (mMobileEt != null) {
                    mMobileEt.setText("");// 清除手机号
                }

                if (mPasswordEt != null) {
                    mPasswordEt.setText("");// 清除密码
                }
                
                // A countdown may still be running. Cancelling it and resetting the button stops a
                // later tick from changing a hidden panel.
                if (mAuthTimer != null) {
                    mAuthTimer.cancel();
                    if (mVcodeButton != null) {
                        mVcodeButton.setTextColor(mContext.getResources()
                                .getColor(R.color.theme_color2));
                        mVcodeButton.setText("获取验证码");
                        mVcodeButton.setEnabled(true);
                    }
                }
                break;
            case R.id.next_btn://登陆或者申请注册
                closeInput();
                // The tag is set by initRegisterWidget: "next" means registration and "login"
                // means account login. String.valueOf gives "null" for a missing tag, which falls
                // to the login branch.
                String flagTag = String.valueOf(v.getTag());
                // Nothing is sent unless every field passes; checkValid has already shown the
                // reason for any failure.
                if (checkValid()) {
                    if (flagTag.equals("next")) {
                        MobclickAgent.onEvent(mContext, EventUtil.REGIST.REGIST_MOBILE);
                        registerRequest(mMobileEt.getText().toString(),
                                        mPasswordEt.getText().toString(),
                                        mVcodeEt.getText().toString());
                    } else {
                        // mThirdType is passed as the login type here.
                        login(mMobileEt.getEditableText().toString(),
                                        mPasswordEt.getEditableText().toString(),
                                        mThirdType, "", "", "", "", "");
                    }
                }
                break;
            }

        }
    };

    /**
     * Checks run in order and stop at the first failure, whose message goes to the banner. For
     * example, an account of "abc" is neither an email nor a mobile number and gives "账号不正确". A
     * trimmed password of "12345" has 5 characters and gives "密码不能少于6位". The code field is checked
     * only while its row is visible, which is in registration mode.
     */
    private boolean checkValid() {
        boolean result = false;

        if (StringUtil.emptyOrNull(mMobileEt.getEditableText().toString().trim())) {
            showErrorTaost("账号不能为空");
        } else if (!(StringUtil.isEmail(mMobileEt.getEditableText().toString().trim()) || StringUtil
                        .isMobilephone(mMobileEt.getEditableText().toString().trim()))) {
            showErrorTaost("账号不正确");
        } else if (StringUtil.emptyOrNull(mPasswordEt.getEditableText().toString().trim())) {
            showErrorTaost("密码不能为空");
        } else if (mPasswordEt.getEditableText().toString().trim().length() < 6) {
            showErrorTaost("密码不能少于6位");
        } else if (mVcodeRl.getVisibility() == View.VISIBLE
                        && TextUtils.isEmpty(mVcodeEt.getEditableText().toString().trim())) {
            showErrorTaost("验证码不正确");
        } else {
            result = true;
        }

        return result;
    }

    protected void showErrorTaost(String errorToast) {
        // Makes the banner visible if it was hidden, sets its text, and queues message 4 to hide
        // it 1500 ms later.
        if (mErrorToastTv != null && mErrorToastTv.getVisibility() == View.GONE) {
            mErrorToastTv.setVisibility(View.VISIBLE);
        }
        mErrorToastTv.setText("错误提示: " + errorToast);

        Message msg = mHandler.obtainMessage();
        msg.what = 4;
        mHandler.sendMessageDelayed(msg, 1500);
    }

    /*false 用其他方式登陆 true 的时候用手机号*/
    protected void forwardRegist(boolean isVerifyCode) {//fale 表示 用户+密码动画过渡跳转   true表示申请验证码的跳转
        // The first call inflates the register stub, and later calls only show the kept view.
        // mFlag flips inside initRegisterWidget, so that call must follow every inflation.
        mLoginVs.setVisibility(View.GONE);
        if (!mFlag) {
            mRegisterView = mRegisterVs.inflate();
        } else {
            mRegisterView.setVisibility(View.VISIBLE);
        }

        initRegisterWidget(isVerifyCode);
        // Entering the form always fades in; going back with the previous button slides right.
        mEffectstype = Effectstype.Fadein;
        start(mEffectstype);//动画
    }

    private void init() {
        // Registers the app with the WeChat API. Only isWeChatInstall uses this object.
        mIwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID",
                        false);
        mIwxapi.registerApp("YOUR_WECHAT_APP_ID");
        if (mFinalHttp == null) {
            mFinalHttp = new FinalHttp();
        }
        if (mSharePreUtil == null) {
            mSharePreUtil = new SharePreUtil(mContext);
        }

        mRegisterVs = (ViewStub) findViewById(R.id.viewstub_register);
        mLoginVs = (ViewStub) findViewById(R.id.viewstub_login);
        // The login stub is inflated once here. From then on, the show listener and the previous
        // button only toggle visibility.
        mLoginView = mLoginVs.inflate();

        // Every time the dialog is shown, it resets to the login panel and plays the current
        // animation, which defaults to Slidetop when none was given.
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {
                mRegisterVs.setVisibility(View.GONE);
                mLoginVs.setVisibility(View.VISIBLE);
                if (mEffectstype == null) {
                    mEffectstype = Effectstype.Slidetop;
                }

                start(mEffectstype);
            }
        });

        mWeChatIv = (ImageView) findViewById(R.id.weChat_iv);
        mWeiboIv = (ImageView) findViewById(R.id.weibo_iv);
        mQQIv = (ImageView) findViewById(R.id.qq_iv);
        mFacebookIv = (ImageView) findViewById(R.id.facebook_iv);
        mMobileRegisterTv = (TextView) findViewById(R.id.mobile_register_tv);
        mLoginUseAccount = (TextView) findViewById(R.id.login_use_account);//或2.用用户帐号登陆

        mWeChatIv.setOnClickListener(mClickListener);
        mWeiboIv.setOnClickListener(mClickListener);
        mQQIv.setOnClickListener(mClickListener);
        mFacebookIv.setOnClickListener(mClickListener);
        mMobileRegisterTv.setOnClickListener(mClickListener);
        mLoginUseAccount.setOnClickListener(mClickListener);

        // 或 2.用用户帐号登陆
        mLoginUseAccount.setText(Html.fromHtml("<font color=#4a4a4a>"
                        + mContext.getResources().getString(R.string.or_use)
                        + "</font>" + "<font color=#ff06d8>"
                        + mContext.getResources().getString(R.string.login_use_account)
                        + "</font>" + "<font color=#4a4a4a>"
                        + mContext.getResources().getString(R.string.login) + "</font>"));

        this.setOnDismissListener(new OnDismissListener() {// 关闭

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

    }

    private void initRegisterWidget(boolean isVerifyCode) {// false表示用
                                                                  // 用户码密码登陆
        if (mRegisterView != null) {
            // Views are looked up and the previous and next listeners attached only on the first
            // call. Later calls reuse them and only switch the mode.
            if (!mFlag) {
                mRegistTitleTv = (TextView) mRegisterView.findViewById(R.id.regist_titile_tv);
                mMobileTv = (TextView) mRegisterView.findViewById(R.id.mobile_tv);
                mMobileEt = (XsEditTextHint) mRegisterView.findViewById(R.id.mobile_et);
                mVcodeRl = (RelativeLayout) mRegisterView.findViewById(R.id.vcode_rl);
                mVcodeEt = (XsEditTextHint) mRegisterView.findViewById(R.id.vcode_et);
                mPasswordEt = (XsEditTextHint) mRegisterView.findViewById(R.id.password_et);
                mVcodeButton = (Button) mRegisterView.findViewById(R.id.vcode_button);
                mForgetPasswordTv = (TextView) mRegisterView.findViewById(R.id.forget_password_tv);
                mErrorToastTv = (TextView) mRegisterView.findViewById(R.id.error_toast_tv);
                mPreviousBtn = (Button) mRegisterView.findViewById(R.id.previous_btn);
                mNextBtn = (Button) mRegisterView.findViewById(R.id.next_btn);

                mPreviousBtn.setOnClickListener(mClickListener);
                mNextBtn.setOnClickListener(mClickListener);
                mNextBtn.setEnabled(true);
            }
            // Registration mode shows the code row and previous button, hides the forgot-password
            // link and tags next as "next". Because the views are shared, each branch sets every
            // property the other branch changes, including which button gets the listener.
            if (isVerifyCode) {//true 手机号码
                mMobileTv.setText(R.string.mobile);
                mMobileEt.setHint(R.string.mobile_hint);
                mMobileEt.setInputType(InputType.TYPE_CLASS_PHONE);//电话号码输入
                mVcodeRl.setVisibility(View.VISIBLE);
                mPreviousBtn.setVisibility(View.VISIBLE);
                mForgetPasswordTv.setVisibility(View.GONE);
                
                mRegistTitleTv.setText(R.string.phone_register);
                mNextBtn.setTag("next");

                mVcodeButton.setEnabled(true);
                mVcodeButton.setOnClickListener(mClickListener);
                mForgetPasswordTv.setOnClickListener(null);

                mMobileEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence text, int start,
                                    int before, int count) {
                        if (TextUtils.isEmpty(text) || text.length() <= 0
                                        || StringUtil.isMobilephone(String.valueOf(text))) {
                            mVcodeButton.setEnabled(true);
                        } else {
                            mVcodeButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
            } else {
                // Account mode takes free text, so either a phone number or an email fits. It
                // hides the code row, shows the underlined forgot-password link, tags next as
                // "login" and detaches the code button.
                mMobileTv.setText("账号");
                mMobileEt.setHint("请输入手机号或邮箱");
                mMobileEt.setInputType(InputType.TYPE_CLASS_TEXT);//纯文本输入
                mVcodeRl.setVisibility(View.GONE);
                mForgetPasswordTv.setVisibility(View.VISIBLE);
                mForgetPasswordTv.setText(Html.fromHtml("<u>忘记密码？</u>"));
                mRegistTitleTv.setText(R.string.other_account_login);
                mNextBtn.setTag("login");

                mForgetPasswordTv.setOnClickListener(mClickListener);
                mVcodeButton.setOnClickListener(null);
            }
        }

        // Set after the first setup so later calls skip inflation and view lookup.
        mFlag = true;
    }

    /**
     * 
     * @Title: showUI
     * @Description: 显示UI
     * @return void 返回类型
     */
    public void showUI() {
        // Acts as a toggle: it dismisses the dialog if it is showing, and otherwise shows it
        // unless the host Activity is finishing, so no window is added for an Activity that is
        // going away.
        if (this.isShowing()) {
            dismiss();
        } else {
            if (((Activity) mContext).isFinishing()) {
                return;
            } else {
                show();
            }
        }
    }

    /**
     * 
     * @Title: onAuthSendSuccess
     * @Description: 验证码发送成功后开始倒计时
     * @return void 返回类型
     */
    public void onAuthSendSuccess() {
        // Any earlier timer is cancelled first, so only one countdown ticks at a time. The task
        // runs on the Timer's own thread, so it only posts VCODE_MESSAGE: at once, then every 1000
        // ms.
        if (mAuthTimer != null) {
            mAuthTimer.cancel();
        }
        mAuthTime = 120;
        mAuthTimer = new Timer();
        mAuthTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(VCODE_MESSAGE);
            }
        }, 0, 1000);
    }
    
    private void start(Effectstype type) {
        // Each Effectstype supplies its own animator. It runs on the common container, so both
        // panels share the same entrance effect.
        BaseEffects animator = type.getAnimator();
        animator.setDuration(Math.abs(mDuration));
        animator.start(findViewById(R.id.viewstub_main_fl));
    }

    /**
     * 
     * @Title: platformBind
     * @Description: 用第三方平台信息登陆
     * @param platformDb
     * @return void 返回类型
     */
    public void platformBind(PlatformDb platformDb) {

        // Passes the platform's token, user id, nickname, icon and gender to login, with blank
        // account and password. mThirdType, set by the platform method that started the flow,
        // names the platform.
        String accessToken = platformDb.getToken();
        String userId = platformDb.getUserId();
        String userName = platformDb.getUserName();
        String userIcon = platformDb.getUserIcon();
        String userGender = platformDb.getUserGender();

        String authComId = mThirdType;

        login("", "", authComId, userId, accessToken, userName, userIcon,
                        userGender);
    }

    public void QQLogin() {

        // The four platform methods follow one pattern: set up the SDK, set mThirdType, clear any
        // existing authorization so the user signs in again, attach this listener, and call
        // showUser, which authorizes and fetches the profile. The result comes back through
        // onComplete, onError or onCancel. Unlike the other three, this one does not call
        // removeCookieOnAuthorize.
        ShareSDK.initSDK(mContext);
        Platform qq = ShareSDK.getPlatform(mContext, QZone.NAME);
        
        if (qq != null) {
            mThirdType = "qq";
            if (qq.isValid()) {

                qq.removeAccount();
                qq.setPlatformActionListener(this);
                qq.showUser(null);

            } else {

                qq.setPlatformActionListener(this);
                qq.showUser(null);

            }
        }
    }

    public void facebookLogin() {
        ShareSDK.initSDK(mContext);
        // Authorization cookies are cleared so the web sign-in page does not reuse an earlier
        // session.
        ShareSDK.removeCookieOnAuthorize(true);

        Platform fackbook = ShareSDK.getPlatform(mContext, Facebook.NAME);

        if (fackbook != null) {
            mThirdType = "facebook";
            if (fackbook.isValid()) {
                fackbook.removeAccount();
                fackbook.setPlatformActionListener(this);
                // 如果有授权，则取消授权，重新授权
                fackbook.SSOSetting(true); // SSO授权
                fackbook.showUser(null); // 授权并获取用户信息

            } else {
                fackbook.setPlatformActionListener(this);
                fackbook.SSOSetting(true);
                fackbook.showUser(null);

            }

        }

    }

    public void weChatLogin() {
        ShareSDK.initSDK(mContext);
        // This method is reached only after isWeChatInstall has confirmed the app is present.
        ShareSDK.removeCookieOnAuthorize(true);
        Platform wechat = ShareSDK.getPlatform(mContext, Wechat.NAME);
  
        if (wechat != null) {
            mThirdType = "wechat";
            if (wechat.isValid()) {
                    wechat.removeAccount();
                    wechat.setPlatformActionListener(this);
                    // 如果有授权，则取消授权，重新授权
                    wechat.showUser(null); // 授权并获取用户信息

                } else {
                    wechat.setPlatformActionListener(this);
                    wechat.showUser(null); // 授权并获取用户信息
            }

        }

    }

    public void weiboLogin() {

        
        ShareSDK.initSDK(mContext);
        ShareSDK.removeCookieOnAuthorize(true);
        Platform sina = ShareSDK.getPlatform(mContext, SinaWeibo.NAME);

        // The flow is the same as QQLogin, with "sina" as the type sent to the server.
        if (sina != null) {
            mThirdType = "sina";
            if (sina.isValid()) {
                sina.removeAccount();
                sina.setPlatformActionListener(this);
                sina.showUser(null); // 授权并获取用户信息

            } else {
                sina.setPlatformActionListener(this);
                sina.showUser(null);

            }

        }
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {

        // The result map is not forwarded. The handler reads the profile from plat.getDb() after
        // checking that the platform is valid.
        Message msg = new Message();
        msg.what = THIRD_PLATFORM_MESSAGE;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;
        mHandler.sendMessage(msg);

    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        // The error is only printed. The user sees a generic message built from the platform name.
        t.printStackTrace();
        Message msg = new Message();
        msg.what = THIRD_PLATFORM_MESSAGE;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = plat;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform plat, int action) {
        // Cancelling shows a toast naming the platform; no request is sent.
        Message msg = new Message();
        msg.what = THIRD_PLATFORM_MESSAGE;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = plat;
        mHandler.sendMessage(msg);
    }

    /**
     * 
     * @Title: login
     * @Description: 登陆请求
     * @param userName
     * @param password
     * @param thirdType
     * @param thirdId
     * @param thirdToken
     * @param thirdNickName
     * @param thirdHeaderImg
     * @param thirdGender
     * @return void 返回类型
     */
    public void login(String userName, String password, final String thirdType,
                    String thirdId, String thirdToken, String thirdNickName,
                    String thirdHeaderImg, String thirdGender) {
        // The dialog closes before the request is sent, so a failure shows only a toast, with the
        // dialog gone. thirdType is compared with equals in onSuccess, so it must not be null when
        // the response arrives. The request goes through the shared RequestService, and
        // getUserToken decides from the response body whether the login succeeded.
        this.dismiss();

        RequestService.Request req = RequestBuilderUtil.loginReq(userName, password,
                        thirdType, thirdId, thirdToken, thirdNickName,
                        thirdHeaderImg, thirdGender);
        RequestService.getInstance(mContext).requestData(req,
                        new RequestService.XsCallBackListener() {

                            @Override
                            public void onSuccess(String content) {
                                LoginService mService = LoginService
                                                .getInstance(mContext);
                                if (thirdType
                                                .equals("wechat")) {
                                    MobclickAgent.onEvent(mContext,EventUtil.LOGIN.LOGIN_WECHAT);
                                } else if (thirdType
                                                .equals("sina")) {
                                    MobclickAgent.onEvent(mContext,EventUtil.LOGIN.LOGIN_SINA);
                                } else if (thirdType
                                                .equals("qq")) {
                                    MobclickAgent.onEvent(mContext,EventUtil.LOGIN.LOGIN_QQ);
                                } else if (thirdType
                                                .equals("facebook")) {
                                    MobclickAgent.onEvent(mContext,EventUtil.LOGIN.LOGIN_FACEBOOK);
                                } else if (thirdType
                                                .equals("noThirdLogin")) {
                                    MobclickAgent.onEvent(mContext,EventUtil.LOGIN.LOGIN_OTHER_ACCOUNT);
                                }

                                // The token passed to observers is read back from preferences
                                // under "misanix_token", not taken from the response directly.
                                boolean loginResult = mService.getUserToken(content);
                                if (loginResult) {
                                    // Observers are told only when getUserToken reports success. A
                                    // failed parse ends silently.
                                    LoginObservable.getInstance().logined(
                                                    mSharePreUtil.getValue(
                                                                    "misanix_token", ""));
                                }

                            }

                            @Override
                            public void onFailure(Throwable error, String errMsg) {
                                ToastUtil.showToast(mContext, errMsg);
                            }

                            @Override
                            public void onCacheLoaded(String content) {
                                // 不处理
                            }
                        }, 502);
    }

    private boolean isWeChatInstall() {
        // Uses the API object created and registered in init.
        return mIwxapi.isWXAppInstalled();
    }

    protected void closeInput() {
        InputMethodManager imm = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the focused view's window token. It does nothing when no view
        // has focus.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void getVerifiedCodeRequest(String phoneNum, String type) {
        RequestService.Request req = RequestBuilderUtil.getVerifiedCodeReq(phoneNum, type);
        // On success, the body is parsed as JSON. A state of 1 starts the 120-second countdown;
        // any other state, including a missing one, which optInt reads as 0, shows the server's
        // reason. Parse errors are only printed.
        RequestService.getInstance(mContext).requestData(req,
                        new RequestService.XsCallBackListener() {

                            @Override
                            public void onSuccess(String content) {
                                try {
                                    JSONObject jsonObject = new JSONObject(
                                                    content);
                                    int state = jsonObject.optInt("state");
                                    String reason = jsonObject
                                                    .optString("reason");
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
                            public void onFailure(Throwable error, String errMsg) {
                                ToastUtil.showToast(mContext, errMsg);
                            }

                            @Override
                            public void onCacheLoaded(String content) {
                            }
                        }, 502);
    }

    public void registerRequest(final String tid, final String pwd,
                    String verifyCode) {
        // The last argument, "phone", marks this as phone registration.
        RequestService.Request req = RequestBuilderUtil.registerReq(tid, pwd, verifyCode,
                        "phone");
        RequestService.getInstance(mContext).requestData(req,
                        new RequestService.XsCallBackListener() {

                            @Override
                            public void onSuccess(String content) {
                                try {
                                    JSONObject jsonObject = new JSONObject(
                                                    content);
                                    int state = jsonObject.optInt("state");
                                    String reason = jsonObject
                                                    .optString("reason");
                                    // A successful registration logs in at once with the same
                                    // phone number and password as an account login, which also
                                    // dismisses the dialog. For example, if the server returns
                                    // state 1, login runs with type "noThirdLogin".
                                    if (state == 1) {
                                        mFromReg = true;
                                        login(tid, pwd,
                                                        "noThirdLogin",
                                                        "", "", "", "", "");
                                    } else {
                                        // The failure reason goes to the in-form banner rather
                                        // than a toast, because the form is still on screen.
                                        showErrorTaost(reason);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFailure(Throwable error, String errMsg) {
                                ToastUtil.showToast(mContext, errMsg);
                            }

                            @Override
                            public void onCacheLoaded(String content) {
                            }
                        }, 502);
    }

}
