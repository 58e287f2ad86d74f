/*
 * Reads a gift catalogue grouped into classes, where each element of "gift_list" carries a class
 * title and a "gifts" array. parse fills titles and giftLists in step, so index j of both refers
 * to the same class, and length records how many classes the reply held. The constructor creates
 * both lists and parse only appends to them, so calling parse twice on one object adds to the
 * earlier results.
 */
package com.misanix.weipaipro.api.response.giftList;

import com.misanix.weipaipro.api.response.ListResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftListResponse extends ListResponse {


    /**
     * One inner list per class, in reply order, parallel to titles.
     */
    private ArrayList<ArrayList<GiftInfo>> giftLists;
    /**
     * Overwritten for each class, so after parse it holds the last class title read.
     */
    private String clazz;
    private ArrayList<String> titles;
    private int version;
    private int length;

    public GiftListResponse() {
        giftLists = new ArrayList<ArrayList<GiftInfo>>();
        titles = new ArrayList<String>();
    }

    public ArrayList<ArrayList<GiftInfo>> getGiftLists() {
        return giftLists;
    }

    public void setGiftLists(ArrayList<ArrayList<GiftInfo>> giftLists) {
        this.giftLists = giftLists;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public ArrayList<String> getTitles() {
        return this.titles;
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getLength() {
        return this.length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    @Override
    public boolean parse(JSONObject json) {

        if (!super.parse(json) || getState() != 1) {
            return false;
        }

        try {
            this.version = json.optInt("version");
            JSONArray giftClass = json.optJSONArray("gift_list");
            // Set before the loop; with no "gift_list" array, length is 0 and both lists stay as
            // they were.
            setLength(giftClass != null ? giftClass.length() : 0);

            if (giftClass != null) {
                for (int j = 0; j < giftClass.length(); j++) {
                    JSONObject clazz = giftClass.getJSONObject(j);
                    this.clazz = clazz.optString("class");
                    titles.add(this.clazz);
                    JSONArray gift = clazz.optJSONArray("gifts");
                    ArrayList<GiftInfo> giftList = new ArrayList<GiftInfo>();
                    if (gift != null) {
                        for (int i = 0; i < gift.length(); i++) {
                            JSONObject giftObject = gift.getJSONObject(i);
                            GiftInfo giftInfo = new GiftInfo();
                            giftInfo.parse(giftObject);
                            giftList.add(giftInfo);
                        }
                    }
                    // A copy is stored, so clearing giftList on the next line does not empty the
                    // stored entry; a class without a "gifts" array still adds an empty list,
                    // keeping titles and giftLists the same size. Two classes with 3 and 0 gifts
                    // give length 2, two titles, and inner lists of sizes 3 and 0.
                    giftLists.add(new ArrayList<GiftInfo>(giftList));
                    giftList.removeAll(giftList);
                }

            }
        } catch (JSONException e) {
            // A failure partway leaves the lists holding the classes read so far.
            jsonError();
            return false;
        }

        return true;
    }

}
