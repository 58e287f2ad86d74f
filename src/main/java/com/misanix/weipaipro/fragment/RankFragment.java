/*
 * Backs a ranking page. initView inflates its layout and runs initPage, which hides the title bar
 * and sets the empty view to type 1. It then calls three empty hooks for adapter, listeners and
 * extras, in that order.
 */
package com.misanix.weipaipro.fragment;

import android.view.View;

import com.misanix.weipaipro.R;

/**
 * 排行榜 页面
 */
public class RankFragment extends MisaNixBaseFragment {
    @Override
    protected void setPageTitle() {
    }

    @Override
    protected void initView() {
        setLayout(R.layout.fragment_mine_layout);
        initPage();
    }

    @Override
    protected void onLazyLoad() {

    }

    protected void initPage() {
        hideTitleBar();
        initAdapter();
        initListeners();
        initExtras();
    }

    protected void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
        emptyView.setEmptyType(1);
    }

    protected void initAdapter() {

    }

    protected void initListeners() {

    }

    protected void initExtras() {

    }

}
