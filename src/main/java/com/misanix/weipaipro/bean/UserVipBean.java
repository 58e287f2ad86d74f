/*
 * Holds a user's VIP status as four strings read from a JSON object. Unlike the int is_vip in the
 * user profile bean, is_vip here is text, so callers compare it as a string.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class UserVipBean implements Serializable {

    private String s_account;

    private String is_vip;

    private String vip_expire;

    private String vip_number;

    public String getS_account() {
        return s_account;
    }

    public void setS_account(String s_account) {
        this.s_account = s_account;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getVip_expire() {
        return vip_expire;
    }

    public void setVip_expire(String vip_expire) {
        this.vip_expire = vip_expire;
    }

    public String getVip_number() {
        return vip_number;
    }

    public void setVip_number(String vip_number) {
        this.vip_number = vip_number;
    }

    /**
     * A null argument gives null. Otherwise each field is copied from the key of the same name
     * with optString, so a missing key yields an empty string, never null, and a numeric value
     * becomes its text.
     */
    public static UserVipBean createFromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        UserVipBean userVipBean = new UserVipBean();
        userVipBean.setS_account(json.optString("s_account"));
        userVipBean.setIs_vip(json.optString("is_vip"));
        userVipBean.setVip_expire(json.optString("vip_expire"));
        userVipBean.setVip_number(json.optString("vip_number"));
        return userVipBean;

    }

}
