/*
 * Extracts a video URL nested under key "l" inside a "data" object, after the base parse succeeds
 * with state 1.
 */
package com.misanix.weipaipro.api.response.playVideo;

import com.misanix.weipaipro.api.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayVideoThirdResponse extends BaseResponse {

    private String videoUrl;
    protected static final String PlayVideoThridResponse_TAG="PlayVideoThirdResponse";

    @Override
    public boolean parse(JSONObject json) {

        if (!super.parse(json) || getState() != 1) {
            return false;
        }
        try {
            // getJSONObject and getString throw when "data" or "l" is missing, so either absence
            // makes parse return false, with the stack trace printed rather than passed to
            // jsonError.
            JSONObject data = json.getJSONObject("data");
            this.videoUrl = data.getString("l");
        } catch (JSONException e) {

            e.printStackTrace();
            return  false;
        }
        return true;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }


}
