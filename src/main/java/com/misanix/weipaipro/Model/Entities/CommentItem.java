/*
 * Turns the "contentList" array of a JSON payload into CommentItem pieces, one per element and in
 * order. These are the image and coloured-text segments that LiveComment renders.
 */
package com.misanix.weipaipro.Model.Entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentItem {
    public int type = 0;
    public String message = "";
    public String fontColor = "";

    /**
     * A null json, a missing array or an empty array each give an empty list, not null. Missing
     * keys fall back to type 0, an empty message and an empty colour.
     */
    public static List<CommentItem> parse(JSONObject json) {
        List<CommentItem> commentItemList = new ArrayList<>();
        if (json != null) {
            JSONArray array = json.optJSONArray("contentList");
            if (array != null && array.length() >0) {
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject object = array.optJSONObject(i);
                    CommentItem item = new CommentItem();
                    item.type = object.optInt("type", 0);
                    item.message = object.optString("message", "");
                    item.fontColor = object.optString("fontColor", "");
                    commentItemList.add(item);
                }
            }
        }
        return commentItemList;
    }
}
