/*
 * Signs the user in either with an email and password typed into the form or through one of four
 * third-party platforms via ShareSDK, and both paths end in one form POST to the server's /login
 * endpoint built in syncLogin. A platform button shows the progress HUD and calls authorize. The
 * shared PlatformActionListener then calls attemptLogin(Platform), which maps the platform to a
 * third_type code and sends its user id and token. A Sina authorization first triggers a follow,
 * and only the completion of that follow leads to login. On a state of 1 the returned user id,
 * token and email are stored in App, local contacts are loaded, and either the guide or the main
 * screen is opened. Requests are tagged with the activity so onDestroy can cancel them.
 */
package com.misanix.weipaipro.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.ApiClient;
import com.misanix.weipaipro.api.response.login.LoginResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.AppManager;
import com.misanix.weipaipro.chat.ChatService;
import com.misanix.weipaipro.db.contact.ContactDataSource;
import com.misanix.weipaipro.db.guide.GuideDataSource;
import com.misanix.weipaipro.hud.ProgressHUD;
import com.misanix.weipaipro.update.UpdateManager;
import com.misanix.weipaipro.manager.WPUserManager;
import com.misanix.weipaipro.ui.bean.ChatUser;
import com.misanix.weipaipro.ui.bean.Contact;
import com.misanix.weipaipro.upload.UploadService;
import com.misanix.weipaipro.util.CollectionUtil;
import com.misanix.weipaipro.util.Config;
import com.misanix.weipaipro.util.LogUtil;
import com.misanix.weipaipro.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends MyBaseActivity {

    private static final String TAG = "LoginActivity";
    /**
     * Message code the platform listener posts on an authorization error; handleMessage acts only
     * on this code.
     */
    protected static final int SHARE_FAIL = 0;
    protected static final int SHARE_CANCEL = 1;
    protected static final int SHARE_SUCCESS = 2;
    public static boolean isWechatLogin = false;

    /**
     * Platform code sent as third_type in the next login: attemptLogin() sets it to noThirdLogin,
     * and attemptLogin(Platform) sets it to sina, ren, qq or wechat.
     */
    public String _thirdType;

    private Context context;

    /**
     * HUD currently on screen, or null once dismissHUD has run; dismissHUD checks for null, so
     * extra calls do nothing.
     */
    private ProgressHUD _progressHUD;

    /**
     * ShareSDK platform handles, fetched in onCreate after initSDK, all given the same action
     * listener.
     */
    private Platform mSinaWeibo;
    private Platform mRenrenWeibo;
    private Platform mQqWeibo;
    private Platform mWechat;

    private ApiClient mApiClient;

    private LinearLayout loginLayout;

    // UI references.
    private EditText mEmailView;
    private EditText mPasswordView;
    private Button mloginButton;

    /**
     * Shared request queue, taken from App when the activity object is constructed, before
     * onCreate runs; onDestroy cancels the requests tagged with this activity on it.
     */
    public RequestQueue mQueue_login = App.getInstance().getQueue();

    /**
     * Set only in loginSuccess, and only on the branch that opens the main screen directly.
     */
    private Intent uploadServiceIntent;
    private Intent chatServiceIntent;
    ChatUser currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideSoftInputView();

        // Kept so the anonymous listeners and the Volley callbacks can show toasts and the HUD
        // without qualifying the outer class.
        context = this;

        super.setContentViewWithCustomTitle(R.layout.activity_login,
                R.layout.titlebar);
        super.addReturnButton(R.id.titlebar_image_layout);
        // Set up the login form.
        mEmailView = (EditText) findViewById(R.id.edittext_login_email);
        mPasswordView = (EditText) findViewById(R.id.edittext_login_password);

        loginLayout = (LinearLayout) findViewById(R.id.login_layout);

        mloginButton = (Button) findViewById(R.id.login_signin_button);

        // A caller may pass a reason extra, which is shown as a short toast; a null or empty
        // reason shows nothing.
        String intent_reason = this.getIntent().getStringExtra("reason");
        if (intent_reason != null && !intent_reason.equals("")) {
            Toast.makeText(this, intent_reason, Toast.LENGTH_SHORT).show();
        }

        // Returning false marks the touch as not consumed, so normal handling of it continues
        // after the keyboard is hidden.
        loginLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                hideSoftInputView();
                return false;
            }
        });

        mEmailView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the email field controls the button; an empty password is caught later in
                // attemptLogin(), which shows a toast for it.
                if (StringUtils.isEmpty(mEmailView.getText().toString())) {
                    mloginButton.setEnabled(false);
                } else {
                    mloginButton.setEnabled(true);
                }
            }
        });

        // Set up the submit button click handler
        mloginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(LoginActivity.this,
                        "login_misanix_button");
                attemptLogin();
            }
        });

        // Initialises ShareSDK before the platform handles are fetched below.
        ShareSDK.initSDK(this);

        mSinaWeibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        mRenrenWeibo = ShareSDK.getPlatform(this, Renren.NAME);
        mQqWeibo = ShareSDK.getPlatform(this, QZone.NAME);
        mWechat = ShareSDK.getPlatform(this, Wechat.NAME);

        // One listener serves all four platforms and tells them apart by platform name and by the
        // action code.
        PlatformActionListener listener = new PlatformActionListener() {
            public void onError(Platform platform, int action, Throwable t) {
                LogUtil.e(TAG, "操作失败");
                // The HUD shown by the platform button is dismissed here, and the error is
                // forwarded to handler together with the action code and the throwable.
                dismissHUD();
                Message msg = handler.obtainMessage();
                msg.what = SHARE_FAIL;
                msg.arg1 = action;
                msg.obj = t;
                handler.sendMessage(msg);
            }

            public void onComplete(Platform platform, int action,
                    HashMap<String, Object> res) {
                // action 6: follow finished, action 1: authorization finished
                if (action == 6) {
                    // A follow is only requested for Sina below, so reaching this branch is the
                    // second step of a Sina login.
                    LoginActivity.this.attemptLogin(platform);
                } else if (action == 1) {
                    if (platform.getName().equals(SinaWeibo.NAME)) {
                        //新浪登陆完成后，自动关注官方微博
                        String account = "1234567890";
                        platform.followFriend(account);
                    } else {
                        // Every other platform logs in as soon as its authorization completes.
                        LoginActivity.this.attemptLogin(platform);
                    }
                }
            }

            public void onCancel(Platform platform, int action) {
                LogUtil.e(TAG, "取消登录");
                dismissHUD();
            }
        };

        mSinaWeibo.setPlatformActionListener(listener);
        mRenrenWeibo.setPlatformActionListener(listener);
        mQqWeibo.setPlatformActionListener(listener);
        mWechat.setPlatformActionListener(listener);

        //sina third login
        Button sinaLoginButton = (Button) this
                .findViewById(R.id.login_sina_button);
        sinaLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(LoginActivity.this,
                        "login_sina_button");
                // The HUD is shown before authorize and is dismissed by the listener's onError or
                // onCancel, or later by the login response.
                showHUD();
                mSinaWeibo.authorize();
            }
        });

        //renren third login
        Button renrenLoginButton = (Button) this
                .findViewById(R.id.login_renren_button);
        renrenLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(LoginActivity.this,
                        "login_renren_button");
                showHUD();
                mRenrenWeibo.authorize();
            }
        });

        //qq third login
        Button qqLoginButton = (Button) this.findViewById(R.id.login_qq_button);
        qqLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(LoginActivity.this,
                        "login_qq_button");
                showHUD();
                mQqWeibo.authorize();
            }
        });

        // wechat third login
        Button wechatLoginButton = (Button) this
                .findViewById(R.id.login_wechat_button);
        wechatLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(LoginActivity.this,
                        "login_wechat_button");
                showHUD();
                // A missing or unsupported WeChat client reaches onError, which the handler turns
                // into a toast.
                mWechat.authorize();
            }
        });

        // 查看用户协议
        TextView loginUserProtocalView = (TextView) findViewById(R.id.login_user_protocal);
        loginUserProtocalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement is a bundled asset page, opened in the in-app web view under this
                // title.
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url",
                        "file:///android_asset/html/Notification.html");
                addViewWeb(bundle);
            }
        });

        // 忘记密码
        TextView forgetView = (TextView) findViewById(R.id.login_forget);
        forgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Password recovery opens in an external browser through an implicit VIEW intent
                // rather than in the in-app web view.
                String url = "http://www.service.example/account/forget";
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(myIntent);
            }
        });
    }

    /**
     * Adds frag=6 to the caller's bundle and opens the web view activity, passing the bundle's
     * title and url as extras.
     */
    private void addViewWeb(Bundle bundle) {
        bundle.putString("frag", "6");
        Intent intent = new Intent(LoginActivity.this,
                HTML5WebViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Maps the platform name to the server's third_type code, e.g. QZone becomes qq, then sends
     * ShareSDK's stored user id and token for that platform with no email or password. A name not
     * among the four leaves _thirdType at its previous value.
     */
    private void attemptLogin(Platform platform) {
        if (platform.getName().equals(SinaWeibo.NAME)) {
            _thirdType = "sina";
        } else if (platform.getName().equals(Renren.NAME)) {
            _thirdType = "ren";
        } else if (platform.getName().equals(QZone.NAME)) {
            _thirdType = "qq";
        } else if (platform.getName().equals(Wechat.NAME)) {
            _thirdType = "wechat";
        }

        String thirdId = platform.getDb().getUserId();
        String thirdToken = platform.getDb().getToken();

        syncLogin(null, null, _thirdType, thirdId, thirdToken);
    }

    protected void onDestroy() {
        // Cancels any pending /login request tagged in syncLogin, so Volley does not deliver its
        // callbacks to a destroyed activity.
        mQueue_login.cancelAll(this);
        if (mApiClient != null) {
            mApiClient.cancel(this);
        }
        super.onDestroy();
    }

    /**
     * Attempts to sign in with the account specified by the login form.
     * If a field is missing, a hint is shown and no login request is made.
     */
    public void attemptLogin() {
        if (mApiClient == null) {
        }

        // Any value not among the platform names makes the success analytics count this as a
        // misanix login.
        _thirdType = "noThirdLogin";

        // Store values at the time of the login attempt.
        String username = mEmailView.getText().toString();
        String password = mPasswordView.getText().toString();

        // The both-empty case is checked first so that one toast names both fields; for example, a
        // filled email with an empty password reaches the third branch.
        if (username.length() <= 0 && password.length() <= 0) {
            Toast.makeText(context, "请输入用户名和密码", Toast.LENGTH_LONG).show();
        } else if (username.length() <= 0) {
            Toast.makeText(context, "请输入用户名", Toast.LENGTH_LONG).show();
        } else if (password.length() <= 0) {
            Toast.makeText(context, "请输入密码", Toast.LENGTH_LONG).show();
        } else {
            // The HUD is shown after the request is queued; the response and error handlers
            // dismiss it.
            syncLogin(username, password, _thirdType, null, null);
            showHUD();
        }
    }

    /**
     * Posts a form-encoded login to Config's HTTP server, leaving out any null argument. A
     * password login therefore sends email, pwd and third_type, while a platform login sends
     * third_type, third_id and third_token.
     */
    public void syncLogin(final String username, final String password,
            final String thirdType, final String thirdId,
            final String thirdToken) {
        String url = Config.getHttpServer() + "/login";

        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that is not valid JSON, or any exception while handling the
                            // result, ends in the catch below with the HUD dismissed and a retry
                            // toast.
                            JSONObject jsobj = new JSONObject(response);
                            LoginResponse loginResponse = new LoginResponse();
                            loginResponse.parse(jsobj);

                            // State 1 means success, and any other state shows the server's
                            // reason. Success events are counted per login type, and noThirdLogin
                            // falls through to the misanix event.
                            if (loginResponse.getState() == 1) {
                                if (thirdType == "wechat") {
                                    MobclickAgent.onEvent(LoginActivity.this,
                                            "login_wechat_success");
                                } else if (thirdType == "sina") {
                                    MobclickAgent.onEvent(LoginActivity.this,
                                            "login_sina_success");
                                } else if (thirdType == "qq") {
                                    MobclickAgent.onEvent(LoginActivity.this,
                                            "login_qq_success");
                                } else if (thirdType == "ren") {
                                    MobclickAgent.onEvent(LoginActivity.this,
                                            "login_renren_success");
                                } else {
                                    MobclickAgent.onEvent(LoginActivity.this,
                                            "login_misanix_success");
                                }
                                MobclickAgent.onEvent(LoginActivity.this,
                                        "login_success_total");
                                // loginSuccess opens the next activity and finishes this one
                                // before dismissHUD below runs.
                                loginSuccess(
                                        loginResponse.getMisanixUserId(),
                                        loginResponse.getMisanixToken(),
                                        loginResponse.getMisanixEmail(),
                                        thirdType
                                );

                            } else {
                                Toast.makeText(context,
                                        loginResponse.getReason(),
                                        Toast.LENGTH_LONG).show();
                            }
                            dismissHUD();
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissHUD();
                            Toast.makeText(context, "网络连接超时，请重试!",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport errors, including a timeout after the single retry, show a
                        // generic retry toast.
                        dismissHUD();
                        Toast.makeText(context, "网络连接超时，请重试!!!!",
                                Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                if (username != null) {
                    params.put("email", username);
                }
                if (password != null) {
                    params.put("pwd", password);
                }
                if (thirdType != null) {
                    params.put("third_type", thirdType);
                }
                if (thirdId != null) {
                    params.put("third_id", thirdId);
                }
                if (thirdToken != null) {
                    params.put("third_token", thirdToken);
                }

                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                // The base headers are copied into a new HashMap so that the content type can be
                // added whatever kind of map the base class returns.
                Map<String, String> headers = new HashMap<String, String>(super.getHeaders());
                headers.put("Content-Type",
                        "application/x-www-form-urlencoded");
                return headers;
            }
        };

        // 设置重试策略
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 2.0f));

        // The retry policy above allows one retry: the first attempt times out at 30000 ms, and
        // with a backoff multiplier of 2.0 the retry waits 30000 + 30000 × 2 = 90000 ms. The tag
        // lets onDestroy cancel this request.
        request.setTag(this);
        mQueue_login.add(request);
    }

    /**
     * Stores the session, loads the profile and local contacts, then picks the next screen by
     * comparing the app's version code with the guide version stored for this user. For example,
     * app version 12 against a stored 10 opens GuideActivity with the login type, while an equal
     * or higher stored version starts the upload and chat services and opens MainActivity.
     */
    private void loginSuccess(String misanixUserId, String misanixToken,
            String misanixEmail, String thirdType) {

        // Stored first. The guide lookup below reads the user id from App's current user, not from
        // misanixUserId.
        App.getInstance().setLoginedUserInfo(misanixUserId, misanixToken,
                misanixEmail);

        // Asks the user manager to fetch the profile of the user just stored in App.
        WPUserManager.getInstance(this).queryCurUserProfile();

        // The guide database is opened only for this one read and is closed straight after.
        GuideDataSource guideDataSource = new GuideDataSource(this);
        guideDataSource.open();
        int guideVersionId = guideDataSource.getVersionId(App.getInstance()
                .getCurMisanixUser().getUserId());
        guideDataSource.close();

        int curVersionId = UpdateManager.getClientVersionCode();

        Intent intent = null;

        // 读取本地联系人
        initLocalContact(misanixUserId);

        if (curVersionId > guideVersionId) {

            Bundle data = new Bundle();
            data.putString("third_login_type", thirdType);
            // 将本次登陆方式传入指导页
            intent = new Intent(LoginActivity.this, GuideActivity.class);
            intent.putExtras(data);
        } else {
            // Services are started only on this branch; the guide path starts neither of them
            // here.
            uploadServiceIntent = new Intent(LoginActivity.this,
                    UploadService.class);
            chatServiceIntent = new Intent(LoginActivity.this, ChatService.class);
            startService(uploadServiceIntent);
            startService(chatServiceIntent);

            intent = new Intent(LoginActivity.this, MainActivity.class);
        }

        startActivity(intent);

        AppManager.getInstance().finishActivity(WelcomeActivity.class);
        finish();
    }

    /**
     * Reads the contacts saved for uid and installs them in App as a map built by
     * CollectionUtil.list2map; when the data source returns null, App's contact list is left as it
     * was.
     */
    public void initLocalContact(String uid) {

        ContactDataSource mContactDataSource;
        mContactDataSource = new ContactDataSource(getApplicationContext());
        mContactDataSource.open();
        List<Contact> contactList = mContactDataSource.getContacts(uid);
        mContactDataSource.close();
        if (contactList != null) {
            App.getInstance().setContactList(
                    CollectionUtil.list2map(contactList));
        }
    }

    /**
     * Keeps the shown HUD so that dismissHUD can close it later.
     */
    public void showHUD() {
        _progressHUD = ProgressHUD.show(context, "登录中...", true, true, null);
    }

    public void dismissHUD() {
        if (_progressHUD != null) {
            _progressHUD.dismiss();
            _progressHUD = null;
        }
    }

    /**
     * Ends the analytics page view and session timing, paired with the start calls in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there. Only SHARE_FAIL is acted on, and only for the two WeChat client exceptions, each
     * shown with the wechat_client_inavailable string.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SHARE_FAIL:
                if (msg.obj instanceof WechatClientNotExistException) { // 微信未安装

                    Resources resources = LoginActivity.this.getResources();
                    String failtext = resources
                            .getString(R.string.wechat_client_inavailable);
                    Toast.makeText(App.getInstance().getApplicationContext(),
                            failtext, Toast.LENGTH_SHORT).show();
                } else if (msg.obj instanceof WechatTimelineNotSupportedException) { // 微信客户端版本太低
                    Resources resources = LoginActivity.this.getResources();
                    String failtext = resources
                            .getString(R.string.wechat_client_inavailable);
                    Toast.makeText(App.getInstance().getApplicationContext(),
                            failtext, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    };
}
