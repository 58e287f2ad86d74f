// Stand-in for ShareSDK (cn.sharesdk): no sign-in service and no network; answers on the main looper.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/** A screen without an Activity of its own; this stand-in has none to show. */
public class FakeActivity {
    protected FakeActivity resultReceiver;

    public void onResult(HashMap<String, Object> data) {
    }

    public void showForResult(Context context, Intent intent, FakeActivity receiver) {
        resultReceiver = receiver;
    }
}
