/*
 * One video with its author's details, mapped by Gson from list replies that name some fields
 * differently; each alternate key is accepted. createLiveJSONArray parses a whole JSON array the
 * same way. As a side effect it records each video's cover URL in a static map shared across the
 * process.
 */
package com.misanix.weipaipro.Model.Entities;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoEntity extends BaseResponse
    {
        /** Cover URL by video id, of every video the lists have loaded. */
        public static final Map<String, String> coverUrlCache = new ConcurrentHashMap<>();

        @SerializedName(value = "video_id", alternate = "blog_id")
        public String videoID;

        @SerializedName(value = "video_play_url", alternate = "video_url")
        public String videoUrl;

        @SerializedName(value = "video_screenshots", alternate = "video_screenshot")
        public String coverUrl;

        @SerializedName("video_play_num")
        public int videoPlayNum;

        @SerializedName("video_desc")
        public String videoDesc;

        @SerializedName("user_id")
        public String userID;

        @SerializedName("chatroom_id")
        public String chatroomId;

        @SerializedName("follow_status")
        public byte userFollowStatus;   // 是否已关注

        @SerializedName(value = "user_avatar", alternate = "avatar")
        public String userAvatar;

        @SerializedName("nickname")
        public String userNickname;

        @SerializedName("city")
        public String userCity;

        @SerializedName("gender")
        public String userGender;

        @SerializedName("age")
        public String userAge;

        @SerializedName("is_vip")
        public byte userIsVip;

        @SerializedName("vip_level")
        public byte userVipLevel;

        @SerializedName("s_receive")
        public int receiveDiamonds;

        @SerializedName("like_state")
        public byte isLiked;

        /** The videos of a reply's array by their JSON names; a missing array gives an empty list. */
        public static List<VideoEntity> createLiveJSONArray(JSONArray json) {
            if (json == null) {
                return new ArrayList<>();
            }
            // The array is passed in its text form so that Gson applies the same field names and
            // alternates as it does for API replies.
            List<VideoEntity> videos = new Gson().fromJson(json.toString(), new TypeToken<List<VideoEntity>>() { }.getType());
            for (VideoEntity v : videos) {
                // Null entries and entries without an id or a cover are skipped, which also keeps
                // nulls out of the ConcurrentHashMap, since it rejects them. A later video with
                // the same id replaces the earlier cover.
                if (v != null && v.videoID != null && v.coverUrl != null) {
                    coverUrlCache.put(v.videoID, v.coverUrl);
                }
            }
            return videos;
        }
    }
