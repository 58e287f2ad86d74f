/*
 * One purchasable price row. Every field, price and number included, stays a string, so callers
 * parse numbers themselves.
 */
package com.misanix.weipaipro.Model.Entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PriceEntity implements Serializable
    {
        @SerializedName("pid")
        public String pid;

        @SerializedName("price")
        public String price;

        @SerializedName("number")
        public String num;

        @SerializedName("descript")
        public String desc;

        @SerializedName("tag")
        public String tag;
    }
