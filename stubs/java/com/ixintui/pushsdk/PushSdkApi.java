// Stand-in for the ixintui push SDK (com.ixintui.pushsdk.PushSdkApi): no push service; settings kept in SharedPreferences, results broadcast to the app.
package com.ixintui.pushsdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.TreeSet;
import java.util.UUID;

public class PushSdkApi {
    public static final String ACTION_MESSAGE = "com.ixintui.action.MESSAGE";
    public static final String ACTION_RESULT = "com.ixintui.action.RESULT";

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("ixintui_standin", 0);
    }

    private static void result(Context c, String cmd, int code, String addition, String error) {
        Intent i = new Intent(ACTION_RESULT).setPackage(c.getPackageName());
        i.putExtra("com.ixintui.COMMAND", cmd);
        i.putExtra("com.ixintui.CODE", code);
        if (addition != null) i.putExtra("com.ixintui.ADDITION", addition);
        if (error != null) i.putExtra("com.ixintui.ERROR", error);
        c.sendBroadcast(i);
    }

    private static TreeSet<Short> tags(Context c) {
        TreeSet<Short> set = new TreeSet<>();
        for (String s : prefs(c).getString("tags", "").split(",")) if (!s.isEmpty()) set.add(Short.valueOf(s));
        return set;
    }

    private static String saveTags(Context c, TreeSet<Short> set) {
        StringBuilder b = new StringBuilder();
        for (Short s : set) b.append(b.length() > 0 ? "," : "").append(s);
        prefs(c).edit().putString("tags", b.toString()).apply();
        return b.toString();
    }

    /** Registers once per install under a token made here, reported as the result's addition. */
    public static void register(Context c, int appKey, String channel, String version) {
        String token = prefs(c).getString("token", null);
        if (token == null) prefs(c).edit().putString("token", token = UUID.randomUUID().toString()).apply();
        result(c, "register", 0, token, null);
    }

    public static void configure(Context c, String json) {
        prefs(c).edit().putString("config", json).apply();
        result(c, "configure", 0, null, null);
    }

    public static void addTags(Context c, ArrayList<Short> list) {
        TreeSet<Short> set = tags(c);
        set.addAll(list);
        result(c, "addTags", 0, saveTags(c, set), null);
    }

    public static void deleteTags(Context c, ArrayList<Short> list) {
        TreeSet<Short> set = tags(c);
        set.removeAll(list);
        result(c, "deleteTags", 0, saveTags(c, set), null);
    }

    public static void listTags(Context c) {
        result(c, "listTags", 0, saveTags(c, tags(c)), null);
    }

    public static void bindAlias(Context c, String alias) {
        prefs(c).edit().putString("alias", alias).apply();
        result(c, "bindAlias", 0, alias, null);
    }

    public static void unbindAlias(Context c, String alias) {
        boolean bound = alias != null && alias.equals(prefs(c).getString("alias", null));
        if (bound) prefs(c).edit().remove("alias").apply();
        result(c, "unbindAlias", bound ? 0 : 1, alias, bound ? null : "alias not bound");
    }

    public static void suspendPush(Context c) {
        prefs(c).edit().putBoolean("suspended", true).apply();
        result(c, "suspendPush", 0, null, null);
    }

    public static void resumePush(Context c) {
        prefs(c).edit().putBoolean("suspended", false).apply();
        result(c, "resumePush", 0, null, null);
    }

    public static void isSuspended(Context c) {
        result(c, "isSuspended", 0, String.valueOf(prefs(c).getBoolean("suspended", false)), null);
    }

    public static void enableStat(Context c, boolean enable) {
        prefs(c).edit().putBoolean("stat", enable).apply();
        result(c, "enableStat", 0, null, null);
    }

    public static String getSdkIntegrationInfo(Context c) {
        return "{\"token\":\"" + prefs(c).getString("token", "") + "\",\"sdk\":\"standin\"}";
    }

    /** Entry for the back-end stand-in or a test: a message reaches the app unless push is suspended. */
    public static void deliverMessage(Context c, String message, String addition) {
        if (prefs(c).getBoolean("suspended", false)) return;
        c.sendBroadcast(new Intent(ACTION_MESSAGE).setPackage(c.getPackageName())
                .putExtra("com.ixintui.MESSAGE", message).putExtra("com.ixintui.ADDITION", addition));
    }
}
