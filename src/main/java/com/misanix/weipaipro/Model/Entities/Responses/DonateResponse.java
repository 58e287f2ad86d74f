/*
 * Reads the JSON key gold into the field diamonds.
 */
package com.misanix.weipaipro.Model.Entities.Responses;

import com.google.gson.annotations.SerializedName;

public class DonateResponse extends BaseResponse {

    @SerializedName("gold")
    public int diamonds;

}
