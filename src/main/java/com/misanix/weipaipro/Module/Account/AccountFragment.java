/*
 * Shows the account entry screen, which offers login by phone or through a WeChat, QQ or Weibo
 * account via ShareSDK. The phone button posts a new LoginFragment on the default EventBus. This
 * fragment subscribes to SupportFragment events and starts each one it receives, so fragments
 * posted from LoginFragment are pushed onto the stack as well. A social button authorizes the
 * chosen platform and reads its profile, then sends the stored id, token, name, icon and gender to
 * UserApi.login. Bus registration happens in onViewCreated and is undone in onDestroy.
 */
package com.misanix.weipaipro.Module.Account;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.misanix.weipaipro.Model.api.UserApi;
import com.misanix.weipaipro.Model.api.UserApi.LoginType;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.ProgressDialog;
import com.misanix.weipaipro.base.BaseSimpleFragment;
import com.misanix.weipaipro.util.ToastUtils;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountFragment extends BaseSimpleFragment {
    /**
     * Takes no arguments; the empty Bundle only gives the fragment an arguments object.
     */
    public static AccountFragment newInstance(){
        Bundle args = new Bundle();

        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again when the view is rebuilt on the same instance, and EventBus
        // throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View v = view.findViewById(R.id.account_container);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Handles every SupportFragment posted to the default bus, such as the LoginFragment posted
     * below, and pushes it from here; MAIN delivery keeps start() on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushFragment(SupportFragment e) {
        start(e);
    }

    /**
     * All four animation ids are zero, so fragments pushed from here get no enter, exit or pop
     * transitions.
     */
    @Override protected FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator(0,0,0,0);
    }

    @OnClick({R.id.login_by_phone, R.id.login_by_weixin, R.id.login_by_qq, R.id.login_by_weibo})
    public void onClick(View v){
        ShareSDK.removeCookieOnAuthorize(true);
        // Stays null for the phone button, which skips the whole third-party block below.
        Platform platform = null;
        switch (v.getId()) {
            case R.id.login_by_phone:
                EventBus.getDefault().post(LoginFragment.newInstance());
                break;
            case R.id.login_by_weixin:
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case R.id.login_by_qq:
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case R.id.login_by_weibo:
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
        }
        if (platform != null) {

            // The dialog is closed by a two-second timer, not by the listener callbacks, so it
            // disappears whether authorization finishes, fails or is cancelled.
            final ProgressDialog loadingDialog = new ProgressDialog(getContext());
            loadingDialog.withMessage("登录中");
            loadingDialog.show();
            // Close the loading dialog after two seconds
            v.postDelayed(() -> {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }, 2000);

            // The listener has to be attached before showUser, because showUser reports its result
            // only through these callbacks.
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override public void onComplete(Platform platform, int i,
                                                 HashMap<String, Object> hashMap) {
                           final PlatformDb db = platform.getDb();
                    // Weixin is the fallback if the platform matches none of the three classes
                    // checked below.
                    LoginType type =  LoginType.Weixin;
                    if(platform instanceof QQ) {
                        type = LoginType.QQ;
                    } else if(platform instanceof  Wechat) {
                        type = LoginType.Weixin;
                    } else if(platform instanceof SinaWeibo) {
                                            type = LoginType.Weibo;
                    }
                  // The three trailing arguments, which LoginFragment fills with the account and
                  // password, are null here. A successful response is ignored, and an error shows
                  // its message.
                  UserApi.login(type,db.getUserId(),db.getToken(),db.getUserName(),db.getUserIcon(),db.getUserGender(),null,null,null)
                      .subscribe(jsonObject -> {
                      }, throwable -> ToastUtils.showToast(throwable.getMessage()));
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                            ToastUtils.showToast("登录失败");
                }

                @Override public void onCancel(Platform platform, int i) {

                }
            });

            // A platform that is still valid holds an earlier authorization. Removing it first
            // makes showUser authorize again instead of reusing the cached account; a null
            // argument asks for the authorized user's own profile.
            if(platform.isValid()) {
                            platform.removeAccount();
                            platform.showUser(null);
            } else {
                        platform.showUser(null);
            }
        }
    }

    /**
     * Pairs with the registration in onViewCreated, so the bus holds no reference after the
     * fragment is gone.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
