/*
 * Routes LikeVideoAdapter's row events into LikeVideosActivity. A row tap opens
 * MisanixVideoActivity by blog id, and an unlike tap goes to the activity's confirmation dialog.
 */
package com.misanix.weipaipro.activity;

import android.content.Intent;

import com.misanix.weipaipro.adapter.LikeVideoAdapter;
import com.misanix.weipaipro.bean.VideoBean;

/**
 * Row actions of LikeVideosActivity: open a video, or ask before unliking it.
 */
public class LikeAdapterCallback implements LikeVideoAdapter.Callback {
    private final LikeVideosActivity activity;

    public LikeAdapterCallback(LikeVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(VideoBean video) {
        Intent intent = new Intent(activity, MisanixVideoActivity.class);
        intent.putExtra("blog_id", video.getBlog_id());
        activity.startActivity(intent);
    }

    @Override
    public void onCancelLike(VideoBean video) {
        // No request is sent here; the dialog decides whether the video is unliked.
        activity.showCancelDialog(video);
    }
}
