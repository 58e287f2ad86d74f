/*
 * Keeps the user id, token and email from a login reply; parse reads them only after the base
 * parse succeeds with state 1, otherwise returning false and leaving them untouched.
 */
package com.misanix.weipaipro.api.response.login;

import com.misanix.weipaipro.api.response.BaseResponse;

import org.json.JSONObject;

public class LoginResponse extends BaseResponse {

    private String misanixUserId;
    private String misanixToken;
    private String misanixEmail;

    @Override
    public boolean parse(JSONObject json) {
        if (!super.parse(json) || getState() != 1) {
            return false;
        }
        // Missing keys do not fail the parse, because optString supplies a default instead.
        this.misanixUserId = json.optString("misanix_userid");
        this.misanixToken = json.optString("misanix_token");
        this.misanixEmail = json.optString("misanix_email");
        return true;
    }

    public String getMisanixUserId() {
        return this.misanixUserId;
    }

    public String getMisanixToken() {
        return this.misanixToken;
    }

    public String getMisanixEmail() {
        return this.misanixEmail;
    }
}
