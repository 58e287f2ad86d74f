/*
 * Hosts NewsFragment in a bare container with the global title bar hidden. initCustomData sets the
 * container layout and hides the title, and initCustomView adds the fragment, passing it the
 * launching intent's extras as its arguments, under the FRAGMENT_NEWS tag.
 */
package com.misanix.weipaipro.activity;

import android.os.Bundle;
import android.view.View;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.fragment.message.NewsFragment;
import com.misanix.weipaipro.util.FragmentExchangeUtil;

public class NewsActivity extends MisaNixBaseActivity {
    /**
     * Fragment tag strings; this file uses only FRAGMENT_NEWS, as the tag of the added fragment.
     */
    public static final String FRAGMENT_MESSAGE = "message_fragment";
    public static final String FRAGMENT_VIDEO = "video_fragment";
    public static final String FRAGMENT_SYSTEM = "system_fragment";
    public static final String FRAGMENT_FRIENDS = "friends_fragment";
    public static final String FRAGMENT_NEWS = "news_fragment";

    @Override
    protected void settingInfo() {

    }

    @Override
    protected void initCustomView(Bundle savedInstanceState) {
        showFragment();
    }

    @Override
    protected void initCustomData() {
        this.setXsContentView(R.layout.fragment_template);
        init();
    }

    protected void init() {
        initTitle();
        initData();
    }

    protected void initData() {
    }

    // 隐藏全局标题栏
    protected void initTitle() {
        globalTitleView.setVisibility(View.GONE);
    }

    /**
     * 显示消息碎片
     */
    public void showFragment() {
        NewsFragment mFragment = new NewsFragment();
        // Extras are null if the activity was started without any, and the fragment then gets no
        // arguments.
        mFragment.setArguments(getIntent().getExtras());
        // 采用add方式来加载碎片
        FragmentExchangeUtil.addFragment(getSupportFragmentManager(), mFragment,
                R.id.fragment_conainer, NewsActivity.FRAGMENT_NEWS, true);
    }


}
