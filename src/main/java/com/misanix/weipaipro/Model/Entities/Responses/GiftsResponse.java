/*
 * Wraps the gifts list only. It does not extend BaseResponse, so it has no state or reason.
 */
package com.misanix.weipaipro.Model.Entities.Responses;

import com.google.gson.annotations.SerializedName;
import com.misanix.weipaipro.Model.Entities.GiftEntity;

import java.util.List;

public class GiftsResponse {

    @SerializedName("gifts")
    public List<GiftEntity> giftEntities;

}
