/*
 * Holds the misanix_userid and misanix_token returned on login, plus message and data strings.
 */
package com.misanix.weipaipro.Model.Entities.Responses;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BaseResponse {

    @SerializedName("misanix_userid")
    public String userId;

    @SerializedName("misanix_token")
    public String misanixToken;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public String data;

}
