// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): records nothing, sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum EScenarioType { E_UM_NORMAL, E_UM_GAME }

    public static class UMAnalyticsConfig {
        /**
         * Every argument is dropped here; in Umeng's SDK, the last flag turns on reporting of
         * uncaught exceptions.
         */
        public UMAnalyticsConfig(Context context, String appKey, String channel, EScenarioType type, boolean catchUncaughtExceptions) {
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void openActivityDurationTrack(boolean enable) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
