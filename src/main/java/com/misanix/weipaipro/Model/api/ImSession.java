package com.misanix.weipaipro.Model.api;

import org.json.JSONObject;
import rx.Observable;

/**
 * Session start after a login reply: the account is stored the way UserApi.saveAccount does, and
 * MainActivity's account watcher then brings up the IM sessions.
 */
class ImSession {
    static Observable login(JSONObject data) {
        return UserApi.saveAccount(data);
    }
}
