/*
 * Fills a BaseAdapter list of VideoEntity rows for review, showing each uploader's avatar, name,
 * city, age and gender, and the video cover. All rows share one SimpleExoPlayer, and playingHolder
 * records which row owns it. Tapping play on a row detaches the previous row, releases the player,
 * and requests the video's info from the API. A looping HLS stream then starts on a fresh player,
 * but only if the reply still matches the row's current entity. On failure the play button
 * returns, and either a toast appears or, for cause 8012, a recharge dialog.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.FragmentActivity;
import com.misanix.weipaipro.Model.ApiClient;
import com.misanix.weipaipro.Model.Entities.Responses.ListResponse;
import com.misanix.weipaipro.Model.Entities.VideoEntity;
import com.misanix.weipaipro.Module.Mine.VipCenterFragment;
import com.misanix.weipaipro.Module.Video.View.PlayerView;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.List;

public class ReviewAdapter extends BaseAdapter {

    /**
     * This list belongs to the caller. It is read on every getView, and onVideoListLoaded checks
     * it again to confirm the entity is still listed.
     */
    private List<VideoEntity> videos;
    private Context context;
    /**
     * The handler is bound to the thread that builds the adapter. The track selector and the HLS
     * source deliver their events through it.
     */
    private Handler handler = new Handler();

    /**
     * This stays null until getPlayer runs. Every play tap releases it, so each playback gets a
     * new instance.
     */
    private SimpleExoPlayer player;

    /**
     * This is the row last tapped. Rows are recycled, so by now it may be showing a different
     * video.
     */
    private ViewHolder playingHolder;

    public ReviewAdapter(Context context, List<VideoEntity> videos) {
        this.videos = videos;
        this.context = context;
    }

    /**
     * Builds the player only on first use, with adaptive video track selection driven by a
     * bandwidth meter. playWhenReady is true, so playback starts as soon as prepare has buffered
     * enough. Later calls return the same instance until releasePlayer runs.
     */
    public SimpleExoPlayer getPlayer() {
        if (player == null) {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveVideoTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveVideoTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector =
                    new DefaultTrackSelector(handler, videoTrackSelectionFactory);
            DefaultLoadControl loadControl = new DefaultLoadControl();
            player = ExoPlayerFactory.newSimpleInstance(context, trackSelector, loadControl);
            player.setPlayWhenReady(true);
            player.seekToDefaultPosition(0);
        }
        return player;
    }


    /**
     * This does nothing when no player exists. Nulling the field makes the next getPlayer build a
     * new one.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }


    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is offered. The holder is stored in the
        // tag so that recycled rows reuse their bindings.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        VideoEntity video = videos.get(position);
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // bind resets every field, because a recycled convertView may still show another video.
        viewHolder.bind(video);
        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.user_avatar_view)
        AvatarView avatarView;

        @BindView(R.id.review_username)
        TextView username;

        @BindView(R.id.review_city)
        TextView city;

        @BindView(R.id.review_age_gender)
        TextView ageGender;

        @BindView(R.id.review_cover)
        ImageView imageView;

        @BindView(R.id.item_review_no)
        View reviewNO;

        @BindView(R.id.item_review_yes)
        View reviewYES;

        @BindView(R.id.item_review_play)
        View reviewPlay;

        @BindView(R.id.player_view)
        PlayerView playerView;


        private VideoEntity entity;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Attaches the shared player to this row's view, then prepares an HLS source from the
         * entity's videoUrl. The source is wrapped in LoopingMediaSource so it repeats endlessly.
         * Both calls to getPlayer return the same instance.
         */
        private void startPlayback(VideoEntity entity) {
            playerView.setPlayer(getPlayer());

            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, "clipcast"), bandwidthMeter);
            // This is the MediaSource representing the media to be played.
            HlsMediaSource videoSource = new HlsMediaSource(Uri.parse(entity.videoUrl),
                    dataSourceFactory, handler, null);

            LoopingMediaSource source = new LoopingMediaSource(videoSource);
            getPlayer().prepare(source);
        }

        /**
         * Playback starts only if three checks pass: the reply is non-empty, its first item's
         * videoID matches this holder's current entity, and that entity is still in the list.
         * Example: tap video A, then scroll until the row shows B. The reply carries A's id, which
         * differs from B's, so nothing plays. The URL comes from the reply's entity, not the
         * cached one.
         */
        void onVideoListLoaded(ListResponse response) {
            if (response.items != null && response.items.size() > 0) {
                if (((VideoEntity) response.items.get(0)).videoID.equals(entity.videoID)) {
                    if (videos.indexOf(entity) >= 0) {
                        startPlayback((VideoEntity) response.items.get(0));
                    }
                }
            }
        }

        void bind(VideoEntity entity) {
            // unbind
            playerView.setPlayer(null);

            this.entity = entity;
            // Alpha 0 hides both review marks while leaving them in the layout.
            reviewNO.setAlpha(0);
            reviewYES.setAlpha(0);
            reviewPlay.setVisibility(View.VISIBLE);
            avatarView.setAvatar(entity.userAvatar, false);
            username.setText(entity.userNickname);
            if (com.d.a.a.a.e_2.a(entity.userCity)) {
                city.setText("城市  未知");
            } else {
                city.setText(String.format("城市  %s", entity.userCity));
            }

            com.bumptech.glide.Glide.with(context).load(Uri.parse(entity.coverUrl)).into(imageView);

            // Any value other than "m", including null, gets the female label.
            if ("m".equals(entity.userGender)) {
                ageGender.setText(String.format("男  %s岁", entity.userAge));
            } else {
                ageGender.setText(String.format("女  %s岁", entity.userAge));
            }
        }

        void showError(Throwable throwable) {
            // 8012 asks the user to recharge before playing
            if (throwable.getCause() != null && "8012".equals(throwable.getCause().getMessage())) {
                // The dialog cannot be cancelled, so the user must pick one of the two buttons.
                new android.support.v7.app.AlertDialog.Builder(context)
                        .setCancelable(false)
                        .setTitle("温馨提示")
                        .setMessage(throwable.getMessage())
                        .setNegativeButton("稍后充", (DialogInterface dialog, int which) -> {
                            dialog.dismiss();
                        })
                        .setPositiveButton("去充值", (DialogInterface dialog, int which) -> {
                            FragmentActivity.start(context, VipCenterFragment.class);
                            dialog.dismiss();
                        })
                        .show();
            } else {
                ToastUtils.showToast(throwable.getMessage());
            }
        }

        @OnClick(R.id.item_review_play)
        void onPlay() {
            // Only a different row is reset. Tapping the same row again skips this step and
            // restarts its video.
            if (playingHolder != null && playingHolder != this) {
                playingHolder.playerView.setPlayer(null);
                playingHolder.reviewPlay.setVisibility(View.VISIBLE);
            }
            playingHolder = this;
            // The player is released even for the same row, so every tap prepares a new player
            // from scratch.
            releasePlayer();
            // The play button stays hidden while the request runs. The error path shows it again.
            reviewPlay.setVisibility(View.GONE);
            ApiClient.instance.service().videoInfo(entity.videoID)
                    .subscribe(response -> onVideoListLoaded(response), err -> {
                        reviewPlay.setVisibility(View.VISIBLE);
                        showError(err);
                    });
        }
    }
}
