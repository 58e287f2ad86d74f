/*
 * Reports a scroll view's vertical offset to one listener, both while it is touched and while it
 * keeps moving after the finger lifts. Each touch event reports the current offset. On release, a
 * handler message is posted after 5 ms and reposts itself as long as the offset has changed since
 * the last check. Reports therefore stop once one check sees the same offset as the one before it.
 * The handler and the touch path share lastScrollY.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MisaNixScrollView extends ScrollView {
    /**
     * Offset seen at the previous check; polling continues only while the current offset differs
     * from it.
     */
    private int lastScrollY;
    private Handler handler;
    private OnScrollListener onScrollListener;

    public MisaNixScrollView(Context context) {
        this(context,null);
    }

    public MisaNixScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MisaNixScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // keeps reporting the scroll position until scrolling settles
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int scrollY = MisaNixScrollView.this.getScrollY();
                if (lastScrollY != scrollY) {
                    lastScrollY = scrollY;
                    handler.sendMessageDelayed(handler.obtainMessage(), 5);
                }
                // Called even on the check that ends polling, so the settled offset is reported
                // once more.
                if (onScrollListener != null) {
                    onScrollListener.onScroll(scrollY);
                }

            }
        };
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onScrollListener != null) {
            // Setting lastScrollY here means the first poll after release only continues if the
            // view has moved past this reported offset.
            lastScrollY = getScrollY();
            onScrollListener.onScroll(lastScrollY);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP starts polling; moves during the touch are already reported
                // above.
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }


}
