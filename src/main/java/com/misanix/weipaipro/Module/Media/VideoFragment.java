/*
 * Screen that plays one stored video and reacts to user actions on it. Each onResume calls
 * loadMedia, which resubscribes to the local Media for mediaId so showMedia refreshes the cover,
 * VideoView, recommendations and render mode. The one-off fetchMediaData request runs only while
 * shouldLoad is true. A TXLivePlayer drives playback into playView: its events fade the cover out,
 * show recommendations, or raise error dialogs. The ViewPager keeps a blank page in front of the
 * VideoView page. Gift, like, share and full-screen callbacks come from VideoView and
 * RecommendView; fullScreen tracks state shared by close, back, tap and player events.
 */
package com.misanix.weipaipro.Module.Media;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.misanix.weipaipro.Model.Entities.Effect;
import com.misanix.weipaipro.Model.Entities.Gift;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.api.ShareHelper;
import com.misanix.weipaipro.Module.Media.View.RecommendView;
import com.misanix.weipaipro.Module.Media.View.VideoView;
import com.misanix.weipaipro.Module.Media.interaction.MediaInteraction;
import com.misanix.weipaipro.Module.Mine.MineAccountFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseSimpleFragment;
import com.misanix.weipaipro.util.EffectResourceManager;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import rx.Observable;

public class VideoFragment extends BaseSimpleFragment implements RecommendView.RecommendSelectListener, VideoView.VideoViewListener {

    @BindView(R.id.play_view)
    TXCloudVideoView playView;
    @BindView(R.id.video_cover)
    ImageView coverImageView;
    @BindView(R.id.video_cover_container)
    View coverContainer;
    @BindView(R.id.video_view_pager)
    ViewPager viewPager;
    @BindView(R.id.video_recommend)
    RecommendView recommendView;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    private String mediaId;
    private MediaInteraction mediaPresenter;
    private TXLivePlayer player;
    private VideoView videoView;
    /**
     * Gates fetchMediaData in loadMedia; it is true at start, cleared after one fetch, and set
     * again when a recommended item is picked or when the positive button of the recharge dialog
     * is pressed.
     */
    private boolean shouldLoad = true;
    /**
     * Package-private so the player listener and callbacks can read it; enterFullScreen does not
     * set it, and onFullscreenToggle sets it first.
     */
    boolean fullScreen = false;

    /**
     * The id goes into the arguments bundle so onCreate can read it back, including after the
     * fragment is recreated.
     */
    public static VideoFragment newInstance(String id) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing once the fragment is detached. Both dialogs cannot be cancelled, so the user
     * has to choose a button.
     */
    final void showError(final Throwable throwable) {
        if (getActivity() != null) {
            // This branch is taken only when the cause message equals "8012"; the negative button
            // then closes this screen, and the positive button opens the account screen through
            // EventBus.
            if (throwable.getCause() != null && "8012".equals(throwable.getCause().getMessage())) {
                new AlertDialog.Builder(_mActivity)
                        .setCancelable(false).setTitle("温馨提示").setMessage(throwable.getMessage())
                        .setNegativeButton("稍后充", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                di.dismiss();
                                VideoFragment.this.pop();
                            }
                        })
                        .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                // Lets the next loadMedia, which runs in onResume when the user
                                // comes back, call fetchMediaData again.
                                shouldLoad = true;
                                di.dismiss();
                                EventBus.getDefault().post(MineAccountFragment.newInstance());
                            }
                        })
                        .show();
            } else {
                new AlertDialog.Builder(getActivity()).setTitle("温馨提示").setCancelable(false).setMessage(throwable.getMessage())
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                di.dismiss();
                                // Any other error closes this screen after the user confirms.
                                pop();
                            }
                        }).show();
            }
        }
    }

    private void loadMedia() {
        // Clearing first drops the previous media subscription, so repeated onResume calls and
        // item switches do not stack subscriptions.
        getSubscriptions().clear();
        getSubscriptions().add(mediaPresenter.loadMedia(mediaId).
                subscribe(VideoShowMediaAction.create(this), VideoIgnoreErrorAction.getInstance()));
        // Reset before subscribing, so later resumes skip the fetch until something sets the flag
        // again.
        if (shouldLoad) {
            shouldLoad = false;
            mediaPresenter.fetchMediaData(mediaId).
                    subscribe(VideoFragmentStringConsumer.create(this), VideoFragmentThrowableConsumer.create(this));
        }
    }

    /**
     * Reverses enterFullScreen step by step and also clears fullScreen, so close, back, tap and
     * the player's 2006 event can each call it.
     */
    final void exitFullScreen() {
        viewPager.setVisibility(View.VISIBLE);
        btnClose.setVisibility(View.VISIBLE);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 清除全屏
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullScreen = false;
    }

    /**
     * The pager and close button become INVISIBLE rather than GONE, so the layout keeps their
     * space.
     */
    private void  enterFullScreen() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        viewPager.setVisibility(View.INVISIBLE);
        btnClose.setVisibility(View.INVISIBLE);
    }

    /**
     * Reports the share for the current mediaId with the chosen channel name and returns that
     * report's observable to the flatMap in onShareSelected.
     */
    Observable fetchDetail(String sdName, String shareResult) {
        return ShareHelper.reportShare("https://security.shortvideo.example/app/video/detail.do?id=" + mediaId,
                mediaId, sdName);
    }

    @Override
    public void onGiftSelected(Gift gift) {
        // Only the gift price is sent; success goes to onGiftSent with this gift, and failures go
        // to VideoFragmentFailureConsumer.
        mediaPresenter.sendReward(gift.price).
                subscribe(VideoFragmentGiftConsumer.create(this, gift),
                        VideoFragmentFailureConsumer.create(this));
    }

    /**
     * Plays the gift's effect, then adds the price to the stored receive count inside a Realm
     * transaction; for example, a count of 120 and a price of 10 give 130.
     */
    void onGiftSent(Gift gift, JSONObject json) {
        videoView.effectView.enqueueEffect(gift.effectId, null);
        getRealm().beginTransaction();
        Media media = getRealm().where(Media.class).equalTo("id", mediaId).findFirst();
        media.realmSet$receiveCount(media.realmGet$receiveCount() + gift.price);
        getRealm().commitTransaction();
    }

    void showMedia(Media media) {
        // The cover image is loaded only while its container is still visible, that is, before the
        // 2004 player event fades it out.
        if (coverContainer != null && coverContainer.getVisibility() == View.VISIBLE) {
            Glide.with(_mActivity).load(media.realmGet$cover()).into(coverImageView);
        }
        videoView.setMedia(media);
        // The media's user id becomes the source for recommendations.
        recommendView.setSourceId(media.realmGet$user().realmGet$id());
        if (player != null) {
            // Render mode is chosen by aspect ratio: 0.5625 is at most 0.667 and selects mode 0,
            // while 1.0 selects mode 1.
            if (media.getAspectRadio() <= 0.667) {
                player.setRenderMode(0);
            } else {
                player.setRenderMode(1);
            }
        }
    }

    @Override
    public void onShareSelected(String sdName, boolean downloadCover) {
        // Chain: share through the chosen channel, keep results that pass
        // VideoFragmentStringFunction, report each one through fetchDetail, ignore success and
        // show any error as a toast.
        ShareHelper.shareVideo(sdName, mediaPresenter.getMedia(), _mActivity).
                filter(VideoFragmentStringFunction.getInstance()).
                flatMap(VideoFetchDetailFunc.create(this, sdName)).
                subscribe(VideoIgnoreJsonAction.getInstance(), VideoShowErrorAction.getInstance());
    }

    @Override
    public void onFullscreenToggle(boolean fullscreen) {
        fullScreen = fullscreen;
        if (fullscreen) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    @OnClick(R.id.btn_close)
    void actionClose() {
        // Full screen is left first, so the orientation and window flags are restored before the
        // back press.
        if (fullScreen) {
            exitFullScreen();
        }
        _mActivity.onBackPressed();
    }

    @Override
    public void onItemSelected(String id) {
        // A null recommendView means the view is gone; otherwise the new id replaces mediaId and
        // shouldLoad is set so loadMedia also fetches data for it.
        if (recommendView != null) {
            recommendView.hide();
            mediaId = id;
            shouldLoad = true;
            loadMedia();
        }
    }

    /**
     * A null throwable is ignored. A cause message of "8001" opens a recharge dialog that, unlike
     * showError, never closes this screen; any other error becomes a toast.
     */
    void showPurchaseError(Throwable throwable) {
        if (throwable != null && throwable.getCause() != null && "8001".equals(throwable.getCause().getMessage())) {
            new AlertDialog.Builder(_mActivity)
                    .setCancelable(false).setTitle("温馨提示").setMessage(throwable.getMessage())
                    .setNegativeButton("稍后充", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            di.dismiss();
                        }
                    })
                    .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface di, int which) {
                            di.dismiss();
                            EventBus.getDefault().post(MineAccountFragment.newInstance());
                        }
                    })
                    .show();
        } else if (throwable != null) {
            ToastUtils.showToast(throwable.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    /**
     * Type is picked by substring in this order: ".mp4", then ".flv", else HLS; a url such as
     * "v.flv?x.mp4" contains ".mp4" and plays as MP4.
     */
    void playUrl(String url) {
        int type;
        if (url.contains(".mp4")) {
            type = TXLivePlayer.PLAY_TYPE_VOD_MP4;
        } else if (url.contains(".flv")) {
            type = TXLivePlayer.PLAY_TYPE_VOD_FLV;
        } else {
            type = TXLivePlayer.PLAY_TYPE_VOD_HLS;
        }
        player.startPlay(url, type);
        // Playback always starts from position 0.
        player.seek(0);
    }

    void onLoadError(Throwable throwable) {
        showError(throwable);
    }

    @Override
    public void onLikeClick() {
        mediaPresenter.toggleLike().subscribe(VideoFragmentFlagConsumer.getInstance(),
                VideoFragmentErrorConsumer.getInstance());
    }

    @Override
    protected me.yokeyword.fragmentation.anim.FragmentAnimator onCreateFragmentAnimator() {
        return new me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator();
    }

    /**
     * Always returns true to consume the back press; in full screen it only leaves full screen and
     * does not go back.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (fullScreen) {
            exitFullScreen();
        } else {
            _mActivity.onBackPressedSupport();
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "id" argument gives an empty string; the presenter is made here so onResume
        // and the view callbacks can use it.
        mediaId = getArguments().getString("id", "");
        mediaPresenter = new MediaInteraction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // videoView is not null-checked; onViewCreated always creates it.
        videoView.release();
        if (recommendView != null) {
            recommendView.release();
        }
        if (player != null) {
            // Stops the player before the video view is destroyed.
            player.stopPlay(true);
        }
        if (playView != null) {
            playView.onDestroy();
        }
    }

    @OnClick(R.id.video_replay)
    void onReplay() {
        // Replay restarts from 0 and hides the recommendations that the 2006 event showed.
        if (player != null && recommendView != null) {
            player.seek(0);
            player.resume();
            recommendView.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
        if (playView != null) {
            playView.onResume();
        }
        // Media is loaded after the player resumes and again on every resume, including the first
        // one.
        loadMedia();
    }

    @OnClick(R.id.share_video)
    void onShareVideo() {
        if (recommendView != null) {
            recommendView.hide();
            // Moves off the blank page 0 to the video page, then shows the share popup with every
            // channel (hideSharePopup calls show(false): no channel hidden).
            if (viewPager.getCurrentItem() == 0) {
                viewPager.setCurrentItem(1);
            }
            videoView.hideSharePopup();
        }
    }

    /**
     * Pauses both the view and the player, and onResume resumes both.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (playView != null) {
            playView.onPause();
        }
        if (player != null) {
            player.pause();
        }
    }

    @OnClick(R.id.play_view)
    void onTap() {
        // Tapping the video only leaves full screen; outside full screen it does nothing.
        if (fullScreen) {
            exitFullScreen();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 禁止播放器产生日志
        playView.disableLog(true);

        // Page 0 is a blank View and page 1 is the VideoView; setCurrentItem(1) opens on the
        // video, and onShareVideo uses page 0 to detect a swipe away.
        final List<View> views = new ArrayList<>();

        View mock = new View(_mActivity);

        views.add(mock);

        videoView = new VideoView(_mActivity);
        videoView.setListener(this);

        recommendView.setListener(this);

        views.add(videoView);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views.get(position));
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds at child index 0 and returns the page view itself, which isViewFromObject
                // then checks by identity.
                container.addView(views.get(position), 0);
                return views.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        viewPager.setCurrentItem(1);

        player = new TXLivePlayer(_mActivity);
        player.enableHardwareDecode(true);
        player.setPlayerView(playView);
        player.setRenderRotation(0);
        // Mode 1 is the default until showMedia picks a mode from the aspect ratio.
        player.setRenderMode(1);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                switch (event) {
                    // On 2004 the cover fades out over 300 ms if it is still visible, and
                    // ViewAnimatorCallback runs when the fade ends.
                    case 2004:
                        View coverContainer = VideoFragment.this.coverContainer;
                        if (coverContainer != null && coverContainer.getVisibility() == View.VISIBLE) {
                            YoYo.with(Techniques.FadeOut).duration(300).onEnd(ViewAnimatorCallback.create(coverContainer)).playOn(coverContainer);
                        }
                        break;
                    // On 2006 full screen is left and the recommendations are shown and loaded.
                    case 2006:
                        if (fullScreen) {
                            exitFullScreen();
                        }
                        if (recommendView != null) {
                            recommendView.showAndLoad();
                        }
                        break;
                    default:
                        break;
                }
                // negative event codes are playback errors
                if (event < 0) {
                    // Uses the event's description, or a fixed fallback text when it has none, and
                    // then goes through the same dialogs as showError.
                    showError(new Throwable(param.getString("EVT_DESCRIPTION", "播放失败")));
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });

        // Effects are loaded from the directory EffectResourceManager gives for this context,
        // before gifts enqueue effects.
        Effect.loadEffects(EffectResourceManager.getInstance().getEffectDir(getContext()));
    }
}
