package com.misanix.weipaipro.Model.Entities;

import com.google.gson.annotations.SerializedName;

public class VideoEntity extends BaseResponse
    {
        @SerializedName(value = "video_id", alternate = "blog_id")
        public String videoID;

        @SerializedName(value = "video_play_url", alternate = "video_url")
        public String videoUrl;

        @SerializedName(value = "video_screenshots", alternate = "video_screenshot")
        public String coverUrl;

        @SerializedName("video_desc")
        public String videoDesc;

        @SerializedName("user_id")
        public String userID;

        @SerializedName("follow_status")
        public byte userFollowStatus;   // 是否已关注

        @SerializedName(value = "user_avatar", alternate = "avatar")
        public String userAvatar;

        @SerializedName("nickname")
        public String userNickname;

        @SerializedName("is_vip")
        public byte userIsVip;

        @SerializedName("vip_level")
        public byte userVipLevel;

        @SerializedName("s_receive")
        public int receiveDiamonds;

        @SerializedName("like_state")
        public byte isLiked;
    }
