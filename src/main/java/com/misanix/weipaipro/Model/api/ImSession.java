package com.misanix.weipaipro.Model.api;

import org.json.JSONObject;

/**
 * Session start after a login reply: the account is stored the way UserApi.saveAccount does, and
 * MainActivity's account watcher then brings up the IM sessions.
 */
class ImSession {
    static e.d_2 login(JSONObject data) {
        return UserApi.saveAccount(data);
    }
}
