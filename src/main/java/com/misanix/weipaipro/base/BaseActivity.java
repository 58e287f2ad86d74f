package com.misanix.weipaipro.base;

import com.misanix.weipaipro.Application;

import io.realm.Realm;

/**
 * Base of the app's one Activity: the fragment-navigation host, with the Realm held by Application
 * (the same one the fragments use).
 */
public class BaseActivity extends me.yokeyword.fragmentation.SupportActivity {
    public Realm getRealm() {
        return Application.instance.realm;
    }
}
