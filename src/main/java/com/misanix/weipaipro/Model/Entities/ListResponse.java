/*
 * Shared shape of paged list replies: the items and next_cursor.
 */
package com.misanix.weipaipro.Model.Entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListResponse<T> extends BaseResponse
    {
        @SerializedName("next_cursor")
        public String nextCursor;

        /**
         * Gson fills items from whichever one of these keys the reply uses, so this one class
         * serves videos, users, comments, ads, gifts and the rest.
         */
        @SerializedName(value = "list", alternate = {"video_list", "user_list", "comment_list", "adlist", "gift_list", "defender_list", "videos", "user_video_list"})
        public ArrayList<T> items;

    }
