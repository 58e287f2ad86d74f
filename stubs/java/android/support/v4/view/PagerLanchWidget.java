// Stand-in for a third-party page indicator placed in android.support.v4.view: a row of dots, one per
// page of the ViewPager it follows, the current one opaque.
package android.support.v4.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one dot per page of the followed ViewPager, the current page's dot opaque, and repaints
 * whenever a page is selected.
 */
public class PagerLanchWidget extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public PagerLanchWidget(Context context) {
        this(context, null);
    }

    public PagerLanchWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || pager.getAdapter() == null) return;
        int count = pager.getAdapter().getCount();
        float radius = getHeight() / 4f, step = radius * 4f;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++, x += step) {
            paint.setAlpha(i == pager.getCurrentItem() ? 255 : 100);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
