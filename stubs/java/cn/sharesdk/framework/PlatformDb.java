// Stand-in for ShareSDK (cn.sharesdk): no sign-in service and no network; answers on the main looper.
package cn.sharesdk.framework;

import android.content.SharedPreferences;

/** The signed-in account of one platform, kept in SharedPreferences (in memory without a Context). */
public class PlatformDb {
    private final String platformName;
    private final java.util.Map<String, String> memory = new java.util.HashMap<>();

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    private SharedPreferences prefs() {
        return ShareSDK.context == null ? null
                : ShareSDK.context.getSharedPreferences("sharesdk_standin_" + platformName, 0);
    }

    public String get(String key) {
        SharedPreferences p = prefs();
        return p != null ? p.getString(key, null) : memory.get(key);
    }

    public void put(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putString(key, value).apply();
        else memory.put(key, value);
    }

    public String getPlatformNname() { return platformName; }
    public String getToken() { return get("token"); }
    public String getUserId() { return get("userID"); }
    public String getUserName() { return get("nickname"); }
    public String getUserIcon() { return get("icon"); }
    public String getUserGender() { return get("gender"); }
    /**
     * Only the token and the user id count here, whereas ShareSDK's isValid also treats an expired
     * token as invalid.
     */
    public boolean isValid() { return getToken() != null && getUserId() != null; }

    public void removeAccount() {
        SharedPreferences p = prefs();
        if (p != null) p.edit().clear().apply();
        memory.clear();
    }
}
