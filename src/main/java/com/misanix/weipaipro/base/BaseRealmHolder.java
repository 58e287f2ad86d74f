package com.misanix.weipaipro.base;

import com.misanix.weipaipro.Application;

import io.realm.q;

public class BaseRealmHolder {
    /**
     * Returns the one instance held by Application, not a new one per call.
     */
    public q getRealm() {
        return Application.instance.realm;
    }
}
