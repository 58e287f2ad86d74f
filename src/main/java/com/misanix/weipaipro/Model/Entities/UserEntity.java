/*
 * Profile of one user, filled either by Gson from a profile reply or copied from the stored User
 * record through fromUser. Both current() and userWithJSON build on fromUser. Both listed JSON
 * keys are accepted for the id and for the follow status.
 */
package com.misanix.weipaipro.Model.Entities;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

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

        @SerializedName("send_num")
        public int sendCount;

        @SerializedName("receive_num")
        public int receiveCount;

        /**
         * True only when the id is set and equals Account.id(), so an empty entity never counts as
         * the signed-in user.
         */
        public boolean isMe()
            {
                return userID != null && userID.equals(Account.id());
            }

        /**
         * The signed-in account's profile (Account.user()); an empty one when logged out.
         */
        public static UserEntity current()
            {
                User user = Account.user();
                // With no signed-in user the result is a blank entity whose fields are null or
                // zero, never a null return.
                return user == null ? new UserEntity() : fromUser(user);
            }

        /**
         * A user card reply (the keys User.parse reads, and the VIP mark).
         */
        public static UserEntity userWithJSON(JSONObject json)
            {
                UserEntity entity = fromUser(User.parse(json));
                // fromUser copies no VIP fields, so they are read from the raw JSON here. optInt
                // gives 0 for a missing or non-numeric key, and the byte cast keeps only the low
                // eight bits, so 300 becomes 44.
                entity.isVip = (byte) json.optInt("is_vip");
                entity.vipLevel = (byte) json.optInt("vip_level");
                return entity;
            }

        public static UserEntity fromUser(User user)
            {
                // photos, birthday, vipExpire, isVip and vipLevel are not copied here and keep
                // their defaults of null or zero.
                UserEntity entity = new UserEntity();
                entity.userID = user.realmGet$id();
                entity.followStatus = (byte) user.realmGet$followStatus();
                entity.intro = user.realmGet$intro();
                entity.avatarUrl = user.realmGet$avatar();
                entity.nickname = user.realmGet$name();
                // The numeric age becomes text, so 23 becomes "23".
                entity.age = String.valueOf(user.realmGet$age());
                entity.gender = user.realmGet$gender();
                entity.level = user.realmGet$level();
                entity.pID = user.realmGet$pid();
                entity.diamond = user.realmGet$diamondCount();
                entity.lastLocation = user.realmGet$city();
                entity.followsCount = user.realmGet$followsCount();
                entity.fansCount = user.realmGet$fansCount();
                entity.sendCount = user.realmGet$sendCount();
                entity.receiveCount = user.realmGet$receiveCount();
                return entity;
            }
    }
