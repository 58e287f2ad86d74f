/*
 * Shows a pull-to-refresh list of videos backed by VideoListAdapter, with a title chosen by the
 * type given through setType before the view is created. It registers with EventBus in onCreate
 * and unregisters in onDestroy, and in between it hides the loading HUD and reloads the list after
 * a video is deleted. startSnow plays a three-step gift animation on an overlay image. onResume
 * and onPause report the page to Umeng analytics under one fixed name.
 */
package com.misanix.weipaipro.ui.fragment.videoList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.WPEvent;
import com.misanix.weipaipro.api.response.giftList.GiftInfo;
import com.misanix.weipaipro.ui.fragment.BaseListFragment;
import com.misanix.weipaipro.util.ImageLoadOptions;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class VideoListFragment extends BaseListFragment {

    /**
     * 1 selects the liked-videos title, 2 the following title, and any other value the generic
     * video title.
     */
    private int _type;
    private Bundle _bundle;
    public int nVideo;
    private ImageView giftContainer;
    private View layoutView;
    private Button lbt;

    public VideoListFragment() {
        super();
    }

    /**
     * The Bundle is passed on to the adapter; with the no-argument constructor it stays null until
     * onCreateView replaces it.
     */
    public VideoListFragment(Bundle bundle) {
        super();
        this._bundle = bundle;
    }

    View view;
    public ProgressBar mLoadingView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        new WeakReference<VideoListFragment>(this);

        view = inflater.inflate(R.layout.fragment_video_list, container, false);
        giftContainer  = (ImageView) view.findViewById(R.id.snow);
        layoutView = view;
        lbt = (Button) view.findViewById(R.id.video_list_row_like_button);
        // Both branches give the adapter a non-null Bundle, creating an empty one when none was
        // supplied.
        if (_bundle != null) {
            _listAdapter = new VideoListAdapter(this, _baseUrl, _containerFragment, _bundle);
        } else {
            _bundle = new Bundle();
            _listAdapter = new VideoListAdapter(this, _baseUrl, _containerFragment, _bundle);
        }

        initTitleBar(view);

        if (_type == 1) {
            addTitle("我喜欢的视频");
        } else if (_type == 2) {
            addTitle("我的关注");
        } else {
            addTitle("视频");
        }
        initListView(view, R.id.video_list, _listAdapter);
        enablePullToRefresh(true, true);
        setTitleBarLoading();
        _listAdapter.reReadListBoth(350);

        // Copies the adapter's count once; later changes to the adapter's nVideo don't update this
        // field.
        nVideo = ((VideoListAdapter) _listAdapter).nVideo;

        return view;
    }

    /**
     * Shows the gift image, runs anim1, then anim2, then a 500 ms move to the screen point (x, y),
     * and hides the view at the end. Example: with the view at (100, 200) and a target of (300,
     * 250), anim3 moves it 200 px right and 50 px down.
     */
    public void startSnow(final GiftInfo gift, final int x, final int y) {
        giftContainer.setVisibility(View.VISIBLE);
        
        int[] location = new int[2];
        giftContainer.getLocationOnScreen(location);
        final int locationX = location[0];
        final int locationY = location[1];


        final String url = gift.getImageUrl();
        // Only a non-empty image URL is loaded; otherwise the view keeps whatever image it already
        // shows.
        if (url != null && !url.equals("")) {
            ImageLoader.getInstance().displayImage(url,
                    giftContainer, ImageLoadOptions.getRoundOptions());
        }

        final Animation anim1 = AnimationUtils.loadAnimation(getActivity(),
                R.anim.gift_anim1);
        final Animation anim2 = AnimationUtils.loadAnimation(getActivity(),
                R.anim.gift_anim2);
        final TranslateAnimation anim3 = new TranslateAnimation(0, x - locationX,
                0, y - locationY);
        anim3.setDuration(500);

        giftContainer.startAnimation(anim1);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each listener clears the finished animation before starting the next, so the
                // steps run one after another and never overlap.
                giftContainer.clearAnimation();

                giftContainer.startAnimation(anim2);
            }
        });

        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                giftContainer.clearAnimation();

                giftContainer.startAnimation(anim3);

            }
        });

        anim3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                giftContainer.clearAnimation();
                giftContainer.setVisibility(View.INVISIBLE);

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // ShareSDK is initialized with the activity here, before any share dialog from
        // ShareVideoTask is shown.
        ShareSDK.initSDK(getActivity());
    }

    /**
     * EventBus delivers to onEventMainThread methods on the main thread, so UI calls are allowed
     * here.
     */
    public void onEventMainThread(WPEvent.InvisibleEvent event) {
        this.dismissHUD();
    }

    public void onEventMainThread(WPEvent.DeleteVideoEvent event) {
        // Reloads the list from the server first so the deleted video disappears.
        _listAdapter.reReadListRemoteFirst(5000);
        _listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Must use the same page name as onPageEnd in onPause for the session to be matched.
        MobclickAgent.onPageStart("VideoListFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VideoListFragment");
    }

    public void setType(int type) {
        _type = type;
    }
}
