/*
 * Shows a list of Channel items and draws each item's Media in an item_video_collection row. The
 * base adapter's hooks route here: newViewHolder builds the ViewHolder, and bindNormal casts the
 * item to Channel and hands its media to the holder. withBindHolder passes the same item to
 * bindChannel. The holder keeps the last bound Media so its tap handlers can post a VideoFragment,
 * or a UserHomeFragment for the media's user, on the default EventBus.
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
import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Module.Media.VideoFragment;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.base.BaseListAdapter;
import com.misanix.weipaipro.util.FormatUtils;

import org.greenrobot.eventbus.EventBus;

public class CollectionAdapter extends BaseListAdapter{

    @Override
    protected UltimateRecyclerviewViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_video_collection;
    }

    /**
     * This method has no body here, so the call from withBindHolder has no visible effect unless a
     * subclass overrides it.
     */
    protected void bindChannel(UltimateRecyclerviewViewHolder holder, Channel item, int position) {

    }

    /**
     * Every item is cast to Channel, so any other item type throws ClassCastException here.
     */
    @Override
    protected void bindNormal(UltimateRecyclerviewViewHolder holder, Object item, int position) {
        bindMediaHolder(holder,((Channel) item),position);
    }

    /**
     * No null check is needed here because bindMedia handles a null media or user itself.
     */
    protected void bindMediaHolder(UltimateRecyclerviewViewHolder holder, Channel item, int position) {
        ((ViewHolder) holder).bindMedia(item.realmGet$media());
    }

    @Override
    protected void withBindHolder(UltimateRecyclerviewViewHolder holder, Object data, int position) {
        bindChannel(holder, (Channel) data, position);
    }

    /**
     * Forwards to newFooterHolder, so both return a plain UltimateRecyclerviewViewHolder around
     * the given view.
     */
    @Override
    public RecyclerView.ViewHolder e(View v) {
        return newFooterHolder(v);
    }

    @Override
    public UltimateRecyclerviewViewHolder newFooterHolder(View v) {
        return new UltimateRecyclerviewViewHolder(v);
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder extends UltimateRecyclerviewViewHolder {
        @BindView(R.id.anchor_cover)
        ImageView anchorCover;
        @BindView(R.id.anchor_avatar)
        AvatarView anchorAvatar;
        @BindView(R.id.anchor_name)
        TextView anchorName;
        @BindView(R.id.anchor_location)
        TextView anchorLocation;
        @BindView(R.id.anchor_watch)
        TextView anchorWatch;


        /**
         * Set by bindMedia and read by both tap handlers. It is null until a bind whose media has
         * a user.
         */
        private Media media;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindMedia(Media media) {
            // When media or its user is null, the stored media and the cover, name, location and
            // count views are cleared so nothing from an earlier bind remains.
            if (media != null&&media.realmGet$user()!=null) {
                this.media = media;
                // Glide loads the cover asynchronously, and a newer load into the same view
                // replaces the older one, which matters as holders are recycled.
                Glide.with(getContext())
                        .load(media.realmGet$cover())
                        .into(anchorCover);
                anchorAvatar.setUser(media.realmGet$user());
                anchorName.setText(media.realmGet$user().realmGet$name());
                anchorLocation.setText(media.realmGet$user().realmGet$city());
                anchorWatch.setText(FormatUtils.formatCount(media.realmGet$playCount()));
            } else {
                this.media = null;
                // The (String) cast is needed so the compiler can choose one of Glide's overloaded
                // load methods for a null argument.
                Glide.with(getContext())
                        .load((String) null)
                        .into(anchorCover);
                anchorName.setText(null);
                anchorLocation.setText(null);
                anchorWatch.setText(null);
            }
        }

        @OnClick(R.id.anchor_cover)
        void onTapMedia() {
            // A tap before any successful bind, or after a bind with no media or user, does
            // nothing.
            if (media != null)
                EventBus.getDefault().post(VideoFragment.newInstance(media.realmGet$id()));
        }

        @OnClick(R.id.anchor_avatar)
        void onTapUser() {
            // Both the media and its user are checked because the posted id comes from the user.
            if (media != null&&media.realmGet$user()!=null)
                EventBus.getDefault().post(UserHomeFragment.newInstance(media.realmGet$user().realmGet$id()));
        }
    }
}
