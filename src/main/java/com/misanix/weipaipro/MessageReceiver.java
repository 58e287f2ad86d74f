/*
 * Receives Xiaomi push callbacks. A successful register command uploads the push id through
 * ApiClient. Pass-through messages and clicked notifications both go through handleMessage, which
 * turns gift and new_video pushes into Handler messages for the main activity. Command results are
 * only logged.
 */
package com.misanix.weipaipro;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.misanix.weipaipro.Model.ApiClient;
import com.misanix.weipaipro.Model.Entities.Responses.BaseResponse;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

public class MessageReceiver extends PushMessageReceiver {

    private static final String TAG = "MessageReceiver";

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument is the id to upload. It is null when the argument list is
        // null or empty.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);

        if ("register".equals(command)) {
            if (com.d.a.a.a.e_2.a(cmdArg1)) return;
            // The upload starts only when the register command reported result code 0. Both static
            // handlers below are handed to the returned call.
            if (message.getResultCode() == 0) {
                ApiClient.instance.service().uploadMiPushId(cmdArg1).a(
                        MessageReceiver::onRegisterSuccess,
                        MessageReceiver::onRegisterFailure
                );
            }
        }
    }

    private static void onRegisterSuccess(BaseResponse response) {
        Log.v(TAG, "\u4e0a\u4f20\u5c0f\u7c73\u63a8\u9001id\u6210\u529f");
    }

    private static void onRegisterFailure(Throwable t) {
        // String.valueOf turns a null message into the text "null", so Log.e never receives a null
        // string.
        Log.e(TAG, String.valueOf(t.getMessage()));
    }

    private void handleMessage(MiPushMessage message) {
        // When no main activity is set, messages are dropped, not queued.
        if (Application.instance.mainActivity != null) {
            Handler handler = Application.instance.mainActivity.handler;
            Message msg = handler.obtainMessage();
            Map<String, String> extra = message.getExtra();
            // Any type other than gift or new_video is ignored, and the obtained Message is never
            // sent.
            String type = extra.get("type");
            if ("gift".equals(type)) {
                msg.what = 100;
                Bundle bundle = new Bundle();
                bundle.putString("message", message.getContent());
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
            else if ("new_video".equals(type)) {
                String vid = extra.get("vid");
                // The vid is copied from the extras as is, so it is null when the push carries no
                // vid.
                msg.what = 101;
                Bundle bundle = new Bundle();
                bundle.putString("message", message.getContent());
                bundle.putString("vid", vid);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        handleMessage(message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        handleMessage(message);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // Every command result, including register, lands here and is only logged.
        Log.v(TAG, message.toString());
    }
}
