/*
 * Plays one video, chosen by id, in a full-screen player fragment. A two-page pager shows an
 * overlay VideoView of controls on its second page. onCreate builds a VideoModel from the "id"
 * argument. onViewCreated sets up the pager and TXLivePlayer, then subscribes to the model's media
 * stream to fill the cover and overlay, while onResume subscribes once to the url stream to start
 * playback. Player errors and url failures both go to showError, and gift, follow and favorite
 * actions come back from the overlay through the VideoListener callbacks.
 */
package com.misanix.weipaipro.Module.Square;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.misanix.weipaipro.Model.Entities.Gift;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.api.FollowApi;
import com.misanix.weipaipro.Module.Mine.MineAccountFragment;
import com.misanix.weipaipro.Module.Square.model.VideoModel;
import com.misanix.weipaipro.Module.Square.View.VideoView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseFragment;
import com.misanix.weipaipro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class VideoFragment extends BaseFragment implements VideoView.VideoListener {
    /**
     * Stores the id under "id", which onCreate reads back, so the fragment can be rebuilt from its
     * arguments alone.
     */
    public static VideoFragment newInstance(String id) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected me.yokeyword.fragmentation.anim.FragmentAnimator onCreateFragmentAnimator() {
        return new me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator();
    }

    /**
     * Built in onCreate, so it exists before any view callback or listener method uses it.
     */
    private VideoModel videoModel;
    /**
     * Limits the url subscription in onResume to one run; the positive button in showError's first
     * dialog sets it true again so the next resume reloads.
     */
    private boolean needsLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "id" falls back to the empty string rather than null.
        String id = getArguments().getString("id", "");
        videoModel = new VideoModel(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tears down the overlay and the player together with the view, since onViewCreated
        // creates both.
        videoView.release();
        if (player != null) player.stopPlay(true);
        if (playView != null) playView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback while the fragment is hidden; onResume resumes it.
        player.pause();
        playView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        player.resume();
        playView.onResume();

        // The flag is cleared before subscribing so later resumes start no second subscription;
        // playUrl then starts the player with the url the model emits.
        if (needsLoad) {
            needsLoad = false;
            getSubscriptions().add(videoModel.urlObservable.subscribe(this::playUrl, this::onLoadError));
        }
    }

    @BindView(R.id.video_view_pager) ViewPager viewPager;
    @BindView(R.id.play_view) TXCloudVideoView playView;
    /**
     * Not a bound view, so the binding class never clears it; it is created in onViewCreated and
     * drawn into playView.
     */
    TXLivePlayer player;
    @BindView(R.id.video_cover) ImageView coverImageView;
    @BindView(R.id.video_cover_container) View coverContainer;
    private VideoView videoView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        playView.disableLog(true);

        // Page 0 is an empty View and page 1 the overlay, and the pager starts on page 1, so
        // swiping to page 0 hides the controls.
        List<View> views = new ArrayList<>();
        views.add(new View(_mActivity));
        videoView = new VideoView(_mActivity);
        videoView.setListener(this);
        views.add(videoView);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The views are built once and reused, so each position adds its prebuilt view and
                // returns that same object, which isViewFromObject matches by identity.
                container.addView(views.get(position), 0);
                return views.get(position);
            }
        });
        viewPager.setCurrentItem(1);

        player = new TXLivePlayer(_mActivity);
        player.enableHardwareDecode(true);
        player.setPlayerView(playView);
        player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {
                switch (i) {
                    // When playback begins, the cover fades out over 300 ms and is then hidden,
                    // but only if it is still visible, so repeated begin events do not restart the
                    // fade.
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                        final View cover = coverContainer;
                        if (cover != null && cover.getVisibility() == View.VISIBLE) {
                            YoYo.with(Techniques.FadeOut)
                                    .duration(300)
                                    .onEnd(animator -> cover.setVisibility(View.GONE))
                                    .playOn(cover);
                        }
                        break;
                    // Seeking to the start and resuming on end makes the video loop.
                    case TXLiveConstants.PLAY_EVT_PLAY_END:
                        player.seek(0);
                        player.resume();
                        break;
                }

                // Any negative event code counts as an error; the event's description, or the
                // fallback text, becomes the dialog message.
                if (i < 0) {
                    showError(new Throwable(bundle.getString("EVT_DESCRIPTION", "播放失败")));
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });

        // Errors from the media stream are dropped, leaving the cover and overlay unfilled.
        getSubscriptions().add(videoModel.mediaObservable.subscribe(this::showMedia, error -> {
        }));
    }

    void showMedia(Media video) {
        // The image's enabled flag records that the cover was loaded: it is turned off on the
        // first load, so later media emissions rebind the overlay without reloading the cover, and
        // nothing loads once playback has hidden the container.
        if (coverContainer != null && coverContainer.getVisibility() == View.VISIBLE && coverImageView.isEnabled()) {
            coverImageView.setEnabled(false);
            Glide.with(_mActivity).load(video.realmGet$cover()).into(coverImageView);
        }

        videoView.bindMedia(video);
    }

    void playUrl(String url) {
        // pick the player type from the url's extension
        int type = 3;
        // These are substring checks made in order: a url such as a.mp4?f=.flv gets 4, one
        // containing only .flv gets 2, and any other url keeps 3.
        if (url.contains(".mp4")) {
            type = 4;
        } else if (url.contains(".flv")) {
            type = 2;
        }

        player.startPlay(url, type);
    }

    void onLoadError(Throwable error) {
        showError(error);
    }

    final void showError(Throwable error) {
        // Returns early once the fragment has no activity, since the dialog needs one.
        if (getActivity() == null) return;
        // The code is read from the cause's message: "8012" gets a two-button dialog, any other
        // error a one-button dialog. Every button pops the fragment except the first dialog's
        // positive one, which posts the account screen over EventBus and leaves this fragment
        // open.
        if (error.getCause() != null && "8012".equals(error.getCause().getMessage())) {
            new AlertDialog.Builder(_mActivity)
                    .setCancelable(false)
                    .setTitle("温馨提示")
                    .setMessage(error.getMessage())
                    .setNegativeButton("稍后充", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            VideoFragment.this.pop();
                        }
                    })
                    .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // load again when the user comes back from recharging
                            needsLoad = true;
                            dialog.dismiss();
                            EventBus.getDefault().post(MineAccountFragment.newInstance());
                        }
                    })
                    .show();
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle("温馨提示")
                    .setCancelable(false)
                    .setMessage(error.getMessage())
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            VideoFragment.this.pop();
                        }
                    })
                    .show();
        }
    }

    /**
     * Closes through the activity's back handling rather than popping directly.
     */
    @OnClick(R.id.btn_close) void actionClose() {
        _mActivity.onBackPressed();
    }

    @Override
    public void follow(final String id, boolean followed) {
        // Passes the target user id along with the model's id; success and failure are both
        // ignored.
        FollowApi.follow(id, videoModel.getId(), _mActivity).subscribe(result -> {
        }, error -> {
        });
    }

    @Override
    public void sendGift(final Gift gift) {
        // Charges the gift's price through the model, shows the gift on success and hands any
        // failure to handleRechargeError.
        videoModel.sendGift(gift.price)
                .subscribe(user -> showGift(gift, user), this::handleRechargeError);
    }

    /**
     * The returned user object is unused; the gift joins the overlay's gift list and its effect
     * plays by id.
     */
    void showGift(Gift gift, JSONObject user) {
        videoView.giftView.addGift(gift);
        videoView.effectView.playEffect(gift.effectId);
    }

    void handleRechargeError(Throwable error) {
        // Works like showError but is keyed on "8001" and never closes the fragment: the negative
        // button only dismisses, and the positive one posts the account screen. Any other error
        // becomes a toast of its message.
        if (error != null && error.getCause() != null && "8001".equals(error.getCause().getMessage())) {
            new AlertDialog.Builder(_mActivity)
                    .setCancelable(false)
                    .setTitle("温馨提示")
                    .setMessage(error.getMessage())
                    .setNegativeButton("稍后充", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            EventBus.getDefault().post(MineAccountFragment.newInstance());
                        }
                    })
                    .show();
        } else {
            ToastUtil.show(error.getMessage());
        }
    }

    @Override
    public void toggleFavorite() {
        // The model emits the new state: true shows one toast, false the other.
        videoModel.toggleFavorite().subscribe(favorite -> {
            if (favorite) {
                ToastUtil.show("收藏成功");
            } else {
                ToastUtil.show("取消收藏");
            }
        }, error -> {
            ToastUtil.show(error.getMessage());
        });
    }
}
