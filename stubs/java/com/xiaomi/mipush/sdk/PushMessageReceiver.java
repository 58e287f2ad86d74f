// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk): registration and messages stay on this device, delivered by broadcast to the app receiver.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Turns the stand-in's broadcasts into the callbacks the app overrides. */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    static final String EXTRA_TYPE = "mipush_type";
    static final String EXTRA_PAYLOAD = "mipush_payload";
    static final int TYPE_COMMAND = 0, TYPE_PASS_THROUGH = 1, TYPE_ARRIVED = 2, TYPE_CLICKED = 3;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only MiPushClient's broadcasts from this stub are read, through its own type and payload
        // extras; the real receiver decodes the intents sent by the SDK's service instead.
        Object payload = intent.getSerializableExtra(EXTRA_PAYLOAD);
        int type = intent.getIntExtra(EXTRA_TYPE, -1);
        if (payload instanceof MiPushCommandMessage) {
            MiPushCommandMessage cmd = (MiPushCommandMessage) payload;
            if (MiPushClient.COMMAND_REGISTER.equals(cmd.getCommand())) onReceiveRegisterResult(context, cmd);
            onCommandResult(context, cmd);
        } else if (payload instanceof MiPushMessage) {
            MiPushMessage msg = (MiPushMessage) payload;
            if (type == TYPE_PASS_THROUGH) onReceivePassThroughMessage(context, msg);
            else if (type == TYPE_ARRIVED) onNotificationMessageArrived(context, msg);
            else if (type == TYPE_CLICKED) onNotificationMessageClicked(context, msg);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
