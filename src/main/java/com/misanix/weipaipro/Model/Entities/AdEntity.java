/*
 * One banner item from the advertisement list: its title, image address and link target.
 */
package com.misanix.weipaipro.Model.Entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdEntity implements Serializable
    {
        @SerializedName("title")
        public String title;

        @SerializedName("img")
        public String imageURL;

        @SerializedName("url")
        public String linkURL;
    }
