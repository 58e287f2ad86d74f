/*
 * Hosts a single settings page or hot-list page, chosen by the intent's "fragment_id" extra, with
 * the base title bar hidden. initCustomData installs the container layout. initCustomView maps the
 * id to a show method. Each show method builds a new fragment, passes it the intent's whole extras
 * bundle as arguments, and puts it into fragment_conainer through FragmentUtil under its own tag.
 * The three hot lists all use SquareFragment and differ only in their tag. An unknown id leaves
 * the container empty.
 */
package com.misanix.weipaipro.activity;

import android.os.Bundle;
import android.view.View;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.fragment.SquareFragment;
import com.misanix.weipaipro.fragment.settting.AboutMisaNixFragment;
import com.misanix.weipaipro.fragment.settting.CommonUseSetFragment;
import com.misanix.weipaipro.fragment.settting.MineAccountFragment;
import com.misanix.weipaipro.fragment.settting.QuestionFeedbackFragment;
import com.misanix.weipaipro.fragment.settting.VideoUseSetFragment;
import com.misanix.weipaipro.util.FragmentUtil;

/**
 * description: 承载Fragment类
 */
public class FragActivity extends MisaNixBaseActivity {
    /**
     * Tags passed to FragmentUtil, one for each page, so each fragment can be found again in the
     * fragment manager.
     */
    public static final String COMMON_SETTING_TAG = "common_setting_fragment";
    public static final String VIDEO_SETTING_TAG = "video_setting_fragment";
    public static final String ABOUT_TAG = "about_fragment";
    public static final String QUESTION_FEEDBACK_TAG = "question_feedback_fragment";
    public static final String MY_ACCOUNT_TAG = "my_account_fragment";

    public static final String WEEK_HOT_TAG = "week_hot_fragment";
    public static final String LOCAL_HOT_TAG = "local_hot_fragment";
    public static final String MISANIX_HOT_TAG = "misanix_hot_fragment";

    /**
     * The ids are not in declaration order: my account is 7 while the hot lists are 4 to 6. Each
     * value must match what callers put into "fragment_id".
     */
    public static final int FRAGMENT_COMMON_SETTING = 0;
    public static final int FRAGMENT_VIDEO_SETTING = 1;
    public static final int FRAGMENT_ABOUT = 2;
    public static final int FRAGMENT_FEEDBACK = 3;
    public static final int FRAGMENT_MY_ACCOUNT = 7;
    public static final int FRAGMENT_WEEK_HOT = 4;
    public static final int FRAGMENT_LOCAL_HOT = 5;
    public static final int FRAGMENT_MISANIX_HOT = 6;

    @Override
    protected void settingInfo() {
    }

    @Override
    protected void initCustomView(Bundle bundle) {
        // A recreated activity gets its page back from the fragment manager.
        if (bundle != null) {
            return;
        }
        // The intent must carry extras, because getExtras returns null otherwise. A missing
        // "fragment_id" key defaults to 0 and opens common settings.
        int fragmentID = getIntent().getExtras().getInt("fragment_id", 0);
        switch (fragmentID) {
            case FRAGMENT_COMMON_SETTING:
                showCommonSettings();
                break;
            case FRAGMENT_VIDEO_SETTING:
                showVideoSettings();
                break;
            case FRAGMENT_ABOUT:
                showAbout();
                break;
            case FRAGMENT_FEEDBACK:
                showFeedback();
                break;
            case FRAGMENT_WEEK_HOT:
                showWeekHot();
                break;
            case FRAGMENT_LOCAL_HOT:
                showLocalHot();
                break;
            case FRAGMENT_MISANIX_HOT:
                showMisanixHot();
                break;
            case FRAGMENT_MY_ACCOUNT:
                showMyAccount();
                break;
            // Any other id, for example 8, shows no fragment.
            default:
                break;
        }
    }

    @Override
    protected void initCustomData() {
        // This layout provides fragment_conainer, the container that every show method targets.
        setContentLayout(R.layout.fragment_template);
        initContent();
    }

    protected void initContent() {
        hideTitleBar();
        initExtraViews();
    }

    /**
     * Empty hook that subclasses may override; initContent calls it after hiding the title bar.
     */
    protected void initExtraViews() {

    }

    protected void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    public void showVideoSettings() {
        VideoUseSetFragment f = new VideoUseSetFragment();
        // The fragment receives the same bundle as the activity, including "fragment_id".
        f.setArguments(getIntent().getExtras());
        FragmentUtil.showFragment(getSupportFragmentManager(), f,
                R.id.fragment_conainer, VIDEO_SETTING_TAG, true);
    }

    public void showAbout() {
        AboutMisaNixFragment f = new AboutMisaNixFragment();
        f.setArguments(getIntent().getExtras());
        FragmentUtil.showFragment(getSupportFragmentManager(), f,
                R.id.fragment_conainer, ABOUT_TAG, true);
    }

    public void showFeedback() {
        QuestionFeedbackFragment f = new QuestionFeedbackFragment();
        f.setArguments(getIntent().getExtras());
        FragmentUtil.showFragment(getSupportFragmentManager(), f,
                R.id.fragment_conainer, QUESTION_FEEDBACK_TAG, true);
    }

    public void showMyAccount() {
        MineAccountFragment f = new MineAccountFragment();
        f.setArguments(getIntent().getExtras());
        FragmentUtil.showFragment(getSupportFragmentManager(), f,
                R.id.fragment_conainer, MY_ACCOUNT_TAG, true);
    }

    public void showCommonSettings() {
        CommonUseSetFragment f = new CommonUseSetFragment();
        f.setArguments(getIntent().getExtras());
        FragmentUtil.showFragment(getSupportFragmentManager(), f,
                R.id.fragment_conainer, COMMON_SETTING_TAG, true);
    }

    /**
     * description: show week hot fragment
     */
    private void showWeekHot() {
        // Week, local and overall hot pages build the same SquareFragment from the same extras, so
        // only the tag separates them in the fragment manager.
        SquareFragment weekHotFragment = new SquareFragment();
        weekHotFragment.setArguments(getIntent().getExtras());
        FragmentUtil.showFragment(getSupportFragmentManager(),
                weekHotFragment, R.id.fragment_conainer,
                WEEK_HOT_TAG, true);
    }

    /**
     * description: show local hot fragment
     */
    private void showLocalHot() {
        SquareFragment weekHotFragment = new SquareFragment();
        weekHotFragment.setArguments(getIntent().getExtras());
        FragmentUtil.showFragment(getSupportFragmentManager(),
                weekHotFragment, R.id.fragment_conainer,
                LOCAL_HOT_TAG, true);
    }

    /**
     * description: show overall hot fragment
     */
    private void showMisanixHot() {
        SquareFragment weekHotFragment = new SquareFragment();
        weekHotFragment.setArguments(getIntent().getExtras());
        FragmentUtil.showFragment(getSupportFragmentManager(),
                weekHotFragment, R.id.fragment_conainer,
                MISANIX_HOT_TAG, true);
    }
}
