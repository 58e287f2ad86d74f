/*
 * Login or register reply: the user id and token under their misanix_ keys, plus data and message
 * strings, on top of state and reason.
 */
package com.misanix.weipaipro.Model.Entities;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends BaseResponse
    {
        @SerializedName("misanix_userid")
        public String userId;

        @SerializedName("misanix_token")
        public String misanixToken;

        @SerializedName("data")
        public String data;

        @SerializedName("message")
        public String message;
    }
