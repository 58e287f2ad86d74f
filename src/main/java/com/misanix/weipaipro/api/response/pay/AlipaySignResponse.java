/*
 * Reads the "alipay_sign" string from a reply whose base parse succeeds with state 1, exposing it
 * through getAlipaySign; for any other state it stays unset.
 */
package com.misanix.weipaipro.api.response.pay;

import com.misanix.weipaipro.api.response.BaseResponse;

import org.json.JSONObject;

public class AlipaySignResponse extends BaseResponse {

    private String signInfo;

    @Override
    public boolean parse(JSONObject json) {
        if (!super.parse(json) || getState() != 1) {
            return false;
        }
        this.signInfo = json.optString("alipay_sign");
        return true;
    }

    public String getAlipaySign() {
        return this.signInfo;
    }


}
