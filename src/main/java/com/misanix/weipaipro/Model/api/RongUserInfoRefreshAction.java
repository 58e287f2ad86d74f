/*
 * Shared Action1 that takes a user-profile JSON response and refreshes RongIM's cached UserInfo
 * with its id, name and avatar.
 */
package com.misanix.weipaipro.Model.api;

import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;
import rx.functions.Action1;

final class RongUserInfoRefreshAction implements Action1 {

    private static final RongUserInfoRefreshAction INSTANCE = new RongUserInfoRefreshAction();

    private RongUserInfoRefreshAction() {

    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object response) {
        JSONObject res = (JSONObject) response;
        // Missing fields default to empty strings, so an incomplete response still yields a
        // UserInfo, with an empty id or an avatar Uri parsed from "".
        String id = res.optString("id", "");
        String name = res.optString("name", "");
        String avatar = res.optString("avatar", "");
        // Skips the refresh when no RongIM instance is available.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(id, name, Uri.parse(avatar)));
        }

    }
}
