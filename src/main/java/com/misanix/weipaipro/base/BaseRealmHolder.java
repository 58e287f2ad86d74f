/*
 * Gives subclasses the Realm held by the Application instance.
 */
package com.misanix.weipaipro.base;

import com.misanix.weipaipro.Application;

import io.realm.Realm;

public class BaseRealmHolder {
    public Realm getRealm() {
        return Application.instance.realm;
    }
}
