/*
 * Hosts two ranking pages under a tab strip, with a back button that forwards to the activity's
 * back handling. onLazyInitView builds the pager adapter on the child fragment manager, attaches
 * it to the ViewPager and then links the tab strip to the pager, so the tabs take their titles
 * from getPageTitle. The inner adapter maps page 0 and page 1 to a ContributionPageFragment
 * created with the matching title string.
 */
package com.misanix.weipaipro.Module.Square;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.ScreenUtils;

public class ContributionFragment extends BaseFragment{
    @BindView(R.id.back)
    ImageView scrollBack;
    @BindView(R.id.tab_square)
    PagerSlidingTabStrip tabSquare;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    ContributionPagerAdapter pagerAdapter;

    public static ContributionFragment newInstance(){
        Bundle bundle = new Bundle();
        ContributionFragment contributionFragment = new ContributionFragment();
        contributionFragment.setArguments(bundle);
        return contributionFragment;
    }

    @Override
    protected void onLazyInitView(Bundle savedInstanceState) {
        pagerAdapter = new ContributionPagerAdapter(getChildFragmentManager());
        viewpager.setAdapter(pagerAdapter);
        tabSquare.setViewPager(viewpager);
        tabSquare.setTextColor(getResources().getColor(R.color.slidingtab_indicatorcolor));
        // setTextSize receives the result of dp2px, so 16dp is converted to pixels here first.
        tabSquare.setTextSize(ScreenUtils.dp2px(_mActivity, 16));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contribution;
    }

    @OnClick(R.id.back)
    public void onClick() {
        _mActivity.onBackPressed();
    }

    /**
     * The number of pages comes from titles.length, and getPageTitle indexes the same array, so
     * page count and titles stay in step.
     */
    class ContributionPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        String[] titles = new String[]{"主播榜", "贡献榜"};

        public ContributionPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Any position other than 0 falls into the else branch and gets the second title's
            // page.
            if (position == 0) {
                return ContributionPageFragment.newInstance("主播榜");
            } else {
                return ContributionPageFragment.newInstance("贡献榜");
            }
        }

        /**
         * Because super.destroyItem is never called, a page that scrolls out of range is not
         * removed and keeps its views and state.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are kept instead of being destroyed
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
