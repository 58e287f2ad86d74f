/*
 * Parses a reply into four lists (VIP prices, star prices, banners and privileges), each from its
 * own array key. Parsing runs only after the base parse succeeds and the state is 1. VIP and star
 * prices share the VipStarInfo type, and every list is filled by the same loop, with one parsed
 * object per array element.
 */
package com.misanix.weipaipro.api.response.userPay;

import com.misanix.weipaipro.api.response.ListResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceResponse extends ListResponse {

    /**
     * The lists are built at construction rather than inside parse, so the getters return null
     * only if a setter was given null. A second parse on the same object appends to the existing
     * entries: two parses of a reply with two VIP prices leave four in vipPriceList.
     */
    private ArrayList<VipStarInfo> vipPriceList = new ArrayList<>();
    private ArrayList<VipStarInfo> starPriceList = new ArrayList<>();
    private ArrayList<VipBannerInfo> bannerList = new ArrayList<>();
    private ArrayList<VipPrivilegeInfo> privilegeList = new ArrayList<>();

    @Override
    public boolean parse(JSONObject object) {
        if (!super.parse(object) || this.getState() != 1) {
            return false;
        }

        try{
            
            // optJSONArray returns null for an absent or non-array key, so that list is skipped
            // and left as it was.
            JSONArray array1 = object.optJSONArray("vip_price");
            if (array1 != null) {
                for (int i = 0; i < array1.length(); i++) {
                    JSONObject vipPrice = array1.getJSONObject(i);
                    VipStarInfo vip_price = new VipStarInfo();
                    vip_price.parse(vipPrice);
                    vipPriceList.add(vip_price);
                }
            }
            JSONArray array2 = object.optJSONArray("star_price");
            if (array2 != null) {
                for (int i = 0; i < array2.length(); i++) {
                    JSONObject starPrice = array2.getJSONObject(i);
                    VipStarInfo star_price = new VipStarInfo();
                    star_price.parse(starPrice);
                    starPriceList.add(star_price);
                }
            }
            JSONArray array3 = object.optJSONArray("vip_banner");
            if (array3 != null) {
                for (int i = 0; i < array3.length(); i++) {
                    JSONObject vipBanner = array3.getJSONObject(i);
                    VipBannerInfo banner = new VipBannerInfo();
                    banner.parse(vipBanner);
                    bannerList.add(banner);
                }
            }
            JSONArray array4 = object.optJSONArray("vip_privilegelist");
            if (array4 != null) {
                for (int i = 0; i < array4.length(); i++) {
                    JSONObject vipPrivilege = array4.getJSONObject(i);
                    VipPrivilegeInfo privilege = new VipPrivilegeInfo();
                    privilege.parse(vipPrivilege);
                    privilegeList.add(privilege);
                }
            }
        }catch (JSONException e){
            // Unlike TopTuHaoListResponse and UsersDiaryResponse, a bad element here only prints
            // the stack trace and returns false, without calling jsonError. Entries added before
            // it stay in the lists.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public ArrayList<VipStarInfo> getvipPriceList() {
        return vipPriceList;
    }

    public void setvipPriceList(ArrayList<VipStarInfo> vipPriceList) {
        this.vipPriceList = vipPriceList;
    }
    public ArrayList<VipStarInfo> getstarPriceList() {
        return starPriceList;
    }

    public void setstarPriceList(ArrayList<VipStarInfo> starPriceList) {
        this.starPriceList = starPriceList;
    }

    public ArrayList<VipBannerInfo> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<VipBannerInfo> bannerList) {
        this.bannerList = bannerList;
    }
    public ArrayList<VipPrivilegeInfo> getprivilegeList() {
        return privilegeList;
    }

    public void setPrivilegeList(ArrayList<VipPrivilegeInfo> privilegeList) {
        this.privilegeList = privilegeList;
    }


}
