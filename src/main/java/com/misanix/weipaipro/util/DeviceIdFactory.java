package com.misanix.weipaipro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A stable id for this installation: made once from the system's ANDROID_ID (a random UUID when
 * there is none) and kept in the "device_id" preferences.
 */
public class DeviceIdFactory {
    private static final String PREFS_NAME = "device_id";
    private static final String KEY_ID = "device_id";
    private final UUID id;

    public DeviceIdFactory(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_ID, null);
        if (stored != null) {
            id = UUID.fromString(stored);
        } else {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            id = TextUtils.isEmpty(androidId) ? UUID.randomUUID()
                    : UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
            prefs.edit().putString(KEY_ID, id.toString()).commit();
        }
    }

    public UUID getId() {
        return id;
    }
}
