/*
 * Holds one live-forecast entry about a user. It is filled either by Gson through the
 * SerializedName keys or by createWithJSONArray from an org.json array that uses the same keys.
 */
package com.misanix.weipaipro.Model.Entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForecastEntry {

    @SerializedName("user_id")
    public String user_id;

    @SerializedName("user_avatar")
    public String avatar;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("fans_num")
    public int fans_num;

    /**
     * The JSON key follow_status is read into followed, and user_avatar into avatar.
     */
    @SerializedName("follow_status")
    public boolean followed;

    @SerializedName("type")
    public String type;

    @SerializedName("view_num")
    public int view_num;

    @SerializedName("start_at")
    public String start_at;

    /**
     * Returns an empty list for null input and skips elements that are not JSON objects. Missing
     * fields get an empty string, 0 or false. For example, an array holding an object, a null and
     * a number yields one entry.
     */
    public static List<ForecastEntry> createWithJSONArray(JSONArray json) {
        List<ForecastEntry> list = new ArrayList<>();
        if (json != null) {
            for (int i = 0; i < json.length(); i ++) {
                JSONObject entryJson = json.optJSONObject(i);
                if (entryJson != null) {
                    ForecastEntry media = new ForecastEntry();
                    media.user_id = entryJson.optString("user_id", "");
                    media.avatar = entryJson.optString("user_avatar", "");
                    media.nickname = entryJson.optString("nickname", "");
                    media.fans_num = entryJson.optInt("fans_num", 0);
                    media.followed = entryJson.optBoolean("follow_status", false);
                    media.type = entryJson.optString("type", "");
                    media.view_num = entryJson.optInt("view_num", 0);
                    media.start_at = entryJson.optString("start_at", "");
                    list.add(media);
                }
            }
        }
        return list;
    }

}
