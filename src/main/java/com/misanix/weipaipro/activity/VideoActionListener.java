/*
 * Forwards a row's delete action from EditVideosAdapter to EditVideosActivity.deleteVideo; no
 * confirmation or request happens in this class.
 */
package com.misanix.weipaipro.activity;

import com.misanix.weipaipro.adapter.EditVideosAdapter;
import com.misanix.weipaipro.bean.VideoBaseBean;

/**
 * Delete action of an EditVideosActivity row.
 */
public class VideoActionListener implements EditVideosAdapter.OnVideoActionListener {
    private final EditVideosActivity activity;

    public VideoActionListener(EditVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(VideoBaseBean video) {
        activity.deleteVideo(video);
    }
}
