package com.misanix.weipaipro.Model.Entities;

import io.realm.RealmObject;
import io.realm.Realm;

/**
 * The signed-in account, stored with Realm: at most one row, written from the login reply by
 * UserApi.saveAccount (id = misanix_userid, token = misanix_token, user = the profile). No row
 * means logged out.
 */
public class Account extends RealmObject {
    public String id;
    public String token;
    public User user;

    public Account() {
        realmSet$id("");
        realmSet$token("");
    }

    /**
     * An unmanaged copy of the stored account, or null when logged out.
     */
    public static Account current() {
        Realm realm = Realm.getDefaultInstance();
        Account account = realm.where(Account.class).findFirst();
        if (account != null) account = realm.copyFromRealm(account);
        realm.close();
        return account;
    }

    public static boolean isLogin() {
        return current() != null;
    }

    /**
     * The account's user id, or null when logged out.
     */
    public static String id() {
        Account account = current();
        return account == null ? null : account.realmGet$id();
    }

    public static String token() {
        Account account = current();
        return account == null ? null : account.realmGet$token();
    }

    public static User user() {
        Account account = current();
        return account == null ? null : account.realmGet$user();
    }

    public User getUser() {
        return realmGet$user();
    }

    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public String realmGet$token() {
        return token;
    }

    public void realmSet$token(String token) {
        this.token = token;
    }

    public User realmGet$user() {
        return user;
    }

    public void realmSet$user(User user) {
        this.user = user;
    }
}
