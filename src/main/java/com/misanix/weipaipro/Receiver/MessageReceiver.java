/*
 * Handles Mi push callbacks. A clicked notification opens MainActivity and hands the message on
 * through the event bus. A successful registration passes the push id to UserApi.registerPushId
 * and logs the outcome. Pass-through messages are ignored, and command results are only logged.
 */
package com.misanix.weipaipro.Receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.h.a.a.a.e_2;
import com.misanix.weipaipro.MainActivity;
import com.misanix.weipaipro.Model.api.UserApi;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MessageReceiver extends PushMessageReceiver {

    private static final String TAG = "MessageReceiver";

    @Override public void onReceivePassThroughMessage(Context context, MiPushMessage message) {

    }

    @Override public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Intent intent = new Intent(context, MainActivity.class);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // Posted sticky so that a subscriber which registers after MainActivity starts still
        // receives the message.
        EventBus.getDefault().postSticky(message);
    }

    @Override public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG, message.toString());
    }

    @Override public void onReceiveRegisterResult(Context context, MiPushCommandMessage result) {
        String cmd = result.getCommand();
        List<String> args = result.getCommandArguments();
        // The id is the first command argument; with no arguments it stays null, and the checks
        // below then return before any upload.
        String registId = args != null && args.size() > 0 ? args.get(0) : null;

        if (!"register".equals(cmd)) {
            return;
        }
        if (e_2.a(registId)) {
            return;
        }
        if (result.getResultCode() != 0) return;

        UserApi.registerPushId(registId).subscribe(
            object -> Log.v(TAG, "上传小米推送id成功"),
            error -> Log.e(TAG, error.getMessage())
        );
    }
}
