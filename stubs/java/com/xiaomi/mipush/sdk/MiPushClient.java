// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk): registration and messages stay on this device, delivered by broadcast to the app receiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_UNREGISTER = "unregister";

    private static void send(Context context, int type, Serializable payload) {
        Intent intent = new Intent(type == PushMessageReceiver.TYPE_ARRIVED
                ? PushMessageReceiver.ACTION_MESSAGE_ARRIVED : PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_TYPE, type);
        intent.putExtra(PushMessageReceiver.EXTRA_PAYLOAD, payload);
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush_standin", 0);
    }

    /** Makes (once per install) a registration id and hands it to the app's receiver. */
    public static void registerPush(Context context, String appId, String appKey) {
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            send(context, PushMessageReceiver.TYPE_COMMAND, new MiPushCommandMessage(COMMAND_REGISTER, null, 70000001, "invalid app id or key"));
            return;
        }
        SharedPreferences p = prefs(context);
        String regId = p.getString("regId", null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            p.edit().putString("regId", regId).apply();
        }
        send(context, PushMessageReceiver.TYPE_COMMAND, new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId), 0, null));
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().remove("regId").apply();
        send(context, PushMessageReceiver.TYPE_COMMAND, new MiPushCommandMessage(COMMAND_UNREGISTER, null, 0, null));
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("regId", null);
    }

    /** Entry for the back-end stand-in or a test: a pass-through message reaches the app's receiver. */
    public static void deliverPassThrough(Context context, MiPushMessage message) {
        message.setPassThrough(1);
        send(context, PushMessageReceiver.TYPE_PASS_THROUGH, message);
    }

    /** Entry for a test: the user taps the notification of this message. */
    public static void clickNotification(Context context, MiPushMessage message) {
        message.setNotified(true);
        send(context, PushMessageReceiver.TYPE_CLICKED, message);
    }
}
