/*
 * Holds the state and reason fields that every response extending it shares. It is Serializable.
 */
package com.misanix.weipaipro.Model.Entities.Responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    @SerializedName("state")
    public int state;

    @SerializedName("reason")
    public String reason;

}
