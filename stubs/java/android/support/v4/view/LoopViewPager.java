// Stand-in for a third-party looping ViewPager placed in android.support.v4.view. Only the
// ViewPager itself is used by the code (a subclass measures its pages), so it pages like the
// support ViewPager and does not wrap round from the last page to the first.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager {
    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
