/*
 * Handles broadcasts from a push service: incoming messages, results of commands sent to the
 * service, and notification clicks. Each branch logs under TAG and saves a one-line record through
 * LogStorage. Actions that match none of the three strings are ignored.
 */
package com.misanix.weipaipro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.misanix.weipaipro.util.LogStorage;

public class PushReceiver extends BroadcastReceiver {
	final static String TAG = "ixintui_demo";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The intent's action must not be null here, or equals throws NullPointerException.
		if (action.equals("com.ixintui.action.MESSAGE")) {
			String msg = intent.getStringExtra("com.ixintui.MESSAGE");
			// Either extra may be null, and string concatenation then writes the text null into
			// the log.
			String addition = intent.getStringExtra("com.ixintui.ADDITION");
			//处理收到的消息
			Log.d(TAG, "message received, msg is: " + msg + "extra: " + addition);
			updateLog(context, "message received, msg is: " + msg + "extra: " + addition, true);
		}
		else if (action.equals("com.ixintui.action.RESULT")) {
			//处理服务的返回结果
			String cmd = intent.getStringExtra("com.ixintui.COMMAND");
			// A missing code reads as 0, which is treated as success.
			int code = intent.getIntExtra("com.ixintui.CODE", 0);
			if (code != 0) {
				String error = intent.getStringExtra("com.ixintui.ERROR");
				Log.d(TAG, "command is: " + cmd + " result error: " + error);
			} else {
				Log.d(TAG, "command is: " + cmd + "result OK");
			}
			String addition = intent.getStringExtra("com.ixintui.ADDITION");
			if (addition != null) {
				Log.d(TAG, "result extra: " + addition);
			}
			// The error extra is read again for the stored record, so a success without one is
			// saved as error:null.
			String reason = intent.getStringExtra("com.ixintui.ERROR");
			updateLog(context, "result:command is: " + cmd + " result code: " + code
					+ " extra:" + addition + " error:" + reason, true);
		}
		else if (action.equals("com.ixintui.action.notification.CLICK")) {
			String message = intent.getStringExtra("com.ixintui.MESSAGE");
			Log.d(TAG, "notification click received, msg is: " + message);
			updateLog(context, "notification click received, msg is: " + message, false);
		}	
	}
	
	private void updateLog(Context context, String msg, boolean toMain) {
		LogStorage.save(context, msg);
	}
}
