/*
 * Holds a videoList VideoInfo for a cell's click; onClick is empty here, and the follower adapter
 * overrides it in an anonymous subclass.
 */
package com.misanix.weipaipro.ui.fragment.videoWaterfall;

import android.view.View;

import com.misanix.weipaipro.api.response.videoList.VideoInfo;

public class WPPMyFollowerClickListener implements View.OnClickListener{

    VideoInfo videoInfo;

    public WPPMyFollowerClickListener(VideoInfo info) {
        videoInfo = info;
    }

    @Override
    public void onClick(View v) {

    }


}
