/*
 * Sizes a looping view pager to its content instead of to the parent's height. The superclass
 * first measures the pager, which supplies its width. Each page child is then remeasured at that
 * width minus padding, with unbounded height. The pager's final size is the largest child width
 * and height plus padding.
 */
package com.misanix.weipaipro.widget.viewpager;

import android.content.Context;
import android.support.v4.view.LoopViewPager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WrapLooperPager extends LoopViewPager {

    public WrapLooperPager(Context context){
        super(context);
    }
    public WrapLooperPager(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Runs first so that getMeasuredWidth below holds the default-measured width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureHeight = 0;
        int measureWidth = 0;

        // The parent-measured width is 1080 and padding is 20 per side, so pages get exactly 1040.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // UNSPECIFIED lets each page report its natural height.
        int heightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED);
        // Find the largest child height and width
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            ViewPager.LayoutParams lp = (ViewPager.LayoutParams) view.getLayoutParams();

            if (!lp.isDecor) {
                view.measure(widthSpec, heightSpec);
                measureHeight = Math.max(measureHeight, view.getMeasuredHeight());
                measureWidth = Math.max(measureWidth, view.getMeasuredWidth());
            } else {
                // Decor views are squeezed to 0x0 and excluded from the size.
                measureChild(view, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            }
        }

        // A widest page of 1040 plus 20 and 20 of padding gives 1080.
        int widthSize =   measureWidth + getPaddingLeft() + getPaddingRight();
        int heigetSize =  measureHeight + getPaddingBottom() + getPaddingTop();

        // With no page children this is padding alone.
        setMeasuredDimension(widthSize,heigetSize);
    }
}
