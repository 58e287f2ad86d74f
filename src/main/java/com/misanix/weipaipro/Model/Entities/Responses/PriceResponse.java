/*
 * Holds two price lists read from vip_price and star_price, each made of PriceEntity items.
 */
package com.misanix.weipaipro.Model.Entities.Responses;

import com.google.gson.annotations.SerializedName;
import com.misanix.weipaipro.Model.Entities.PriceEntity;

import java.util.List;

public class PriceResponse extends BaseResponse {
    @SerializedName("vip_price")
    public List<PriceEntity> vipPrice;

    @SerializedName("star_price")
    public List<PriceEntity> starPrice;
}
