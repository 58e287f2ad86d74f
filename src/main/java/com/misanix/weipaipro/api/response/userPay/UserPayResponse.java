/*
 * Reads a user's VIP flag, VIP count, expiry and account from is_vip, vip_number, vip_expire and
 * s_account, keeping all of them as strings with no conversion. The fields are set only when the
 * base parse succeeds and the state is 1. Otherwise they keep their earlier values and parse
 * returns false.
 */
package com.misanix.weipaipro.api.response.userPay;

import com.misanix.weipaipro.api.response.BaseResponse;

import org.json.JSONObject;

public class UserPayResponse extends BaseResponse {

    private String isVip;
    private String vipTotal;
    private String vipExpire;
    private String sAccount;
    public UserPayResponse() {
        super();
    }

    @Override
    public boolean parse(JSONObject object) {
        if (!super.parse(object) || getState() != 1) {
            return false;
        }
        isVip = object.optString("is_vip");
        // vipTotal is filled from the vip_number key, not from a key named for a total.
        vipTotal = object.optString("vip_number");
        vipExpire = object.optString("vip_expire");
        sAccount = object.optString("s_account");

        return true;
    }

    public String getisVip() {
        return isVip;
    }

    public void setisVip(String isVip) {
        this.isVip = isVip;
    }

    public String getvipTotal() {
        return vipTotal;
    }

    public void setvipTotal(String vipTotal) {
        this.vipTotal = vipTotal;
    }


    public String getvipExpire() {
        return vipExpire;
    }

    public void setvipExpire(String vipExpire) {
        this.vipExpire = vipExpire;
    }

    public String getsAccount() {
        return sAccount;
    }

    public void setsAccount(String sAccount) {
        this.sAccount = sAccount;
    }

}
