/*
 * Reads a video URL and a play count from a reply, both only when the base parse succeeds with
 * state 1.
 */
package com.misanix.weipaipro.api.response.playVideo;

import com.misanix.weipaipro.api.response.BaseResponse;

import org.json.JSONObject;

public class PlayVideoResponse extends BaseResponse {

    private String videoUrl;
    private int playNum;

    @Override
    public boolean parse(JSONObject json) {
        if (!super.parse(json) || getState() != 1) {
            return false;
        }
        this.videoUrl = json.optString("video_url");
        // A missing or non-numeric "play_num" gives 0 instead of failing the parse.
        this.playNum = json.optInt("play_num");
        return true;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getPlayNum() {
        return playNum;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }
}
