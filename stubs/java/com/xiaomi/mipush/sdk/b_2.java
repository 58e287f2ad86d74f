// Stand-in for Xiaomi MiPush's shrunken client class (com.xiaomi.mipush.sdk.b_2 = MiPushClient).
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class b_2 {
    /** registerPush */
    public static void a(Context context, String appId, String appKey) {
        MiPushClient.registerPush(context, appId, appKey);
    }
}
