/*
 * Click listener that keeps a videoFlow VideoInfo; its own onClick does nothing, so any click
 * behaviour comes from an overriding subclass.
 */
package com.misanix.weipaipro.ui.fragment.videoWaterfall;

import android.view.View;

import com.misanix.weipaipro.api.response.videoFlow.VideoInfo;

public class WPPMyClickListener implements View.OnClickListener{

    VideoInfo videoInfo;
    public WPPMyClickListener(VideoInfo info) {
        videoInfo = info;
    }

    @Override
    public void onClick(View v) {

    }


}
