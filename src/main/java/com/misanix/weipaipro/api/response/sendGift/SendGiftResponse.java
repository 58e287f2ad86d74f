/*
 * Reads the "video_gold" value as a string from a reply whose base parse succeeds with state 1;
 * otherwise it stays null.
 */
package com.misanix.weipaipro.api.response.sendGift;

import com.misanix.weipaipro.api.response.BaseResponse;

import org.json.JSONObject;

public class SendGiftResponse extends BaseResponse {

    private String videoGold;

    @Override
    public boolean parse(JSONObject json) {
        if (!super.parse(json) || getState() != 1) {
            return false;
        }
        this.videoGold = json.optString("video_gold");
        return true;
    }

    public String getVideoGold() {
        return this.videoGold;
    }

}
