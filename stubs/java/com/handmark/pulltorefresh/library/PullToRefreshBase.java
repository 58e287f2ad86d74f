// Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library, not
// served): wraps a refreshable view between a header and a footer text. Pulling down at the start (or
// up at the end), as the Mode allows, shows the pull / release text; released far enough, it shows the
// refreshing text and calls the listener until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum AnimationStyle { ROTATE, FLIP }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final Loading header;
    private final Loading footer;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> refreshListener;
    private OnRefreshListener2<T> refreshListener2;
    private boolean refreshing;
    private float downY;
    private Loading pulling;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new Loading(context);
        footer = new Loading(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header.view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer.view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context);
        this.mode = mode;
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        // The animation style is dropped here; the library uses it to choose a rotating or
        // flipping loading indicator, while this stub shows text only.
        this(context, mode);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first item at the top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last item at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
        refreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener2 = listener;
        refreshListener = null;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setRefreshing() {
        startRefresh(mode.permitsPullFromStart() || !mode.permitsPullFromEnd() ? header : footer);
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.hide();
        footer.hide();
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return new ILoadingLayout() {
            @Override public void setLastUpdatedLabel(CharSequence label) { each(l -> l.lastUpdated = label); }
            @Override public void setPullLabel(CharSequence label) { each(l -> l.pull = label); }
            @Override public void setRefreshingLabel(CharSequence label) { each(l -> l.refreshingText = label); }
            @Override public void setReleaseLabel(CharSequence label) { each(l -> l.release = label); }

            private void each(java.util.function.Consumer<Loading> change) {
                if (includeStart) change.accept(header);
                if (includeEnd) change.accept(footer);
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing || mode == Mode.DISABLED || mode == Mode.MANUAL_REFRESH_ONLY) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = null;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // Only vertical travel counts here; the library also requires the vertical move to
                // exceed the horizontal one before it takes over the gesture.
                if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) pulling = header;
                else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) pulling = footer;
                return pulling != null;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pulling == null) return super.onTouchEvent(event);
        float distance = Math.abs(event.getY() - downY) / 2;
        int threshold = pulling.threshold();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pulling.show(distance >= threshold ? pulling.release : pulling.pull, (int) distance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Loading released = pulling;
                pulling = null;
                // A release past the threshold starts refreshing even when no listener is set, and
                // the view stays refreshing until onRefreshComplete; the library enters refreshing
                // only when a listener is set.
                if (distance >= threshold && event.getActionMasked() == MotionEvent.ACTION_UP) startRefresh(released);
                else released.hide();
                return true;
            default:
                return true;
        }
    }

    private void startRefresh(Loading which) {
        refreshing = true;
        which.show(which.refreshingText, which.threshold());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else if (refreshListener2 != null) {
            if (which == header) refreshListener2.onPullDownToRefresh(this);
            else refreshListener2.onPullUpToRefresh(this);
        }
    }

    private static final class Loading {
        final TextView view;
        /**
         * The default texts are fixed English strings, not the library's localized string
         * resources.
         */
        CharSequence pull = "Pull to refresh", release = "Release to refresh", refreshingText = "Loading...", lastUpdated;

        Loading(Context context) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
        }

        int threshold() {
            // The release point is a fixed 60 dp; the library uses the measured size of its
            // loading layout instead.
            return (int) (60 * view.getResources().getDisplayMetrics().density);
        }

        void show(CharSequence text, int height) {
            view.setText(lastUpdated == null ? text : text + "\n" + lastUpdated);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = height;
            view.setLayoutParams(params);
        }

        void hide() {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = 0;
            view.setLayoutParams(params);
        }
    }
}
