/*
 * A vertically paged video viewer: landing on a page fetches that video through VideoViewModel,
 * rebuilds a single ExoPlayer that loops the clip's HLS stream, and fills the author, diamond,
 * follow and like controls. At most one player exists at a time. onPause and switchToIndex release
 * it after saving its window and position, and initPlayer builds it only when none exists and the
 * view model has a current video. The first rendered frame hides the spinner and the current
 * page's item view. A failed fetch shows a dialog that either closes the activity or records the
 * index so onResume retries it.
 */
package com.misanix.weipaipro.Module.Video;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.misanix.weipaipro.Model.Entities.UserEntity;
import com.misanix.weipaipro.FragmentActivity;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.GiftEntity;
import com.misanix.weipaipro.Model.Entities.VideoEntity;
import com.misanix.weipaipro.Module.Mine.UserInfoFragment;
import com.misanix.weipaipro.Module.Mine.VipCenterFragment;
import com.misanix.weipaipro.Module.Video.Adapter.VideoCoverAdapter;
import com.misanix.weipaipro.Module.Video.View.GiftView;
import com.misanix.weipaipro.Module.Video.View.PlayerView;
import com.misanix.weipaipro.Module.Video.View.ShareView;
import com.misanix.weipaipro.Module.Video.ViewModel.VideoViewModel;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.Utils.AnimUtils;
import com.misanix.weipaipro.Utils.ToastUtils;
import com.misanix.weipaipro.View.AvatarView;

import java.util.List;

import rx.Subscription;

public class VideoFragment extends Fragment {

    private SimpleExoPlayer player;
    private Handler mainHandler;
    /**
     * C.TIME_UNSET means nothing is saved, so initPlayer seeks to the window's default position;
     * any other value is an offset in milliseconds within playerWindow to resume from.
     */
    private long playerPosition = C.TIME_UNSET;
    private int playerWindow;
    /**
     * -1 means no retry is pending. It is set to the failed index when the user picks recharge in
     * the "8012" dialog, it is read by onResume, and a successful fetch clears it.
     */
    private int lastErrorIndex = -1;

    @BindView(R.id.recycler_view_pager)
    RecyclerViewPager recyclerViewPager;
    @BindView(R.id.player_view)
    PlayerView playerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.video_desciption)
    TextView videoDesciption;

    @BindView(R.id.user_avatar_view)
    AvatarView userAvatarView;
    @BindView(R.id.user_name)
    TextView userNameView;
    @BindView(R.id.user_diamond)
    TextView userDiamondView;

    @BindView(R.id.gift_presenter)
    RelativeLayout giftPresenter;

    @BindView(R.id.user_follow)
    Button userFollow;

    @BindView(R.id.video_like)
    ImageButton videoLike;

    private Subscription subscription;

    private Unbinder unbinder;

    VideoViewModel viewModel;

    /**
     * Page to scroll to once the view exists, taken from the "index" argument and defaulting to 0.
     */
    private int initIndex;

    public VideoFragment() {
        super();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here frees the decoder while the fragment is hidden and stores the position
        // that the next initPlayer seeks back to.
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does nothing while the view model has no current video, so the first player is normally
        // built by the fetch callback in switchToIndex.
        initPlayer();
        if (lastErrorIndex >= 0) {
            // Retries the page whose fetch failed before the user went to recharge. switchToIndex
            // first releases any player that the line above just built.
            switchToIndex(lastErrorIndex);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the pending fetch keeps its callback from touching views after the fragment
        // is destroyed.
        if(subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        if(unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null) {
            // The ordered ID list backs both the view model and the page adapter, so page
            // positions and fetch indexes line up.
            List<String> videoIDs = args.getStringArrayList("videoIDs");
            initIndex = args.getInt("index", 0);
            viewModel = new VideoViewModel(videoIDs);
        }
    }

    /**
     * Cancels any in-flight fetch so only the latest page's result updates the views, drops the
     * old player, and shows the spinner until the new clip renders its first frame.
     */
    private void switchToIndex(final int index) {
        if(subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        releasePlayer();
        // The new clip starts at its default position, not at the old clip's saved one.
        playerPosition = C.TIME_UNSET;
        // Resetting the window as well makes seekToDefaultPosition start from the first window of
        // the new looping source.
        playerWindow = 0;
        progressBar.setVisibility(View.VISIBLE);

        subscription = viewModel.fetchVideoWithIndex(index)
                .subscribe( video -> {

                    lastErrorIndex = -1;
                    // initPlayer reads the URL from viewModel.getCurrentVideo(), not from this
                    // callback's video argument.
                    initPlayer();

                    // Hidden when userFollowStatus equals 1 or when the author's userID matches
                    // Account.id(); otherwise it is shown again, because the button is reused
                    // across pages.
                    if(video.userFollowStatus == 1 || video.userID.equals(Account.id())) {
                        userFollow.setVisibility(View.GONE);
                    } else {
                        userFollow.setVisibility(View.VISIBLE);
                    }

                    userNameView.setText(video.userNickname);
                    userDiamondView.setText(String.valueOf(video.receiveDiamonds));
                    // The second argument is true only when userIsVip is positive.
                    userAvatarView.configWithUrl(video.userAvatar, video.userIsVip > 0);

                    // liked
                    videoLike.setSelected(video.isLiked == 1);
                    // The icon tracks the selected state with the same pair of images that onLike
                    // uses.
                    if(videoLike.isSelected()) {
                        videoLike.setImageResource(R.mipmap.ic_video_liked);
                    } else {
                        videoLike.setImageResource(R.mipmap.ic_video_like);
                    }

                }, e -> {
                    // Only a cause whose message is exactly "8012" gets the two-button dialog; any
                    // other error, or one with no cause, gets a single button that closes the
                    // activity. Both dialogs are non-cancelable, so the user must pick a button.
                    if(e.getCause() != null && "8012".equals(e.getCause().getMessage())) {
                        new AlertDialog.Builder(getActivity())
                                .setCancelable(false)
                                .setTitle("温馨提示")
                                .setMessage(e.getMessage())
                                .setNegativeButton("充不起", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        getActivity().finish();
                                    }
                                })
                                .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        FragmentActivity.startActivity(getActivity(), VipCenterFragment.class);
                                        dialog.dismiss();

                                        // Set after the recharge screen starts, so when this
                                        // fragment resumes, onResume sees an index of 0 or more
                                        // and fetches this page again.
                                        lastErrorIndex = index;
                                    }
                                })
                                .show();
                    } else {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("温馨提示")
                                .setCancelable(false)
                                .setMessage(e.getMessage())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        getActivity().finish();
                                    }
                                })
                                .show();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // The Unbinder is kept so onDestroy can release the view bindings.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        playerView.setVideoListener(new SimpleExoPlayer.VideoListener() {

            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

            }

            @Override
            public void onRenderedFirstFrame() {
                // The visibility check makes this block run once per clip: switchToIndex shows the
                // bar, and the first frame hides it. Later first-frame callbacks for the same clip
                // leave the description and the page alone.
                if(progressBar.getVisibility() != View.GONE) {
                    progressBar.setVisibility(View.GONE);

                    VideoEntity video = viewModel.getCurrentVideo();
                    if(video != null && video.videoDesc != null && video.videoDesc.length() > 0) {
                        videoDesciption.setText(video.videoDesc);
                        videoDesciption.setVisibility(View.VISIBLE);
                        // After 5000 ms the description fades out through AnimUtils.fadeOut.
                        videoDesciption.postDelayed(()->{
                            AnimUtils.fadeOut(videoDesciption);
                        }, 5000);
                    } else {
                        videoDesciption.setVisibility(View.GONE);
                    }

                    // Fades the item view of the page now shown. The holder is null when that
                    // position is not laid out, and then nothing fades.
                    RecyclerView.ViewHolder current = recyclerViewPager.findViewHolderForAdapterPosition(recyclerViewPager.getCurrentPosition());
                    if(current != null) {
                        AnimUtils.fadeOut(current.itemView);
                    }
                }
            }

            @Override
            public void onVideoTracksDisabled() {

            }
        });

        // A vertical, non-reversed layout makes pages swipe up and down.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewPager.setLayoutManager(layoutManager);
        recyclerViewPager.setHasFixedSize(true);
        recyclerViewPager.setLongClickable(true);

        VideoCoverAdapter coverAdapter = new VideoCoverAdapter(viewModel.getVideoIDs());
        recyclerViewPager.setAdapter(coverAdapter);

        recyclerViewPager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                // Every page change runs a full switch: it cancels the fetch, releases the player
                // and fetches the new index.
                switchToIndex(newPosition);
            }
        });

        // keep always release when onViewDetached
        recyclerViewPager.setItemViewCacheSize(0);
        // Created on the main thread, so the track-selector and HLS event callbacks that
        // initPlayer wires to it run on the UI looper. It must exist before the first initPlayer
        // call.
        mainHandler = new Handler();

        // Scrolls to the starting page given in the arguments.
        recyclerViewPager.scrollToPosition(initIndex);
    }

    /**
     * Builds a player only when none exists, the view model has a current video and the fragment
     * is attached; otherwise it is a no-op, so repeated calls are harmless. The bandwidth meter is
     * shared with the data source, so measured throughput drives adaptive track selection.
     */
    private void initPlayer() {
        Context ctx = getActivity();
        if(player == null && viewModel.getCurrentVideo() != null && ctx != null) {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(bandwidthMeter);
            TrackSelector<MappingTrackSelector.MappedTrackInfo> trackSelector = new DefaultTrackSelector(mainHandler, videoTrackSelectionFactory);

            // Create the player
            LoadControl loadControl = new DefaultLoadControl();
            player = ExoPlayerFactory.newSimpleInstance(ctx, trackSelector, loadControl);
            // 该处，决定视频，是否一开始就播放，不应该点击后才播放
            player.setPlayWhenReady(true);

            // True when no position was saved, and playback then starts at the window's default
            // position. Otherwise it resumes at playerPosition in playerWindow.
            boolean haveResumePosition = playerPosition == C.TIME_UNSET;
            if (haveResumePosition) {
                player.seekToDefaultPosition(playerWindow);
            } else {
                player.seekTo(playerWindow, playerPosition);
            }
            playerView.setPlayer(player);

            // The user agent is built by Util.getUserAgent from the "misanix" app name.
            DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(ctx, Util.getUserAgent(ctx, "misanix"), bandwidthMeter);
            MediaSource videoSource = new HlsMediaSource(Uri.parse(viewModel.getCurrentVideo().videoUrl), mediaDataSourceFactory, mainHandler, null);
            // The looping wrapper repeats the stream without end, so the clip restarts without
            // user action.
            LoopingMediaSource loopingSource = new LoopingMediaSource(videoSource);
            // Prepare the player with the source.
            player.prepare(loopingSource);
        }
    }

    /**
     * Saves the window index and, for a non-dynamic window, the position if it is seekable or
     * C.TIME_UNSET if not. A dynamic window keeps the previous playerPosition. For example, a
     * seekable clip paused at 12,000 ms stores 12000, and onResume's initPlayer seeks back there.
     * Nulling the field lets initPlayer build a fresh player.
     */
    private void releasePlayer() {
        if(player != null) {
            Timeline timeline = player.getCurrentTimeline();
            if (timeline != null) {
                playerWindow = player.getCurrentWindowIndex();
                Timeline.Window window = timeline.getWindow(playerWindow, new Timeline.Window());
                if (!window.isDynamic) {
                    playerPosition = window.isSeekable ? player.getCurrentPosition() : C.TIME_UNSET;
                }
            }

            player.release();
            player = null;
        }
    }

    @OnClick(R.id.action_close)
    void actionClose() {
        getActivity().finish();
    }

    @OnClick(R.id.user_follow)
    void onUserFollow(View view) {
        // The button fades at once, before the request finishes. On failure it stays hidden and
        // only a log line records the error.
        AnimUtils.fadeOut(view);

        viewModel.followCurrentVideo().subscribe( x -> {
            Log.v("VideoFollow", "关注成功");
        }, e -> {
            Log.e("VideoFollow", "关注失败");
        });
    }

    @OnClick(R.id.action_share)
    void onShare() {
        ShareView shareView = new ShareView(getActivity(), viewModel.getCurrentVideo());
        // The third argument makes the popup focusable. Together with outside touch and a
        // background drawable, this lets a tap outside the popup dismiss it.
        PopupWindow popupWindow = new PopupWindow(shareView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A translucent black background fills the area behind the sheet.
        ColorDrawable dw = new ColorDrawable(0xc0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(playerView, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.action_gift)
    void onGift() {
        GiftView giftView = new GiftView(getActivity());
        PopupWindow popupWindow = new PopupWindow(giftView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xc0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAtLocation(playerView, Gravity.BOTTOM, 0, 0);

        // The listener is attached after the popup is shown. Recharge opens the VIP screen and
        // closes the popup, while a gift send keeps it open so the balance can refresh.
        giftView.setListener(new GiftView.GiftViewListener() {
            @Override
            public void onRecharge() {
                FragmentActivity.startActivity(getActivity(), VipCenterFragment.class);
                popupWindow.dismiss();
            }

            @Override
            public void onSendGift(GiftEntity.Gift gift, Drawable drawable) {
                viewModel.sendGift(gift).subscribe( x -> {
                    // The local balance drops only after the server accepts the gift. For example,
                    // 100 diamonds minus a price of 30 leaves 70, and then the gift view redraws
                    // and the account is refreshed with updateAccount(false).
                    UserEntity.current().diamond -= gift.price;
                    giftView.refreshDiamonds();
                    Account.sharedInstance.updateAccount(false);

                    sendGift(gift, drawable);
                }, e -> {
                    // On failure the balance is left unchanged and only the error message is
                    // toasted.
                    ToastUtils.showToast(e.getMessage());
                });
            }
        });
    }

    /**
     * Adds a centered ImageView to giftPresenter, plays R.anim.gift on it, and removes it when the
     * animation ends. The passed drawable is used if present; otherwise Glide loads gift.image
     * into the view.
     */
    final void sendGift(GiftEntity.Gift gift, Drawable failDrawable) {

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.gift);

        // show
        ImageView giftImageView = new ImageView(giftPresenter.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which turns the centering rule on.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        giftPresenter.addView(giftImageView, params);
        if(failDrawable != null) {
            giftImageView.setImageDrawable(failDrawable);
        } else {
            Glide.with(getActivity()).load(gift.image).dontAnimate().into(giftImageView);
        }

        // Keeps the final animation frame until onAnimationEnd removes the view.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                giftPresenter.removeView(giftImageView);

                // The thank-you text appears only when the description is not already visible, so
                // it never replaces a description that is showing. It fades out after 5000 ms,
                // like the clip description does.
                if(videoDesciption.getVisibility() != View.VISIBLE) {
                    videoDesciption.setText(String.format("感谢!\n%s 赠送的礼物", UserEntity.current().nickname));
                    videoDesciption.setVisibility(View.VISIBLE);
                    videoDesciption.postDelayed(()->{
                        AnimUtils.fadeOut(videoDesciption);
                    }, 5000);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        giftImageView.startAnimation(animation);

    }

    @OnClick(R.id.user_avatar_view)
    void onAvatar() {
        Bundle bundle = new Bundle();
        // The current video's author ID is passed under "uid" to the profile screen.
        bundle.putString("uid", viewModel.getCurrentVideo().userID);
        FragmentActivity.startActivity(getActivity(), UserInfoFragment.class, bundle);
    }

    @OnClick(R.id.video_like)
    void onLike(ImageButton button) {
        // The toggle happens before the request. The button stays disabled until the request
        // finishes so taps cannot overlap, and on error both the selection and the icon flip back.
        button.setSelected(!button.isSelected());
        if(button.isSelected()) {
            button.setImageResource(R.mipmap.ic_video_liked);
        } else {
            button.setImageResource(R.mipmap.ic_video_like);
        }
        button.setEnabled(false);
        viewModel.likeCurrentVideo(button.isSelected()).subscribe( (x) -> {
            button.setEnabled(true);
        }, (e) -> {
            button.setSelected(!button.isSelected());
            button.setImageResource(button.isSelected() ? R.mipmap.ic_video_liked : R.mipmap.ic_video_like);
            button.setEnabled(true);
        });
    }
}
