/*
 * Typed list adapter for VideoEntity items. Each row is bound by VideoHolder, which loads the
 * cover with Glide and shows the author nickname and the received diamonds under a fixed label.
 * The holder keeps the last bound video, so its cover click listener, set once in the constructor,
 * opens the video currently shown.
 */
package com.misanix.weipaipro.Module.Square.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.misanix.weipaipro.Model.Entities.VideoEntity;
import com.misanix.weipaipro.Module.Media.VideoFragment;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.base.BaseListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Grid of recorded videos (VideoEntity): cover, author name and received diamonds; a tap opens the
 * video screen.
 */
public class VideoListAdapter extends BaseListAdapter<VideoEntity, VideoListAdapter.VideoHolder> {

    public VideoListAdapter(List<VideoEntity> videos) {
        super(videos);
    }

    /**
     * Forwards to the base adapter's setSpanColumns.
     */
    public void setSpanColumns(int spanColumns) {
        super.setSpanColumns(spanColumns);
    }

    @Override
    protected int getNormalLayoutResId() {
        return R.layout.item_video_hot;
    }

    @Override
    protected VideoHolder newViewHolder(View view) {
        return new VideoHolder(view);
    }

    @Override
    protected void bindNormal(VideoHolder holder, VideoEntity video, int position) {
        holder.bind(video);
    }

    static class VideoHolder extends UltimateRecyclerviewViewHolder {
        private final ImageView cover;
        private final TextView name;
        private final TextView count;
        private final TextView countLabel;
        /**
         * Replaced on every bind and null before the first one, which the click listener checks.
         */
        private VideoEntity video;

        VideoHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.anchor_cover);
            name = (TextView) itemView.findViewById(R.id.anchor_name);
            count = (TextView) itemView.findViewById(R.id.anchor_watch);
            countLabel = (TextView) itemView.findViewById(R.id.anchor_type);
            // This grid never shows the video_living view.
            itemView.findViewById(R.id.video_living).setVisibility(View.INVISIBLE);
            // Registered once per holder rather than once per bind. Reading video at click time
            // keeps it correct after the holder is recycled.
            cover.setOnClickListener(v -> {
                if (video != null) EventBus.getDefault().post(VideoFragment.newInstance(video.videoID));
            });
        }

        void bind(VideoEntity video) {
            this.video = video;
            Glide.with(getContext()).load(video.coverUrl).into(cover);
            name.setText(video.userNickname);
            // The diamond count is shown as a plain number; for example, 250 becomes "250".
            count.setText(String.valueOf(video.receiveDiamonds));
            countLabel.setText("微钻");
        }
    }
}
