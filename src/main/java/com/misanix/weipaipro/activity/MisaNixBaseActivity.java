/*
 * A base screen that builds a shared frame (a title bar above a swappable content slot) and hands
 * setup to subclasses. onCreate runs initConfig, then initBaseView, then the subclass hooks
 * initCustomView and initCustomData. initBaseView calls settingInfo after inflating the frame but
 * before looking up its views, so subclasses can set flags such as supportFullScreen there.
 * Subclasses normally call setXsContentView from initCustomView to swap in their own layout. The
 * class also provides helpers for a cached progress dialog and bar, double-press exit, keyboard
 * hiding, status-bar tinting and MobclickAgent session calls.
 */
package com.misanix.weipaipro.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.record.CameraActivity;
import com.misanix.weipaipro.activity.record.NewSelectCoverActivity;
import com.misanix.weipaipro.activity.record.PublishActivity;
import com.misanix.weipaipro.activity.record.SelectCoverActivity;
import com.misanix.weipaipro.util.ConstantUtil;
import com.misanix.weipaipro.util.SharePreUtil;
import com.misanix.weipaipro.util.SystemBarTintManager;
import com.misanix.weipaipro.widget.GlobalTitleView;
import com.misanix.weipaipro.widget.NormalEmptyView;

import java.util.Map;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class MisaNixBaseActivity extends FragmentActivity {
    public RelativeLayout cy_base = null;

    /**
     * Starts as the frame's contentRl and is replaced by whatever view setXsContentView installs.
     */
    protected View contentLayout = null;

    protected Activity mContext = this;

    public MainApplication mApplication;

    protected Resources mResources = null;

    public RelativeLayout.LayoutParams layoutParamsRl = null;

    protected Map<String, Object> urlParams = null;

    public GlobalTitleView globalTitleView;

    public SharePreUtil mPreUtil;

    protected FinalDb mDb = null;

    protected FinalHttp fh = null;

    public String path_root;

    public SharePreUtil sp;

    /**
     * Read in initBaseView right after settingInfo, so it must be set in a field initializer or in
     * settingInfo to hide the title bar.
     */
    public boolean supportFullScreen = false;

    /**
     * When true, onBackPressed needs two presses within 2000 ms to finish.
     */
    public boolean supportBackAlert;

    /**
     * Time in milliseconds of the last warning toast; starting at 0 makes the first press always
     * warn.
     */
    public long exitTime;

    /**
     * Child index 1 of this layout is the content slot that setXsContentView replaces.
     */
    private RelativeLayout rootViewRl = null;

    public String titleName = "微拍";

    public String mActivityName = "微拍";

    protected boolean displayProgress = false;

    public NormalEmptyView mEmptyView;

    /**
     * Null until the first showProgressBar call, which looks it up once and then reuses it.
     */
    protected volatile ProgressBar mProgressBar;

    public LayoutInflater mInflater;

    // 加载页面
    protected volatile ProgressDialog mDialog;

    // The names most screens use for contentLayout, mContext, globalTitleView and mEmptyView.
    protected View rootView = null;
    /**
     * Both are aliases of this, like mContext.
     */
    protected Activity context = this, activity = this;
    public GlobalTitleView titleBar;
    public NormalEmptyView emptyView;
    protected boolean ready, resumed, pagePaused, finished;

    /**
     * The order matters: initBaseView needs the feature request made in initConfig, and the
     * subclass hooks need the frame views and mInflater from the two earlier steps.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConfig();
        initBaseView();
        initCustomView(savedInstanceState);
        initCustomData();
    }

    /**
     * requestWindowFeature must run before setContentView in initBaseView; Android throws if a
     * feature is requested after content is added.
     */
    public void initConfig() {
        path_root = ConstantUtil.BASE_URL;
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mApplication = MainApplication.getInstance();
        sp = new SharePreUtil(this);
        mInflater = LayoutInflater.from(this);
        mResources = mContext.getResources();
        fh = new FinalHttp();
        mDb = FinalDb.create(mContext, 1);
    }


    /**
     * The BELOW rule keeps every swapped-in content view under the title bar.
     */
    public void initBaseView() {
        layoutParamsRl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParamsRl.addRule(RelativeLayout.BELOW, R.id.globalTitleView);
        super.setContentView(R.layout.activity_base);
        this.settingInfo();
        rootViewRl = (RelativeLayout) super.findViewById(R.id.rootViewRl);
        contentLayout = (RelativeLayout) super.findViewById(R.id.contentRl);
        globalTitleView = (GlobalTitleView) super
                .findViewById(R.id.globalTitleView);
        mEmptyView = (NormalEmptyView) super
                .findViewById(R.id.mobile_empty_view);
        titleBar = globalTitleView;
        emptyView = mEmptyView;
        if (supportFullScreen) {
            globalTitleView.setVisibility(View.GONE);
        }
    }

    protected abstract void initCustomView(Bundle savedInstanceState);

    protected abstract void initCustomData();

    protected abstract void settingInfo();

    /**
     * Requires initBaseView to have run and rootViewRl to have a child at index 1; each call
     * replaces the previous content. Unlike the layout-id overload, this one applies no status-bar
     * tint.
     */
    public void setXsContentView(View view) {
        rootViewRl.removeViewAt(1);
        rootViewRl.addView(view, 1, layoutParamsRl);
        contentLayout = rootView = view;
    }

    /**
     * Inflating with a null parent drops the layout root's own params, so layoutParamsRl decides
     * placement.
     */
    public void setXsContentView(int layout) {
        rootViewRl.removeViewAt(1);
        View view = mInflater.inflate(layout, null);
        rootViewRl.addView(view, 1, layoutParamsRl);
        contentLayout = rootView = view;
        mPreUtil = new SharePreUtil(mContext);

        // The two listed groups of screens get no status-bar changes; every other screen gets the
        // tint below.
        if (mContext instanceof ChatActivity || mContext instanceof MisanixVideoActivity
                || mContext instanceof CameraActivity) {

        } else if (mContext instanceof SelectCoverActivity || mContext instanceof PublishActivity
                || mContext instanceof SearchMoreUserActivity || mContext instanceof UserCenterFollowersActivity
                || mContext instanceof UserCenterFansActivity || mContext instanceof NewSelectCoverActivity
                || mContext instanceof MoreTopUserActivity) {

        } else {

            // FLAG_TRANSLUCENT_STATUS exists only from API 19; the tint manager setup below runs
            // on any level.
            if (Build.VERSION.SDK_INT >= 19) {
                setTranslucentStatus(true);
            }
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setNavigationBarAlpha(0);
            tintManager.setStatusBarTintResource(android.R.color.transparent);
        }
    }

    /**
     * Example with supportBackAlert: a press at t=10000 ms shows the toast and stores 10000; a
     * press at 11500 gives 1500, not over 2000, so the screen finishes; a press at 12500 gives
     * 2500 and only toasts again.
     */
    @Override
    public void onBackPressed() {
        if (supportBackAlert) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this, "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    public void startMyActivity(Intent intent) {
        startActivity(intent);
    }

    public void setContentLayout(int layout) {
        setXsContentView(layout);
    }

    protected ProgressDialog getLoadingDialog() {
        return getProgressDialog();
    }

    protected ProgressDialog getProgressDialog() {
        return getProgressDialog(getString(R.string.loading));
    }

    /**
     * The dialog is built once and its message is set only then, so a different progressHint on
     * later calls is ignored. It is dismissed before returning, so the caller must show it. It
     * returns null if the activity is finishing before any dialog exists.
     */
    protected ProgressDialog getProgressDialog(final String progressHint) {
        if (mDialog == null && !isFinishing()) {
            mDialog = new ProgressDialog(MisaNixBaseActivity.this);
            mDialog.setTitle(null);
            mDialog.setMessage(progressHint);
            mDialog.setIndeterminate(true);
        }
        this.dismissDialog();
        return mDialog;
    }

    /**
     * Does nothing while the activity is finishing.
     */
    protected void dismissDialog() {
        if (null != mDialog && mDialog.isShowing() && !isFinishing()) {
            mDialog.dismiss();
            return;
        }
    }

    protected ProgressBar showProgressBar() {
        // Lookup happens only on the first call. Every call makes the cached bar visible.
        if (null == mProgressBar) {
            mProgressBar = (ProgressBar) findViewById(R.id.basePb);
            mProgressBar.setIndeterminate(true);
        }
        mProgressBar.setVisibility(View.VISIBLE);
        return mProgressBar;
    }

    /**
     * No-op before the first showProgressBar call.
     */
    protected void dismissBar() {
        if (null != mProgressBar) {
            if (mProgressBar.isShown()) {
                mProgressBar.setVisibility(View.GONE);
            }
            return;
        }
    }

    /**
     * Starts and ends the MobclickAgent session together with the screen's resume and pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    /**
     * When finishing, dismissDialog skips, so the second check closes a still-showing dialog
     * directly.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Does nothing when no view holds focus, since there is no window token to hide the keyboard
     * from.
     */
    protected void closeInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm && null != getCurrentFocus()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Sets or clears only the translucent-status bit and keeps the other window flags.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Wraps the base context with CalligraphyContextWrapper so the Calligraphy library can apply
     * its fonts to inflated views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Writes 1 or 0 to the system-wide Settings.System entry under this key, not to app
     * preferences.
     */
    public void setLockPatternEnabled(boolean on) {
        setBoolean("lock_pattern_autolock", on);
    }

    private void setBoolean(String systemSettingKey, boolean enabled) {
        android.provider.Settings.System.putInt(getContentResolver(), systemSettingKey, enabled ? 1 : 0);
    }

}
