/*
 * Shows two ranking lists, popularity and rich, as pager tabs under a tappable title that names
 * the current period. initPage binds views and builds the two RankListFragment2 pages with types 0
 * and 1. It then hides the title bar and hooks the title click to RankTitleClickListener.
 * applyRankPeriod turns rankPeriod into a label and a date type and reloads both lists with it, so
 * a period change reaches both tabs.
 */
package com.misanix.weipaipro.fragment;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.ViewpagerFragmentAdapter;
import com.misanix.weipaipro.util.ClickEvents;
import com.misanix.weipaipro.widget.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜页面
 */
public class RankFragment2 extends MisaNixBaseFragment {
    protected static final String[] TAB_TITLES       = { "人气榜", "富豪榜" };

    private ViewPager               viewPager;

    private ViewpagerFragmentAdapter pagerAdapter;

    private List                    fragmentList;

    private RankListFragment2         popularityRankFragment;

    private RankListFragment2         richRankFragment;

    /**
     * Pager positions, matching the order of TAB_TITLES and fragmentList.
     */
    private final int               popularityTabIndex = 0;
    private final int               richTabIndex       = 1;

    private TabPageIndicator        tabIndicator;

    // 0: day, 1: week, 2: month
    int                             rankPeriod         = 0;

    /**
     * Needs setupPager to have run and both list fragments to have bound their list views, because
     * reloadWithDateType touches them. A value outside 0 to 2 changes nothing. Example: rankPeriod
     * 1 sets the title to 周榜 and reloads both lists with "week".
     */
    final void applyRankPeriod() {
        switch (rankPeriod) {
            case 0:
                titleText.setText("日榜");
                popularityRankFragment.reloadWithDateType("day");
                richRankFragment.reloadWithDateType("day");
                break;
            case 1:
                titleText.setText("周榜");
                popularityRankFragment.reloadWithDateType("week");
                richRankFragment.reloadWithDateType("week");
                break;
            case 2:
                titleText.setText("月榜");
                popularityRankFragment.reloadWithDateType("month");
                richRankFragment.reloadWithDateType("month");
                break;
            default:
                break;
        }
    }

    @Override
    protected void setPageTitle() {
        pageTitle = ClickEvents.TabType.DEFAULT;
    }

    @Override
    protected void initView() {
        setLayout(R.layout.fragment_rank_2);
        initPage();
    }

    @Override
    protected void onLazyLoad() {

    }

    protected void initPage() {
        bindViews();
        setupPager();
        hideTitleBar();
        bindListeners();
        onSetupDone();
    }

    protected void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * Type 0 selects the popularity request in RankListFragment2 and any other value the rich one,
     * so the order here must match TAB_TITLES.
     */
    protected void setupPager() {
        popularityRankFragment = new RankListFragment2(0);
        richRankFragment = new RankListFragment2(1);

        fragmentList = new ArrayList();
        fragmentList.add(popularityRankFragment);
        fragmentList.add(richRankFragment);

        pagerAdapter = new ViewpagerFragmentAdapter(getChildFragmentManager(), TAB_TITLES, fragmentList);

        // The indicator is attached last, after the pager has its adapter and start page.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(popularityTabIndex);

        tabIndicator.setViewPager(viewPager);
    }

    private RelativeLayout titleLayout;
    /**
     * Label rewritten by applyRankPeriod; bound in bindViews.
     */
    TextView       titleText;

    protected void bindViews() {
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_rank_title_rl);
        titleText = (TextView) rootView.findViewById(R.id.fragment_rank_title);

        viewPager = (ViewPager) rootView.findViewById(R.id.fragment_rank_vp);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.fragment_rank_indicator);
    }

    protected void bindListeners() {
        titleLayout.setOnClickListener(new RankTitleClickListener(this));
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
        Log.v("TAG", tabIndicator.toString());
    }

}
