/*
 * Keeps the signed-in user's id, token, email and iqiyiToken in memory, mirrored in the private
 * "user_info" preferences file. The constructor loads all four, each setter changes its field and
 * then rewrites the file, and logout clears both copies. Three getters turn a missing value into
 * an empty string, while the login checks read the raw fields.
 */
package com.misanix.weipaipro.app;

import android.content.Context;
import android.content.SharedPreferences;

public class MisanixUserInfo {
    private static final String PreferencesUserInfo = "user_info";
    private static final String PreferencesUserInfo_misanixUserId = "misanix_userid";
    private static final String PreferencesUserInfo_misanixToken = "misanix_token";
    private static final String PreferencesUserInfo_misanixEmail = "misanix_email";
    private static final String PreferencesUserInfo_iqiyiToken = "misanix_iqiyiToken";
    
    private String userId;
    private String token;
    private String email;
    private String iqiyiToken;
    
    private Context _context;
    
    public MisanixUserInfo(Context context) {
        this._context = context;
        readUserInfo();
    }
    
    /**
     * Returns empty rather than null, so callers can't use this to tell whether anyone is logged
     * in.
     */
    public String getUserId() {
        return userId != null ? userId : "";
    }
    
    public void setUserId(String userId) {
        this.userId = userId;
        writeUserInfo();
    }
    
    public String getToken() {
        return token != null ? token : "";
    }
    
    public void setToken(String token) {
        this.token = token;
        writeUserInfo();
    }
    
    public String getEmail() {
        return email != null ? email : "";
    }
    
    public void setEmail(String email) {
        this.email = email;
        writeUserInfo();
    }
    
    /**
     * True only when both id and token are non-null; empty strings still count as logged in.
     */
    public boolean isLogined() {
        return userId != null && userId != null &&
        token != null && token != null;
    }
    
    /**
     * False when no id is stored, and also for a null argument.
     */
    public boolean isCurrentUser(String userId) {
        return this.userId != null && this.userId.equals(userId);
    }
    
    public void setUserInfo(String userId, String token, String email) {
        this.userId = userId;
        this.token = token;
        this.email = email;
        writeUserInfo();
    }
    
    /**
     * Unlike the other getters, this one can return null.
     */
    public String getIqiyiToken() {
        return this.iqiyiToken;
    }
    
    public void setIqiyiToken(String iqiyiToken) {
        this.iqiyiToken = iqiyiToken;
        writeUserInfo();
    }
    
    public void logout() {
        this.iqiyiToken = null;
        // writeUserInfo skips null fields, so this clears memory but leaves the old values on
        // disk; the removals below are what erase them.
        this.setUserInfo(null, null, null);
        
        SharedPreferences settings = _context.getSharedPreferences(MisanixUserInfo.PreferencesUserInfo, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(PreferencesUserInfo_misanixUserId);
        editor.remove(PreferencesUserInfo_misanixToken);
        editor.remove(PreferencesUserInfo_misanixEmail);
        editor.remove(PreferencesUserInfo_iqiyiToken);
        editor.commit();
    }
    
    private void readUserInfo() {
        SharedPreferences settings = _context.getSharedPreferences(MisanixUserInfo.PreferencesUserInfo, Context.MODE_PRIVATE);
        // A missing key loads as null, which the getters report as an empty string.
        userId = settings.getString(PreferencesUserInfo_misanixUserId, null);
        token = settings.getString(PreferencesUserInfo_misanixToken, null);
        email = settings.getString(PreferencesUserInfo_misanixEmail, null);
        iqiyiToken = settings.getString(PreferencesUserInfo_iqiyiToken, null);
    }
    
    /**
     * Each non-null field is written and null ones are left untouched, so setting a field to null
     * never removes its stored value; commit writes synchronously.
     */
    private void writeUserInfo() {
        SharedPreferences settings = _context.getSharedPreferences(MisanixUserInfo.PreferencesUserInfo, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (userId != null) {
            editor.putString(PreferencesUserInfo_misanixUserId, userId);
        }
        if (token != null) {
            editor.putString(PreferencesUserInfo_misanixToken, token);
        }
        if (email != null) {
            editor.putString(PreferencesUserInfo_misanixEmail, email);
        }
        if (iqiyiToken != null) {
            editor.putString(PreferencesUserInfo_iqiyiToken, iqiyiToken);
        }
        editor.commit();
    }
}
