/*
 * Hosts the settings screen: it adds a SettingFragment, given this activity's intent extras as
 * arguments, to the container of the shared fragment template, and hides the global title bar. The
 * string constants name the settings sub-screens; of them, only FRAGMENT_SETTTING is used here.
 */
package com.misanix.weipaipro.activity;

import android.os.Bundle;
import android.view.View;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.fragment.settting.SettingFragment;
import com.misanix.weipaipro.util.FragmentExchangeUtil;

/**
 * 设置界面
 * 
 */

public class SettingActivity extends MisaNixBaseActivity {

    /**
     * Tag under which the root SettingFragment is added in showFragment.
     */
    public static final String FRAGMENT_SETTTING = "setting_fragment";
    // 账号设置界面
    public static final String FRAGMENT_MINE_ACCOUNT = "mine_account_fragment";
    // 常用设置界面
    public static final String FRAGMENT_COMMON_USE_SET = "common_use_set_fragment";
    // 关于微拍界面
    public static final String FRAGMENT_ABOUNT_MISANIX = "abount_misanix_fragment";
    // 帮助和反馈界面
    public static final String FRAGMENT_QUESTION_FEED_BACK = "question_feed_back_fragment";
    // 视频相关设置界面
    public static final String FRAGMENT_VIDEO_USE_SET = "video_use_set_fragment";

    @Override
    protected void settingInfo() {

    }

    @Override
    protected void initCustomView(Bundle savedInstanceState) {
        showFragment();
    }

    @Override
    protected void initCustomData() {
        setXsContentView(R.layout.fragment_template);
        init();
    }

    protected void init() {
        initTitle();
        initData();
    }

    protected void initData() {
    }

    protected void initTitle() {
        globalTitleView.setVisibility(View.GONE);
    }

    public void showFragment() {
        SettingFragment fagment = new SettingFragment();
        // Passes the intent extras straight through, so the fragment receives whatever the caller
        // put in the intent.
        fagment.setArguments(getIntent().getExtras());
        FragmentExchangeUtil.addFragment(getSupportFragmentManager(), fagment,
                R.id.fragment_conainer, FRAGMENT_SETTTING, true);
    }
}
