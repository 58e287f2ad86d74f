/*
 * One privilege row of PriceResponse, holding an image file reference and a text. parse reads them
 * from imgfile and text with optString, so neither lookup throws and both stay strings.
 */
package com.misanix.weipaipro.api.response.userPay;

import org.json.JSONException;
import org.json.JSONObject;

public class VipPrivilegeInfo {
    private String imgFile;
    private String text;
    public VipPrivilegeInfo() {
        super();
    }

    public String getImgFile() {
        return imgFile;
    }

    public void setImgFile(String imgFile) {
        this.imgFile = imgFile;
    }
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void parse(JSONObject object) throws JSONException {
        imgFile = object.optString("imgfile");
        text = object.optString("text");
    }
}
