/*
 * Shows a list of channels as live-video cards. For each normal row, bindNormal takes the
 * channel's media and passes it to the card holder, which picks a badge and watch text by media
 * type, loads the cover, and fills in the user details and an optional description. Tapping the
 * cover or avatar posts a fragment onto the default EventBus, so navigation happens in whichever
 * subscriber handles it. Only a header factory is overridden here, unlike the hot-video list,
 * which also overrides the footer.
 */
package com.misanix.weipaipro.Module.Square.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.base.BaseListAdapter;
import com.misanix.weipaipro.util.FormatUtils;

import org.greenrobot.eventbus.EventBus;

public class LiveVideoAdapter extends BaseListAdapter<Channel, UltimateRecyclerviewViewHolder> {

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_video_live;
    }

    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    protected void bindNormal(UltimateRecyclerviewViewHolder holder, Channel channel, int position) {
        bindChannelMedia(holder, channel, position);
    }

    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder holder, Channel channel, int position) {
        bindChannel(holder, channel, position);
    }

    protected void bindChannelMedia(UltimateRecyclerviewViewHolder holder, Channel channel, int position) {
        // The cast is safe because newViewHolder builds only ViewHolder for normal rows.
        ViewHolder vh = (ViewHolder) holder;
        vh.bindMedia(channel.realmGet$media());
    }

    // Nothing to bind beyond the channel's media.
    protected void bindChannel(UltimateRecyclerviewViewHolder holder, Channel channel, int position) {
    }

    @Override
    public RecyclerView.ViewHolder f(View v) {
        return newHeaderHolder(v);
    }

    @Override
    public UltimateRecyclerviewViewHolder newHeaderHolder(View v) {
        return new UltimateRecyclerviewViewHolder<>(v);
    }

    static class ViewHolder extends UltimateRecyclerviewViewHolder {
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
        @BindView(R.id.anchor_des)
        TextView anchorDes;
        @BindView(R.id.video_living)
        ImageView videoLiving;
        @BindView(R.id.item_video_desc)
        LinearLayout videoDesc;

        /**
         * The last bound media, or null for an empty card; both tap handlers depend on it.
         */
        private Media media;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bindMedia(Media media) {
            // With no media or no user, the card is emptied and the stored media is cleared.
            if (media == null || media.realmGet$user() == null) {
                this.media = null;
                anchorCover.setImageDrawable(null);
                anchorName.setText("");
                anchorLocation.setText("");
                anchorWatch.setText("");
                // Hides the description container so an empty card shows no stale description.
                videoDesc.setVisibility(View.GONE);
                return;
            }
            this.media = media;
            // The type picks both the badge and the text. liveForecast shows the user's fan count
            // followed by "粉丝". liveGame and every other type show the play count followed by
            // "在看", and differ only in the badge icon.
            switch (media.getType()) {
                case liveForecast:
                    videoLiving.setImageResource(R.mipmap.ic_square_live_forecast);
                    anchorWatch.setText(FormatUtils.formatCount(media.realmGet$user().realmGet$fansCount()) + "粉丝");
                    break;
                case liveGame:
                    videoLiving.setImageResource(R.mipmap.ic_square_live_game);
                    anchorWatch.setText(FormatUtils.formatCount(media.realmGet$playCount()) + "在看");
                    break;
                default:
                    videoLiving.setImageResource(R.mipmap.ic_square_live_living);
                    anchorWatch.setText(FormatUtils.formatCount(media.realmGet$playCount()) + "在看");
                    break;
            }
            Glide.with(getContext()).load(media.realmGet$cover()).into(anchorCover);
            anchorAvatar.setUserWithLevel(media.realmGet$user(), true);
            anchorName.setText(media.realmGet$user().realmGet$name());
            anchorLocation.setText(media.realmGet$user().realmGet$city());
            // An empty description hides the container; otherwise the container is shown and
            // filled, so a recycled card never keeps the previous card's visibility.
            if (media.realmGet$desc().isEmpty()) {
                videoDesc.setVisibility(View.GONE);
            } else {
                videoDesc.setVisibility(View.VISIBLE);
                anchorDes.setText(media.realmGet$desc());
            }
        }

        @OnClick(R.id.anchor_cover)
        void onTapMedia() {
            // Empty cards ignore taps.
            if (media == null) return;
            // Forecast media opens the user's home page instead of a player, liveGame opens the
            // game player, and every other type opens the live player.
            if (media.getType() == Media.MediaType.liveForecast) {
                EventBus.getDefault().post(UserHomeFragment.newInstance(media.realmGet$user().realmGet$id()));
            } else if (media.getType() == Media.MediaType.liveGame) {
                EventBus.getDefault().post(LiveGameVideoFragment.newInstance(media.realmGet$id()));
            } else {
                EventBus.getDefault().post(LiveVideoFragment.newInstance(media.realmGet$id()));
            }
        }

        @OnClick(R.id.anchor_avatar)
        void onTapUser() {
            // The user is checked too, because the page is opened by user id.
            if (media == null || media.realmGet$user() == null) return;
            EventBus.getDefault().post(UserHomeFragment.newInstance(media.realmGet$user().realmGet$id()));
        }
    }
}
