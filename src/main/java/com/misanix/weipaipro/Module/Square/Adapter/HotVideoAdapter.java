/*
 * Adapts a list of channels into hot-video rows. For each normal row, bindNormal takes the
 * channel's media and hands it to the row holder, which fills in the cover, avatar, name, city,
 * play count and a type badge. Taps on the cover or avatar post a fragment for the chosen media or
 * user onto the default EventBus, and whichever subscriber receives it does the navigation. The
 * holder keeps the last bound media so the tap handlers act on the row currently shown. Header and
 * footer rows use plain holders with no bound fields.
 */
package com.misanix.weipaipro.Module.Square.Adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Module.Game.LiveGameVideoFragment;
import com.misanix.weipaipro.Module.Live.LiveVideoFragment;
import com.misanix.weipaipro.Module.Media.VideoFragment;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.base.BaseListAdapter;
import com.misanix.weipaipro.util.FormatUtils;

import org.greenrobot.eventbus.EventBus;

public class HotVideoAdapter extends BaseListAdapter<Channel, UltimateRecyclerviewViewHolder> {

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_video_hot;
    }

    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View v) {
        return new VideoItemHolder(v);
    }

    @Override
    protected void bindNormal(UltimateRecyclerviewViewHolder vh, Channel channel, int position) {
        // Normal rows get all their content from the media; withBindHolder below adds nothing.
        bindChannelMedia(vh, channel, position);
    }

    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder vh, Channel channel, int position) {
        bindChannel(vh, channel, position);
    }

    protected void bindChannelMedia(UltimateRecyclerviewViewHolder holder, Channel channel, int position) {
        // The cast holds because newViewHolder creates only VideoItemHolder for normal rows.
        VideoItemHolder videoItemHolder = (VideoItemHolder) holder;
        videoItemHolder.bindMedia(channel.realmGet$media());
    }

    // Nothing to bind beyond the channel's media.
    protected void bindChannel(UltimateRecyclerviewViewHolder holder, Channel channel, int position) {
    }

    @Override
    public RecyclerView.ViewHolder f(View v) {
        return newHeaderHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder e(View v) {
        return newFooterHolder(v);
    }

    @Override
    public UltimateRecyclerviewViewHolder newHeaderHolder(View v) {
        // Wraps the view as it is, with no view lookups or click handlers.
        return new UltimateRecyclerviewViewHolder<>(v);
    }

    @Override
    public UltimateRecyclerviewViewHolder newFooterHolder(View v) {
        return new UltimateRecyclerviewViewHolder<>(v);
    }

    static class VideoItemHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.anchor_avatar)
        AvatarView anchorAvatar;
        @BindView(R.id.anchor_name)
        TextView anchorName;
        @BindView(R.id.anchor_location)
        TextView anchorLocation;
        @BindView(R.id.anchor_watch)
        TextView anchorWatch;
        @BindView(R.id.anchor_cover)
        ImageView anchorCover;
        @BindView(R.id.video_living)
        ImageView videoLiving;
        @BindView(R.id.anchor_type)
        TextView anchorType;

        /**
         * The media last bound, or null for a blank row; both tap handlers read it.
         */
        private Media media;
        /**
         * The layout's original badge drawable, saved so a recycled row that last showed the game
         * icon can get the live badge back.
         */
        private Drawable liveVideoBadge;

        private VideoItemHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Must run after ButterKnife.bind, which is what assigns videoLiving.
            liveVideoBadge = videoLiving.getDrawable();
        }

        void bindMedia(Media media) {
            // With no media or no user, the row is blanked and the stored media is cleared.
            if (media == null || media.realmGet$user() == null) {
                this.media = null;
                // Clearing the Glide request stops a pending cover load for an earlier media from
                // landing on the blank row.
                Glide.clear(anchorCover);
                anchorAvatar.setAvatar(null, false);
                anchorName.setText("");
                anchorLocation.setText("");
                anchorWatch.setText("");
                anchorType.setText("");
                videoLiving.setVisibility(View.INVISIBLE);
                return;
            }
            this.media = media;
            Glide.with(getContext()).load(media.realmGet$cover()).into(anchorCover);
            anchorAvatar.setUserWithLevel(media.realmGet$user(), true);
            anchorName.setText(media.realmGet$user().realmGet$name());
            anchorLocation.setText(media.realmGet$user().realmGet$city());
            anchorWatch.setText(FormatUtils.formatCount(media.realmGet$playCount()));
            // liveVideo and liveGame show a visible badge and the label "在看"; any other type hides
            // the badge and shows "播放". Case order does not matter here: default still catches
            // only the types not listed, so liveGame reaches its own case.
            switch (media.getType()) {
                case liveVideo:
                    // Restores the saved badge, since this holder may have shown the game icon
                    // last time it was bound.
                    videoLiving.setImageDrawable(liveVideoBadge);
                    videoLiving.setVisibility(View.VISIBLE);
                    anchorType.setText("在看");
                    break;
                default:
                    videoLiving.setVisibility(View.INVISIBLE);
                    anchorType.setText("播放");
                    break;
                case liveGame:
                    videoLiving.setImageResource(R.mipmap.ic_square_live_game);
                    videoLiving.setVisibility(View.VISIBLE);
                    anchorType.setText("在看");
                    break;
            }
        }

        @OnClick(R.id.anchor_cover)
        void onTapMedia() {
            // Blank rows ignore taps.
            if (media == null) return;
            // Each case posts a new fragment keyed by the media id; liveForecast and any unlisted
            // type post nothing.
            switch (media.getType()) {
                case liveVideo:
                    EventBus.getDefault().post(LiveVideoFragment.newInstance(media.realmGet$id()));
                    break;
                case recordVideo:
                    EventBus.getDefault().post(VideoFragment.newInstance(media.realmGet$id()));
                    break;
                case liveGame:
                    EventBus.getDefault().post(LiveGameVideoFragment.newInstance(media.realmGet$id()));
                    break;
                case liveForecast:
                    break;
            }
        }

        @OnClick(R.id.anchor_avatar)
        void onTapUser() {
            // Needs both the media and its user, because the page is opened by user id.
            if (media == null || media.realmGet$user() == null) return;
            EventBus.getDefault().post(UserHomeFragment.newInstance(media.realmGet$user().realmGet$id()));
        }
    }
}
