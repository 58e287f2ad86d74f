/*
 * One gift category from the gift list: its class label and the gifts in it. Each gift has an
 * image, an integer price and value, a name read from descript, and a tag.
 */
package com.misanix.weipaipro.Model.Entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GiftEntity
    {
        @SerializedName("class")
        public String giftClass;

        @SerializedName("gifts")
        public List<Gift> gifts;

        public class Gift implements Serializable
            {
                @SerializedName("image")
                public String image;

                @SerializedName("price")
                public int price;

                @SerializedName("descript")
                public String name;

                @SerializedName("tag")
                public String tag;

                @SerializedName("value")
                public int value;
            }
    }
