package com.misanix.weipaipro.Model.Entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Price list reply, split into a star list and a VIP list of PriceEntity rows.
 */
public class PriceResponse extends BaseResponse
    {
        @SerializedName("star_price")
        public List<PriceEntity> starPrice;

        @SerializedName("vip_price")
        public List<PriceEntity> vipPrice;
    }
