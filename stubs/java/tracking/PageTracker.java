// Stand-in for an app page-tracking wrapper under an invented name (tracking.PageTracker): hands on to
// the Umeng stand-in.
package tracking;

public final class PageTracker {
    private PageTracker() {}

    public static void onPageStart(String page) {
        com.umeng.analytics.MobclickAgent.onPageStart(page);
    }
}
