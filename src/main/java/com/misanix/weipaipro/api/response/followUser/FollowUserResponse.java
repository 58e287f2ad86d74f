/*
 * Holds the three counters of a follow-user reply, read from JSON by parse once the base parse
 * succeeds with state 1.
 */
package com.misanix.weipaipro.api.response.followUser;

import com.misanix.weipaipro.api.response.BaseResponse;

import org.json.JSONObject;

public class FollowUserResponse extends BaseResponse {

    private int followState;
    private int fromUserFollowNum;
    private int toUserFansNum;

    @Override
    public boolean parse(JSONObject json) {
        if (!super.parse(json) || getState() != 1) {
            return false;
        }
        // optInt yields 0 for a missing or non-numeric key, so absent fields read as 0 instead of
        // failing the parse; on an early false return the fields keep their previous values.
        this.followState = json.optInt("follow_state");
        this.fromUserFollowNum = json.optInt("from_user_follow_num");
        this.toUserFansNum = json.optInt("to_user_fans_num");
        return true;
    }

    public int getFollowState() {
        return followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public int getFromUserFollowNum() {
        return fromUserFollowNum;
    }

    public void setFromUserFollowNum(int fromUserFollowNum) {
        this.fromUserFollowNum = fromUserFollowNum;
    }

    public int getToUserFansNum() {
        return toUserFansNum;
    }

    public void setToUserFansNum(int toUserFansNum) {
        this.toUserFansNum = toUserFansNum;
    }
}
