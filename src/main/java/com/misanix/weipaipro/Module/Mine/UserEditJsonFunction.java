/*
 * A Func1 mapping step that casts each item to JSONObject and returns whatever the static
 * UserEditFragment.access$5700 returns for it.
 */
package com.misanix.weipaipro.Module.Mine;

import org.json.JSONObject;
import rx.functions.Func1;

final class UserEditJsonFunction implements Func1 {
    /**
     * It is stateless, so one instance built at class load is shared by every caller.
     */
    private static final UserEditJsonFunction instance = new UserEditJsonFunction();

    private UserEditJsonFunction() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object json) {
        return UserEditFragment.access$5700((JSONObject) json);
    }
}
