/*
 * One price option, used for both the VIP and the star price lists of PriceResponse. parse copies
 * number, descript, price, tag and pid as strings, so the price is neither checked nor converted
 * here and any formatting is left to the callers.
 */
package com.misanix.weipaipro.api.response.userPay;

import org.json.JSONException;
import org.json.JSONObject;

public class VipStarInfo {
    private String Number;
    private String Descript;
    private String Price;
    private String Tag;
    private String Pid;
    public VipStarInfo() {
        super();
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        this.Number = number;
    }
    public String getDescript() {
        return Descript;
    }

    public void setDescript(String descript) {
        this.Descript = descript;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        this.Tag = tag;
    }
    public String getPid() {
        return Pid;
    }

    public void setPid(String pid) {
        this.Pid = pid;
    }


    /**
     * optString does not throw on a missing key and does not return null for one, so every field
     * is a string after parse.
     */
    public void parse(JSONObject object) throws JSONException {
        Number = object.optString("number");
        Descript = object.optString("descript");
        Price = object.optString("price");
        Tag = object.optString("tag");
        Pid = object.optString("pid");
    }
}
