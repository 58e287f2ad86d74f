/*
 * Reads a registration reply. With state 1 it stores the user id, token, nickname and email; with
 * state 2004 it stores only the reply's "reason" and still returns true, so callers must check the
 * state to tell the two apart.
 */
package com.misanix.weipaipro.api.response.register;

import com.misanix.weipaipro.api.response.BaseResponse;

import org.json.JSONObject;

public class RegisterResponse extends BaseResponse {

    private String misanixUserId;
    private String misanixToken;
    private String misanixNickname;
    private String misanixEmail;

    @Override
    public boolean parse(JSONObject json) {
        if (!super.parse(json) || getState() != 1) {
            // The base parse runs a second time here before the state is compared against 2004;
            // any other state, or a failed base parse, returns false.
            if (!super.parse(json) || getState() != 2004) {
                return false;
            }
            setReason(json.optString("reason"));
            return true;
        }
        this.misanixUserId = json.optString("misanix_userid");
        this.misanixToken = json.optString("misanix_token");
        this.misanixNickname = json.optString("misanix_nickname");
        this.misanixEmail = json.optString("misanix_email");
        return true;
    }

    @Override
    public String getReason() {
        return this.reason;
    }

    @Override
    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMisanixUserId() {
        return this.misanixUserId;
    }

    public String getMisanixToken() {
        return this.misanixToken;
    }

    public String getMisanixNickname() {
        return this.misanixNickname;
    }

    public String getMisanixEmail() {
        return this.misanixEmail;
    }


}
