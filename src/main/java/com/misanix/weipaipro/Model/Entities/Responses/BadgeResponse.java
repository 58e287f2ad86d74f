/*
 * Carries the server timestamp that BadgeEntity stores as its next last-sync time. It also carries
 * a list of maps with badge_id and count.
 */
package com.misanix.weipaipro.Model.Entities.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

public class BadgeResponse extends BaseResponse {

    @SerializedName("timestamp")
    public int timestamp;

    @SerializedName("list")
    public ArrayList<Map<String, Integer>> items;

}
