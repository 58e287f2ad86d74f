/*
 * Holds server-driven settings in static fields that the whole process shares. sync first applies
 * the JSON cached under "config" so the values can be used at once, then requests fresh config,
 * caches it and applies it again. update is the one place that writes these fields, and it also
 * flags the effect resource for reload when its URL changes. Application.instance must be set
 * before sharedPreferences is called.
 */
package com.misanix.weipaipro.Model.Entities;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.Model.api.AppDataRepository;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide settings from the server. They live in static fields and are cached as JSON in the
 * "MisanixConfig" preferences.
 */
public class Config {
    /**
     * The default of 10 holds until the first update, and update sets it back to 10 when the key
     * is absent.
     */
    public static int payCommentPrice = 10;
    public static String redPacketUrl = "";
    public static int defaultChannelIndex;
    public static List<ChannelType> channelTypes;

    public static SharedPreferences sharedPreferences() {
        return Application.instance.getApplicationContext().getSharedPreferences("MisanixConfig", Context.MODE_PRIVATE);
    }

    /**
     * A malformed cache is logged and skipped. A failed remote load is ignored, which leaves the
     * cached or default values in place.
     */
    public static void sync(Context context) {
        SharedPreferences pref = sharedPreferences();
        String cache = pref.getString("config", null);
        if (!TextUtils.isEmpty(cache)) {
            try {
                Config.update(new JSONObject(cache), context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        AppDataRepository.loadConfig().subscribe((Object object) -> {
            JSONObject json = (JSONObject) object;
            // commit writes synchronously, so the cache is stored before the fields change.
            pref.edit().putString("config", json.toString()).commit();
            Config.update(json, context);
        }, throwable -> {
        });
    }

    private static void update(JSONObject json, Context context) {
        Config.payCommentPrice = json.optInt("paid_comment_price", 10);
        Config.redPacketUrl = json.optString("redPacketUrl", "");

        // The "reload" flag and "url" in this separate store mark the effect resource to be
        // fetched again. An unchanged URL leaves the flag as it was.
        SharedPreferences effectResourcePref = context.getSharedPreferences("effectResource", Context.MODE_PRIVATE);
        String localEffectURL = effectResourcePref.getString("url", "");
        String remoteEffectURL = json.optString("effectResource", "");
        if (!localEffectURL.equals(remoteEffectURL)) {
            SharedPreferences.Editor editor = effectResourcePref.edit();
            editor.putBoolean("reload", true);
            editor.putString("url", remoteEffectURL);
            editor.commit();
        }

        // The list is replaced rather than cleared, so anyone holding the previous list keeps it
        // unchanged.
        channelTypes = new ArrayList<>();
        JSONArray array = json.optJSONArray("channels");
        // Fewer than two channels, including none, falls back to the two built-in channels with
        // default index 1. In that case any "defaultChannelIndex" from the server is ignored.
        if (array == null || array.length() < 2) {
            Config.defaultChannelIndex = 1;
            channelTypes.add(new ChannelType("1", "直播", 3));
            channelTypes.add(new ChannelType("2", "热门", 2));
        } else {
            // With two or more channels, each entry is copied with empty-string or 0 fallbacks for
            // missing fields.
            Config.defaultChannelIndex = json.optInt("defaultChannelIndex", 1);
            for (int i = 0; i < array.length(); ++i) {
                JSONObject jsonObject = array.optJSONObject(i);
                ChannelType channelType = new ChannelType();
                channelType.id = jsonObject.optString("id", "");
                channelType.name = jsonObject.optString("name", "");
                channelType.uiType = jsonObject.optInt("uiType", 0);
                channelTypes.add(channelType);
            }
        }
    }
}
