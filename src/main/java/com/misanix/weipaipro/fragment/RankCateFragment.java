/*
 * Builds a tabbed pager of ranking lists from a ResideMenuBean passed in the arguments under
 * reside_menu_bean. Each side menu item's name becomes a tab label and one RankListFragment,
 * created from the menu title and that name. The SlidingTabLayout builds and styles its tabs
 * through the TabCreater callbacks, which read the same label list. Without the argument no tabs
 * or pages are added, and the tab strip keeps its layout visibility.
 */
package com.misanix.weipaipro.fragment;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.XsFragmentPageAdapter;
import com.misanix.weipaipro.bean.ReSideMenuItemBean;
import com.misanix.weipaipro.bean.ResideMenuBean;
import com.misanix.weipaipro.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class RankCateFragment extends MisaNixBaseFragment {
	private View mViewLine;
	private SlidingTabLayout mSlidingTabLayout;
	private ViewPager mViewPager;
	private XsFragmentPageAdapter mAdapter = null;
	private List<String> mRankValues;
	private ResideMenuBean mResideMenuBean;

	@Override
	protected void settingInfo() {

	}

	@Override
	protected void initCustomView() {
		setXsContentView(R.layout.fragment_rank_cate);
		init();
	}

	@Override
	protected void initCustomData() {

	}

	/**
	 * initData must run before findViewByIds, which reads the label list and the menu bean that
	 * initData prepares.
	 */
	protected void init() {
		initTitle();
		initData();
		findViewByIds();
		setListeners();
	}

	protected void initTitle() {
		globalTitleView.setVisibility(View.GONE); // 隐藏标题栏
		mEmptyView.setEmptyType(1); // 空数据视图
	}

	protected void initData() {
		mRankValues = new ArrayList<String>();
		mResideMenuBean = getArguments() != null ? (ResideMenuBean) getArguments()
				.getSerializable("reside_menu_bean") : null;
	}

	protected void findViewByIds() {
		mViewLine = contentLayout.findViewById(R.id.view_line);
		mViewPager = (ViewPager) contentLayout.findViewById(R.id.viewpager);
		// The child fragment manager is used because the pages are nested inside this fragment.
		mAdapter = new XsFragmentPageAdapter(getChildFragmentManager(), mViewPager);
		mViewPager.setAdapter(mAdapter);
		mSlidingTabLayout = (SlidingTabLayout) contentLayout
				.findViewById(R.id.sliding_tabs_date);
		// 添加分割线颜色的Tab点击等级颜色
		mSlidingTabLayout.setDividerColors(getResources().getColor(
				android.R.color.white));
		mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(
				android.R.color.transparent));
		mSlidingTabLayout.setTabCreater(new SlidingTabLayout.TabCreater() {

			@Override
			public void setTabView(View view, int position, boolean isSelect) {
				// A finishing activity is skipped, since styling calls getResources.
				if (!mContext.isFinishing()) {
					if (isSelect) { // 选择状态
						((TextView) view).setTextSize(17);

						// Only positions 0 and 3 get the edge drawables, so with a tab count other
						// than four the last tab uses the plain color.
						if (position == 0) {
							((TextView) view)
									.setBackgroundResource(R.drawable.sel_type_left_bg);
						} else if (position == 3) {
							((TextView) view)
									.setBackgroundResource(R.drawable.sel_type_right_bg);
						} else {
							((TextView) view)
									.setBackgroundColor(getResources().getColor(R.color.theme_color2));
						}
						((TextView) view).setTextColor(0xffffffff);
					} else { // 非选择状态
						// getResources needs the fragment to be attached, so unselected styling is
						// skipped when it is not.
						if (isAdded()) {
							((TextView) view).setTextColor(getResources()
									.getColor(R.color.theme_color2));
							((TextView) view).setBackgroundColor(Color.TRANSPARENT);
							((TextView) view).setTextSize(15);
						}
					}
				}
			}

			@Override
			public View getTabView(int position) {
				TextView mView = new TextView(mContext);
				// Labels are read by position, so mRankValues must already be filled when the
				// layout builds its tabs; that happens below, before setViewPager.
				mView.setText(mRankValues.get(position));
				mView.setGravity(Gravity.CENTER);
				return mView;
			}
		});

		if (mResideMenuBean != null) {
			for (int i = 0; i < mResideMenuBean.getSideMenuList().size(); i++) {
				mRankValues.add(mResideMenuBean
						.getSideMenuList().get(i).getName());
			}

			mSlidingTabLayout.setVisibility(View.VISIBLE);
			mViewLine.setVisibility(View.VISIBLE);

			if (mRankValues != null && mRankValues.size() > 0) {
				List<Fragment> fragments = new ArrayList<Fragment>();
				for (int i = 0; i < mRankValues.size(); i++) {
					// The menu title goes in as the list type and each item name as its date type.
					fragments.add(RankListFragment.createChannelFragment(
							mResideMenuBean.getTitle(), mRankValues.get(i)
							));
				}
				mAdapter.setFragments(fragments);
				// Called after the fragments are set so that one tab is built per page; item 0 is
				// then shown first.
				mSlidingTabLayout.setViewPager(mViewPager);
				mViewPager.setCurrentItem(0);
			}
		}
	}

	protected void setListeners() {

	}
}
