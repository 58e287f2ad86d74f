/*
 * Shows each Channel item as a card for the Media it carries, in item_video_attention rows.
 * bindNormal passes the channel's media through bindChannel to ViewHolder.bindMedia. bindMedia
 * picks the count suffix and the play or living icon by media type, loads the cover with Glide and
 * fills the user's avatar, name and city. It gives the cover a long-click to
 * OnMediaLongClickListener only when the media's user id equals Account.id(). A tap on the cover
 * posts the fragment matching the media type on the default EventBus, and header, footer, e and f
 * rows get plain UltimateRecyclerviewViewHolder instances.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Module.Attention.PictureDetailFragment;
import com.misanix.weipaipro.Module.Game.LiveGameVideoFragment;
import com.misanix.weipaipro.Module.Live.LiveVideoFragment;
import com.misanix.weipaipro.Module.Media.VideoFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.base.BaseListAdapter;
import com.misanix.weipaipro.util.FormatUtils;

import org.greenrobot.eventbus.EventBus;

public class UserVideoListAdapter extends BaseListAdapter {
    /**
     * Called from the cover's long-click without a null check, so it must be set before the
     * account's own media can appear.
     */
    private OnMediaLongClickListener listener;

    @Override
    protected void bindNormal(UltimateRecyclerviewViewHolder holder, Object object, int position) {
        bindChannel(holder, (Channel) object, position);
    }

    public void setListener(OnMediaLongClickListener listener) {
        this.listener = listener;
    }

    /**
     * Empty hook, called from withBindHolder.
     */
    protected void onBindChannel(UltimateRecyclerviewViewHolder holder, Channel channel, int position) {

    }

    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder holder, Object object, int position) {
        onBindChannel(holder, (Channel) object, position);
    }

    /**
     * channel must be non-null; a null media inside it is passed on and blanks the row.
     */
    protected void bindChannel(UltimateRecyclerviewViewHolder holder, Channel channel, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindMedia(channel.realmGet$media());
    }

    /**
     * e delegates to newFooterHolder and f to newHeaderHolder, so all four return plain holders
     * that would fail the ViewHolder cast in bindChannel.
     */
    @Override
    public RecyclerView.ViewHolder e(View view) {
        return newFooterHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder f(View view) {
        return newHeaderHolder(view);
    }

    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder newFooterHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder newHeaderHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_video_attention;
    }

    public interface OnMediaLongClickListener {
        void onMediaLongClick(Media media);
    }

    class ViewHolder extends UltimateRecyclerviewViewHolder {
        /**
         * The last value given to bindMedia, null included; onTapMedia reads it.
         */
        private Media media;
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
        @BindView(R.id.concern_video_play)
        ImageView videoPlay;
        @BindView(R.id.concern_video_living)
        ImageView videoLiving;

        /**
         * Always binds in the constructor, so every ViewHolder has its views.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bindMedia(final Media media) {
            // Rows whose media or media user is null are blanked, and taps act on the newly bound
            // media. The user is dereferenced below for avatar, name, city and id.
            this.media = media;
            if (media != null && media.realmGet$user() != null) {
                // Live types label the formatted play count 在看 (watching) and recorded video 播放
                // (plays); only recorded video shows the play icon.
                switch (media.getType()) {
                    case liveVideo:
                        anchorWatch.setText(FormatUtils.formatCount(media.realmGet$playCount()) + "在看");
                        // The layout's living icon has no image; a row reused from liveGame has one.
                        videoLiving.setImageDrawable(null);
                        videoLiving.setVisibility(View.VISIBLE);
                        videoPlay.setVisibility(View.GONE);
                        break;
                    case recordVideo:
                        anchorWatch.setText(FormatUtils.formatCount(media.realmGet$playCount()) + "播放");
                        videoLiving.setVisibility(View.GONE);
                        videoPlay.setVisibility(View.VISIBLE);
                        break;
                    case liveGame:
                        anchorWatch.setText(FormatUtils.formatCount(media.realmGet$playCount()) + "在看");
                        videoLiving.setVisibility(View.VISIBLE);
                        // Only this branch sets an image on the living icon; liveVideo clears it.
                        videoLiving.setImageResource(R.mipmap.ic_square_live_game);
                        videoPlay.setVisibility(View.GONE);
                        break;
                    // Covers microBlog and any other type: both icons are hidden, but the count
                    // still shows with 在看.
                    default:
                        anchorWatch.setText(FormatUtils.formatCount(media.realmGet$playCount()) + "在看");
                        videoLiving.setVisibility(View.GONE);
                        videoPlay.setVisibility(View.GONE);
                        break;
                }
                // Loading into an ImageView makes Glide cancel any earlier request on it, so a
                // recycled row does not later receive the previous cover.
                Glide.with(getContext())
                        .load(media.realmGet$cover())
                        .into(anchorCover);
                anchorAvatar.setUserWithLevel(media.realmGet$user(), true);
                anchorName.setText(media.realmGet$user().realmGet$name());
                anchorLocation.setText(media.realmGet$user().realmGet$city());
                anchorDes.setText(media.realmGet$desc());

                // The long-click is set or cleared on every bind, so a recycled row that showed
                // the account's own media does not keep the long-press. The media user's id must
                // be non-null for equals.
                if (media.realmGet$user().realmGet$id().equals(Account.id())) {
                    anchorCover.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            listener.onMediaLongClick(media);
                            // Returning true consumes the long-press, so the cover's click handler
                            // does not also fire.
                            return true;
                        }
                    });
                } else {
                    anchorCover.setOnLongClickListener(null);
                }

            } else {
                // Glide.clear cancels any pending load and empties the cover.
                Glide.clear(anchorCover);
                anchorName.setText("");
                anchorLocation.setText("");
                anchorWatch.setText("");
                anchorDes.setText("");
                videoLiving.setVisibility(View.GONE);
                videoPlay.setVisibility(View.GONE);
                anchorCover.setOnLongClickListener(null);
            }
        }


        @OnClick(R.id.anchor_cover)
        void onTapMedia() {
            // A media with a null user is blanked by bindMedia but still stored, so tapping its
            // row still navigates.
            if (media != null) {
                // Each handled type opens its own fragment with the media id; any other type posts
                // nothing.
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
                    case microBlog:
                        EventBus.getDefault().post(PictureDetailFragment.newInstance(media.realmGet$id()));
                        break;
                }
            }
        }
    }
}
