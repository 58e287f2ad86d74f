/*
 * State code and reason text of a reply, inherited by every reply type that extends it.
 */
package com.misanix.weipaipro.Model.Entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse implements Serializable
    {
        @SerializedName("state")
        public int state;

        @SerializedName("reason")
        public String reason;
    }
