/*
 * Reads a template reply (its content, a video URL and a share-image URL), filled by parse only
 * when the base parse succeeds with state 1.
 */
package com.misanix.weipaipro.api.response.getTemplate;

import com.misanix.weipaipro.api.response.BaseResponse;

import org.json.JSONObject;

public class GetTemplateResponse extends BaseResponse {

    private String tplContent, tplVideoUrl, loginShareImgUrl;

    @Override
    public boolean parse(JSONObject json) {
        if (!super.parse(json) || getState() != 1) {
            return false;
        }
        // A missing key never fails the parse, because optString supplies a default; the getters
        // return null only if parse never reached these lines.
        this.tplContent = json.optString("tpl_content");
        this.tplVideoUrl = json.optString("tpl_videourl");
        this.loginShareImgUrl = json.optString("login_share_img_url");
        return true;
    }

    public String getTplContent() {
        return this.tplContent;
    }

    public String getLoginShareImgUrl() {
        return loginShareImgUrl;
    }

    public String getTplVideoUrl() {
        return tplVideoUrl;
    }


}
