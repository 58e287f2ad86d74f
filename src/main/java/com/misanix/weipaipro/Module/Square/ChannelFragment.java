/*
 * Builds the square screen: a tab strip over a ViewPager with one child fragment for each entry in
 * Config.channelTypes, or two built-in channels if fewer than two are set. On a restore it reuses
 * the child fragments the FragmentManager still holds and creates only the missing ones. The first
 * time a higher app version code is seen, it plays a scale-in animation on the search guide. The
 * package-local methods that take an Animator serve as the hooks for that guide's animation
 * callbacks. It also loads a square activity and, when its JSON has an image URL, shows it in the
 * alert popup. The search and contribute buttons post new fragment instances to the default
 * EventBus.
 */
package com.misanix.weipaipro.Module.Square;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.ChannelType;
import com.misanix.weipaipro.Model.Entities.Config;
import com.misanix.weipaipro.Model.api.AppDataRepository;
import com.misanix.weipaipro.Module.Square.View.ActivityAlertPopupView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseSimpleFragment;
import com.misanix.weipaipro.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ChannelFragment extends BaseSimpleFragment {

    @BindView(R.id.square_tabs)
    PagerSlidingTabStrip tabStrip;
    @BindView(R.id.square_viewpager)
    ViewPager squareViewpager;
    @BindView(R.id.square_search_guide)
    TextView searchGuide;
    @BindView(R.id.alert_popup_view)
    ActivityAlertPopupView alertPopupView;

    private ChannelPagerAdapter pagerAdapter;
    /**
     * Indexed by tab position; the pager adapter hands out these entries instead of creating
     * fragments itself.
     */
    private BaseSimpleFragment[] channelFragments;

    public static ChannelFragment newInstance() {

        Bundle args = new Bundle();

        ChannelFragment fragment = new ChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * If the package lookup fails this returns 0, and since 0 is never greater than the stored
     * default of 0, the guide animation does not play.
     */
    private int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = _mActivity.getPackageManager().getPackageInfo(_mActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.fragment_square;
    }

    private void hideSearchGuideWithFade() {
        // The fade waits 3000 ms and then runs for 500 ms, so the guide stays on screen about 3.5
        // s after this call.
        YoYo.with(Techniques.FadeOut)
                .onEnd(ChannelAnimatorStartListener.create(this))
                .delay(3000)
                .duration(500)
                .playOn(searchGuide);
    }

    /*package local*/ void hideSearchGuide(Animator animator) {
        // INVISIBLE keeps the guide's layout space. The null check covers callbacks that arrive
        // after unbind has cleared the field.
        if (searchGuide != null) {
            searchGuide.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        List<ChannelType> channelTypeList = Config.channelTypes;

        // The fallback has two channels: id "1" with uiType 3 (live page) and id "2" with uiType 2
        // (hot page).
        if (channelTypeList == null || channelTypeList.size() < 2) {
            channelTypeList = new ArrayList<>();
            channelTypeList.add(new ChannelType("1", "直播", 3));
            channelTypeList.add(new ChannelType("2", "热门", 2));
        }

        List<String> titles = new ArrayList<>();

        if (savedInstanceState == null) {

            channelFragments = new BaseSimpleFragment[channelTypeList.size()];

            for (int i=0; i<channelTypeList.size(); i++) {
                ChannelType channelType = channelTypeList.get(i);
                titles.add(channelType.name);

                // uiType 1 gives the new page, 2 the hot page and 3 the live page; any other value
                // gives the single-channel page.
                switch (channelType.uiType) {
                    case 1:
                        channelFragments[i] = ChannelNewFragment.newInstance(channelType.id);
                        break;
                    case 2:
                        channelFragments[i] = ChannelHotFragment.newInstance(channelType.id);
                        break;
                    case 3:
                        channelFragments[i] = ChannelLiveFragment.newInstance(channelType.id);
                        break;
                    default:
                        channelFragments[i] = ChannelSingleFragment.newInstance(channelType.id);
                }

            }

            pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), titles);
            squareViewpager.setAdapter(pagerAdapter);
        }
        // 被系统回收了，需要恢复各个 fragment
        else {

            // The titles and adapter are rebuilt first. Each slot then takes the fragment that
            // FragmentPagerAdapter stored under its "android:switcher:<pagerId>:<position>" tag,
            // so restored pages are not duplicated; a new one is made only when no fragment is
            // found.
            channelFragments = new BaseSimpleFragment[channelTypeList.size()];

            for (int i=0; i<channelTypeList.size(); i++) {
                titles.add(channelTypeList.get(i).name);
            }

            pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), titles);
            squareViewpager.setAdapter(pagerAdapter);

            for (int i=0; i<channelTypeList.size(); i++) {
                if (pagerAdapter != null) {
                    BaseSimpleFragment fragment = (BaseSimpleFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + squareViewpager.getId() + ":" + i);
                    if (fragment != null) {
                        channelFragments[i] = fragment;
                    } else {
                        ChannelType channelType = channelTypeList.get(i);

                        switch (channelType.uiType) {
                            case 1:
                                channelFragments[i] = ChannelNewFragment.newInstance(channelType.id);
                                break;
                            case 2:
                                channelFragments[i] = ChannelHotFragment.newInstance(channelType.id);
                                break;
                            case 3:
                                channelFragments[i] = ChannelLiveFragment.newInstance(channelType.id);
                                break;
                            default:
                                channelFragments[i] = ChannelSingleFragment.newInstance(channelType.id);
                        }
                    }
                }
            }
        }

        // Picks the starting tab from config before the strip is linked, so the strip starts on
        // that tab.
        squareViewpager.setCurrentItem(Config.defaultChannelIndex);

        tabStrip.setViewPager(squareViewpager);
        tabStrip.setTextColorResource(R.color.slidingtab_indicatorcolor);
        tabStrip.setTextSize(ScreenUtils.dp2px(_mActivity, 16));

        // The "appInfo" preferences keep the last version code seen. On a fresh install 0 is
        // stored, so version 12 saves 12 and plays the guide; the next launch compares 12 with 12
        // and skips it.
        SharedPreferences appSharedPreferences = _mActivity.getSharedPreferences("appInfo", Context.MODE_PRIVATE);

        int oldVersionCode = appSharedPreferences.getInt("versionCode", 0);
        int newVersionCode = getVersionCode();

        Log.e("VersionCode", "old" + oldVersionCode + "---new" + newVersionCode);

        if (newVersionCode > oldVersionCode) {

            SharedPreferences.Editor appSharedPreferencesEdit = appSharedPreferences.edit();
            appSharedPreferencesEdit.putInt("versionCode", newVersionCode);
            appSharedPreferencesEdit.apply();

            // The guide grows from zero to full size in both axes over 1000 ms, with start and end
            // callbacks attached.
            YoYo.with(new BaseViewAnimator() {
                @Override
                protected void prepare(View target) {
                    getAnimatorAgent().playTogether(
                            ObjectAnimator.ofFloat(target, "scaleX", 0.0f, 0.5f, 1.0f),
                            ObjectAnimator.ofFloat(target, "scaleY", 0.0f, 0.5f, 1.0f)
                    );
                }
            })
                .onStart(ChannelAnimatorCallback.create(this))
                .onEnd(ChannelAnimatorEndListener.create(this))
                .interpolate(new AccelerateDecelerateInterpolator())
                .duration(1000)
                .playOn(searchGuide);

        }

        AppDataRepository.loadSquareActivity().subscribe(
                ChannelJsonCallback.create(this),
                ChannelErrorHandler.create()
        );

    }

    @Override
    public void onViewReady() {
        // This relies on onLazyInitView having set pagerAdapter. getItem returns the array entry
        // for the current tab, so the forwarded call reaches the fragment on screen.
        super.onViewReady();
        ((BaseSimpleFragment) pagerAdapter.getItem(squareViewpager.getCurrentItem())).onViewReady();
    }

    /*package local*/ void playGuideAnimation(Animator animator) {
        // The view may already be unbound when a callback arrives; without this check the
        // animation would target null.
        if (searchGuide == null) {
            return;
        }
        // translationY goes 0 to 25 and back three times in one 2000 ms run, making the guide
        // bounce.
        YoYo.with(new BaseViewAnimator() {
            @Override
            protected void prepare(View target) {
                getAnimatorAgent().playTogether(
                        ObjectAnimator.ofFloat(target, "translationY", 0f, 5f, 25f, 5f, 0f, 5f, 25f, 5f, 0f, 5f, 25f, 5f, 0f)
                );
            }
        })

                .onEnd(ChannelAnimatorCancelListener.create(this))
                .duration(2000)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(searchGuide);
    }

    /*package local*/ void showSearchGuide(Animator animator) {
        if (searchGuide != null) {
            searchGuide.setVisibility(View.VISIBLE);
        }
    }

    /*package local*/ void onGuideFadeOut(Animator animator) {
        // The fade is started only while the guide view is still bound.
        if (searchGuide != null) {
            hideSearchGuideWithFade();
        }
    }


    @OnClick({R.id.square_search, R.id.square_contribute})
    void onClick(View view) {
        // Each tap posts a new fragment instance on the default EventBus; this class does not open
        // it itself.
        switch (view.getId()) {
            case R.id.square_search: {
                EventBus.getDefault().post(SearchFragment.newInstance());
                break;
            }

            case R.id.square_contribute: {
                EventBus.getDefault().post(ContributionFragment.newInstance());
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /*package local*/ void showAlert(JSONObject jsonObject) {
        // Missing keys become "", and the popup opens only when imageUrl is non-empty and the view
        // is bound. An empty target URL is still passed through.
        if (jsonObject != null) {
            String imageUrl = jsonObject.optString("imageUrl", "");
            String targetUrl = jsonObject.optString("url", "");

            if (alertPopupView != null && !TextUtils.isEmpty(imageUrl)) {
                alertPopupView.show(imageUrl, targetUrl);
            }
        }
    }

    private class ChannelPagerAdapter extends FragmentPagerAdapter {
        List<String> titles = new ArrayList<>();

        ChannelPagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prepared instance, so the array must be filled for every position the
            // pager asks for.
            return channelFragments[position];
        }

        @Override
        public int getCount() {
            // The count comes from titles, which is built alongside channelFragments and has the
            // same size.
            return titles == null ? 0 : titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return (BaseSimpleFragment) super.instantiateItem(container, position);
        }
    }

}
