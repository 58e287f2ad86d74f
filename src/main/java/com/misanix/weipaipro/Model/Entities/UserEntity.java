package com.misanix.weipaipro.Model.Entities;

import com.google.gson.annotations.SerializedName;

public class UserEntity extends BaseResponse
    {
        @SerializedName(value = "misanix_userid", alternate = "user_id")
        public String userID;

        @SerializedName(value = "follow_status", alternate = "relation")
        public byte followStatus;

        @SerializedName("photos")
        public String photos;

        @SerializedName("self_intro")
        public String intro;

        @SerializedName("avatar")
        public String avatarUrl;

        @SerializedName("nickname")
        public String nickname;

        @SerializedName("age")
        public String age;

        @SerializedName("gender")
        public String gender;

        @SerializedName("level")
        public int level;

        @SerializedName("vipExpire")
        public long vipExpire;

        @SerializedName("is_vip")
        public byte isVip;

        @SerializedName("vip_level")
        public byte vipLevel;

        @SerializedName("pid")
        public String pID;

        @SerializedName("coins")
        public int diamond;

        @SerializedName("birthday")
        public String birthday;

        @SerializedName("last_active_location")
        public String lastLocation;

        @SerializedName("follow_num")
        public int followsCount;

        @SerializedName("fans_num")
        public int fansCount;

        public boolean isMe()
            {
                return userID != null && userID.equals(Account.id());
            }
    }
