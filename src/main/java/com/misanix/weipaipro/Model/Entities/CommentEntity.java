/*
 * One row of a video's comment list, mapped by Gson. It holds the author's id, text, time, avatar,
 * nickname, VIP flag and device, plus a second set of reply_* fields. Gson leaves any absent key
 * null, or false for the VIP flag.
 */
package com.misanix.weipaipro.Model.Entities;

import com.google.gson.annotations.SerializedName;

public class CommentEntity
    {
        @SerializedName("user_id")
        public String userID;

        @SerializedName("comment_id")
        public String commentID;

        @SerializedName("comment_content")
        public String commentContent;

        @SerializedName("comment_time")
        public String commentTime;

        @SerializedName("user_avatar")
        public String userAvatar;

        @SerializedName("user_nickname")
        public String userNickname;

        @SerializedName("is_vip")
        public boolean userVip;

        @SerializedName("comment_from_device")
        public String commentFromDevice;

        /**
         * replayID holds the reply_id key.
         */
        @SerializedName("reply_id")
        public String replayID;

        @SerializedName("reply_content")
        public String replyContent;

        @SerializedName("reply_userid")
        public String replyUserID;

        @SerializedName("reply_nickname")
        public String replyNickname;

        @SerializedName("reply_user_avatar")
        public String replyUserAvatar;
    }
