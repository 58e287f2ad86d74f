/*
 * Adds the JSON token string to the shared state and reason fields.
 */
package com.misanix.weipaipro.Model.Entities.Responses;

import com.google.gson.annotations.SerializedName;

public class IMTokenResponse extends BaseResponse {
    @SerializedName("token")
    public String token;
}
