// Stand-in for the XListView sample's me.maxwin.view.XListView (not served): a ListView with a pull-down
// header that asks the listener to refresh and a footer that asks it to load more (tapped, or reached by
// scrolling to the end); stopRefresh / stopLoadMore end them. addBanner puts a banner above the items.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The header and footer are bare TextViews that carry status text, unlike the library's header
     * and footer views with an arrow, a progress spinner and a last-refresh time.
     */
    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    private OnScrollListener scrollListener;
    private boolean pullRefreshEnabled = true, pullLoadEnabled, refreshing, loading;
    private String refreshTime;
    private float lastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        footer.setOnClickListener(v -> startLoadMore());
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (pullLoadEnabled && getFooterViewsCount() == 0) addFooterView(footer);
        super.setAdapter(adapter);
    }

    public void addBanner(View banner) {
        addHeaderView(banner);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!enable) showHeader(0, null);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (enable) {
            if (getFooterViewsCount() == 0) addFooterView(footer);
            footer.setText("More");
            footer.setVisibility(VISIBLE);
        } else if (getFooterViewsCount() > 0) {
            removeFooterView(footer);
        }
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
        showHeader(0, null);
    }

    /** Shows the header refreshing and asks the listener to refresh, as a completed pull does. */
    public void pullRefreshing() {
        if (!pullRefreshEnabled || refreshing) return;
        refreshing = true;
        showHeader(threshold(), "Refreshing...");
        if (listener != null) listener.onRefresh();
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("More");
    }

    /**
     * Height changes take effect at once here, whereas the library scrolls the header back with an
     * animation.
     */
    private void showHeader(int height, CharSequence text) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = height;
        header.setLayoutParams(params);
        header.setText(text == null ? "" : refreshTime == null ? text : text + "\n" + refreshTime);
    }

    /**
     * The release point is a fixed 60dp here; the library uses the header's measured height.
     */
    private int threshold() {
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void startLoadMore() {
        if (!pullLoadEnabled || loading || listener == null) return;
        loading = true;
        footer.setText("Loading...");
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lastY == -1) lastY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - lastY;
                lastY = event.getRawY();
                int height = header.getLayoutParams().height;
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (dy > 0 || height > 0)) {
                    int next = Math.max(0, height + (int) (dy / 1.8f));
                    showHeader(next, next >= threshold() ? "Release to refresh" : "Pull to refresh");
                    setSelection(0);
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (pullRefreshEnabled && !refreshing && header.getLayoutParams().height >= threshold()) {
                    refreshing = true;
                    showHeader(threshold(), "Refreshing...");
                    if (listener != null) listener.onRefresh();
                } else if (!refreshing) {
                    showHeader(0, null);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Here, reaching the last row when scrolling stops loads more. The library instead loads
        // more when the list is pulled up past its end and released.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1 && getFooterViewsCount() > 0) {
            startLoadMore();
        }
        if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
