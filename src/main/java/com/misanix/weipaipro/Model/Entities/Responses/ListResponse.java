/*
 * Holds a page of items plus the next_cursor string for the following page.
 */
package com.misanix.weipaipro.Model.Entities.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListResponse<T> extends BaseResponse {

    /**
     * Gson fills items from list or from any of the alternate keys, so one class serves every list
     * endpoint.
     */
    @SerializedName(value = "list"
            , alternate = { "video_list", "user_list", "comment_list", "adlist", "gift_list"
            , "defender_list", "videos", "user_video_list", "live_forecast_list" })
    public ArrayList<T> items;

    @SerializedName("next_cursor")
    public String nextCursor;

}
