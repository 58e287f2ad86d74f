/*
 * Each row action of HistoryVideosActivity's adapter ends up here and works directly on the
 * activity's fields. Opening a video starts MisanixVideoActivity for a result, so a deletion made
 * there can come back. The three task actions do nothing while the activity's uploadService is
 * still null.
 */
package com.misanix.weipaipro.activity;

import android.content.Intent;

import com.misanix.weipaipro.adapter.HistoryVideoAdapter;
import com.misanix.weipaipro.bean.VideoBaseBean;

/**
 * Row actions of HistoryVideosActivity: open a video, or pause, restart or drop a pending upload
 * through the bound upload service.
 */
public class AdapterCallback implements HistoryVideoAdapter.Callback {
    private final HistoryVideosActivity activity;

    public AdapterCallback(HistoryVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(VideoBaseBean video) {
        Intent intent = new Intent(activity, MisanixVideoActivity.class);
        intent.putExtra("blog_id", video.getBlog_id());
        // for_result goes along with the request code REQUEST_DELETE_VIDEO, so the player's answer
        // reaches HistoryVideosActivity's result handling.
        intent.putExtra("for_result", true);
        activity.startActivityForResult(intent, HistoryVideosActivity.REQUEST_DELETE_VIDEO);
    }

    @Override
    public void onItemPauseTask(VideoBaseBean video) {
        if (activity.uploadService != null) {
            activity.uploadService.pauseTask(video.getTask());
        }
    }

    @Override
    public void onItemRestartTask(VideoBaseBean video) {
        if (activity.uploadService != null) {
            // The activity's task state is set to 3 before the service is asked to restart the
            // task.
            activity.updateTaskState(3);
            activity.uploadService.restartTask(video.getTask());
        }
    }

    @Override
    public void onItemDeleteTask(VideoBaseBean video) {
        if (activity.uploadService != null) {
            // The service drops the task first. The row then leaves the adapter's list, and the
            // whole list is redrawn.
            activity.uploadService.deleteTask(video.getTask());
            activity.adapter.getData().remove(video);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
