// Stand-in for an app analytics wrapper under an invented name (analytics.Analytics): hands events
// on to the Umeng stand-in.
package analytics;

import android.content.Context;

public final class Analytics {
    private Analytics() {}

    public static void onEvent(Context context, String eventId) {
        com.umeng.analytics.MobclickAgent.onEvent(context, eventId);
    }
}
