// Stand-in for a third-party looping ViewPager placed in android.support.v4.view: a ViewPager whose
// last page scrolls on to the first and the first back to the last (it moves to the other end when
// a swipe would pass the edge).
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager {
    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            private float lastOffset;
            private int lastPosition;

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                lastPosition = position;
                lastOffset = offset;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                PagerAdapter adapter = getAdapter();
                if (state != SCROLL_STATE_IDLE || adapter == null || adapter.getCount() < 2 || lastOffset != 0f) return;
                // an over-scroll at an edge (no page change) wraps round
                if (lastPosition == getCurrentItem() && wrapPending) {
                    setCurrentItem(getCurrentItem() == 0 ? adapter.getCount() - 1 : 0, false);
                }
                wrapPending = false;
            }
        });
    }

    private boolean wrapPending;

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        if (ev.getActionMasked() == android.view.MotionEvent.ACTION_MOVE && getAdapter() != null) {
            int last = getAdapter().getCount() - 1;
            wrapPending = (getCurrentItem() == 0 || getCurrentItem() == last);
        }
        return super.onTouchEvent(ev);
    }
}
