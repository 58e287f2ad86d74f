// Stand-in for an app analytics wrapper under an invented name (stats.Analytics): hands events on to
// the Umeng stand-in.
package stats;

import android.content.Context;

public final class Analytics {
    private Analytics() {}

    public static void onEvent(Context context, String eventId) {
        com.umeng.analytics.MobclickAgent.onEvent(context, eventId);
    }
}
