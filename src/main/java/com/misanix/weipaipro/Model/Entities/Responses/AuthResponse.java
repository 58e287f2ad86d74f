/*
 * Carries the JSON authorityState integer in the field value.
 */
package com.misanix.weipaipro.Model.Entities.Responses;

import com.google.gson.annotations.SerializedName;

public class AuthResponse extends BaseResponse {

    @SerializedName("authorityState")
    public int value;

}
