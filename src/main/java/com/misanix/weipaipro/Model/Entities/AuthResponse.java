/*
 * Upload authority reply; the authorityState code lands in value.
 */
package com.misanix.weipaipro.Model.Entities;

import com.google.gson.annotations.SerializedName;

public class AuthResponse extends BaseResponse
    {
        @SerializedName("authorityState")
        public int value;
    }
