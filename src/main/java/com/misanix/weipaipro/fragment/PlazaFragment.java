/*
 * Shows a two-tab pager, 关注 then 推荐, with each tab backed by its own child fragment. initView
 * inflates the layout and runs initPage. initPage binds the pager and tab indicator, builds the
 * pages, hides the title bar and then calls two empty hooks. The titles in TAB_TITLES and the
 * order of fragmentList must line up, since the adapter receives both.
 */
package com.misanix.weipaipro.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.ViewpagerFragmentAdapter;
import com.misanix.weipaipro.util.ClickEvents;
import com.misanix.weipaipro.widget.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场页面
 */
public class PlazaFragment extends MisaNixBaseFragment {
    protected static final String[] TAB_TITLES = { "关注", "推荐" };

    private ViewPager                     viewPager;

    private ViewpagerFragmentAdapter      pagerAdapter;

    private List                          fragmentList;

    private SquareFragment                squareFragment;

    private SubscribeFragment             subscribeFragment;

    /**
     * Positions in fragmentList: subscribe is added first, square second.
     */
    private final int                     subscribeTabIndex = 0;
    private final int                     squareTabIndex    = 1;

    private TabPageIndicator              tabIndicator;

    @Override
    protected void setPageTitle() {
        pageTitle = ClickEvents.TabType.DEFAULT;
    }

    @Override
    protected void initView() {
        setLayout(R.layout.fragment_plaza_sh);
        initPage();
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * bindViews must run before setupPager, which uses the pager and indicator it finds.
     */
    protected void initPage() {
        bindViews();
        setupPager();
        hideTitleBar();
        onInitData();
        onSetupDone();
    }

    protected void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * The subscribe page reads the signed-in user from the settings itself.
     */
    protected void setupPager() {
        subscribeFragment = new SubscribeFragment();
        squareFragment = new SquareFragment();

        fragmentList = new ArrayList();
        fragmentList.add(subscribeFragment);
        fragmentList.add(squareFragment);

        pagerAdapter = new ViewpagerFragmentAdapter(getChildFragmentManager(), TAB_TITLES, fragmentList);

        // Keeps all but the current page alive, with a floor of one. For two pages this gives
        // max(1, 1) = 1, so both pages stay loaded.
        viewPager.setOffscreenPageLimit(Math.max(1, fragmentList.size() - 1));
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);

        // Opens on the second tab, 推荐, rather than the first.
        viewPager.setCurrentItem(squareTabIndex);
    }

    protected void bindViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.fragment_plaza_sh_vp);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.fragment_plaza_sh_indicator);
    }

    protected void onInitData() {

    }

    public void onSetupDone() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
