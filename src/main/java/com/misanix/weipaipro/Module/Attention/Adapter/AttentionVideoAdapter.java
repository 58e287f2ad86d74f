/*
 * Shows a list of Channel items as rows describing each channel's media: its user's avatar, name
 * and city, a viewer or play count, a cover image, an optional description, and a badge for live,
 * game or recorded video. bindNormal casts each item to Channel and passes its media to
 * ViewHolder.bind, which fills or blanks the row. Taps on the cover or avatar post a new fragment
 * for that media or user on the default EventBus. Opening it is left to whatever subscribes there.
 * Footer rows use a plain UltimateRecyclerviewViewHolder.
 */
package com.misanix.weipaipro.Module.Attention.Adapter;

import android.graphics.drawable.Drawable;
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
import com.misanix.weipaipro.Module.Attention.PictureDetailFragment;
import com.misanix.weipaipro.Module.Game.LiveGameVideoFragment;
import com.misanix.weipaipro.Module.Live.LiveVideoFragment;
import com.misanix.weipaipro.Module.Media.VideoFragment;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.base.BaseListAdapter;
import com.misanix.weipaipro.util.FormatUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends BaseListAdapter as a raw type, so items arrive as Object and are cast to Channel. Any
 * other item type throws ClassCastException in bindNormal or withBindHolder.
 */
public class AttentionVideoAdapter
        extends BaseListAdapter {

    @Override
    protected void bindNormal(UltimateRecyclerviewViewHolder holder, Object item, int position) {

        bindChannel(holder, (Channel)item, position);
    }

    protected void bindChannel(UltimateRecyclerviewViewHolder holder, Channel item, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A Channel whose media is null gets a blank row, because ViewHolder.bind clears it.
        viewHolder.bind(item.realmGet$media());
    }

    /**
     * Empty hook, reached from withBindHolder.
     */
    protected void bindChannelDefault(UltimateRecyclerviewViewHolder holder, Channel item, int position) {

    }

    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder holder, Object item, int position) {

        bindChannelDefault(holder, (Channel)item, position);
    }

    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_video_attention;
    }

    @Override
    public RecyclerView.ViewHolder e(View view) {
        return newFooterHolder(view);
    }

    @Override
    public UltimateRecyclerviewViewHolder newFooterHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    class ViewHolder extends UltimateRecyclerviewViewHolder{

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
        @BindView(R.id.item_video_desc)
        LinearLayout videoDesc;

        /**
         * The media bound last. The tap handlers read it, and it is null after a blank bind, so
         * taps on a blank row do nothing.
         */
        private Media media;
        /**
         * Keeps the badge image from the layout. A liveVideo row can then restore it after a
         * liveGame row on this recycled holder has replaced it with the game icon.
         */
        private Drawable liveBadge;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            liveBadge = videoLiving.getDrawable();
        }
        void bind(Media media){
            // A row needs media with a user; otherwise the row is blanked and the stored media
            // is cleared.
            if (media == null||media.realmGet$user()==null) {
                this.media = null;
                anchorName.setText("");
                anchorLocation.setText("");
                anchorWatch.setText("");
                anchorCover.setImageDrawable(null);
                videoLiving.setVisibility(View.GONE);
                videoPlay.setVisibility(View.GONE);
                videoDesc.setVisibility(View.GONE);
                return;
            }
            this.media = media;
            // Count label by type: liveVideo, liveGame and any other type add 在看 to the formatted
            // play count, while recordVideo adds 播放. liveVideo and liveGame show the live badge,
            // recordVideo shows the play icon, and other types show neither.
            switch (media.getType()){
                case liveVideo:
                    anchorWatch.setText(FormatUtils.formatCount(media.realmGet$playCount())+"在看");
                    videoLiving.setImageDrawable(liveBadge);
                    videoLiving.setVisibility(View.VISIBLE);
                    videoPlay.setVisibility(View.GONE);
                    break;
                case recordVideo:
                    anchorWatch.setText(FormatUtils.formatCount(media.realmGet$playCount())+"播放");
                    videoLiving.setVisibility(View.GONE);
                    videoPlay.setVisibility(View.VISIBLE);
                    break;
                case liveGame:
                    anchorWatch.setText(FormatUtils.formatCount(media.realmGet$playCount())+"在看");
                    // liveGame and liveVideo set the badge image; the other cases change visibility only.
                    videoLiving.setImageResource(R.mipmap.ic_square_live_game);
                    videoLiving.setVisibility(View.VISIBLE);
                    videoPlay.setVisibility(View.GONE);
                    break;
                default:
                    anchorWatch.setText(FormatUtils.formatCount(media.realmGet$playCount())+"在看");
                    videoLiving.setVisibility(View.GONE);
                    videoPlay.setVisibility(View.GONE);
                    break;
            }
            // Glide loads the cover asynchronously into anchorCover, using the holder's context.
            Glide
                    .with(getContext())
                    .load(media.realmGet$cover())
                    .into(anchorCover);
            anchorAvatar.setUserWithLevel(media.realmGet$user(),true);
            anchorName.setText(media.realmGet$user().realmGet$name());
            anchorLocation.setText(media.realmGet$user().realmGet$city());
            // When the description is empty the block is hidden and keeps its old text from an
            // earlier bind, which stays unseen while the block is gone.
            if (media.realmGet$desc().isEmpty()){
                videoDesc.setVisibility(View.GONE);
            }else{
                videoDesc.setVisibility(View.VISIBLE);
                anchorDes.setText(media.realmGet$desc());
            }
        }

        @OnClick(R.id.anchor_cover)
        void onTapMedia(){
            // Each case posts a newly built fragment for the media id, and a microBlog item opens
            // PictureDetailFragment. A type not listed here, or a blank row, posts nothing.
            if (media!=null)
                switch (media.getType()){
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

        @OnClick(R.id.anchor_avatar)
        void onTapUser(){
            // Posts the user's home fragment only when the row has media with a user, which bind
            // already ensures for any media it stores.
            if (media!=null&&media.realmGet$user()!=null){
                EventBus.getDefault().post(UserHomeFragment.newInstance(media.realmGet$user().realmGet$id()));
            }
        }
    }
}
