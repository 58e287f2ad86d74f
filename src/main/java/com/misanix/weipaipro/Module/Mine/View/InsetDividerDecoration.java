/*
 * Draws a thin divider under each visible RecyclerView item and reserves matching space below it.
 * The constructors fix the divider's thickness and side insets once, converting dp values to
 * pixels through ScreenUtils.dp2px. onDraw and getItemOffsets both read the same dividerHeight, so
 * the space reserved and the rule drawn are always the same height.
 */
package com.misanix.weipaipro.Module.Mine.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.misanix.weipaipro.util.ScreenUtils;

public class InsetDividerDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight = 0;
    private int leftInset = 0;
    private int rightInset = 0;
    private Paint paint;

    public InsetDividerDecoration(Context context) {
        this(context, 0);
    }

    public InsetDividerDecoration(Context context, int leftInset) {
        this.dividerHeight = ScreenUtils.dp2px(context, 0.5f);
        this.leftInset = ScreenUtils.dp2px(context, leftInset);
        this.paint = new Paint();
        this.paint.setColor(Color.parseColor("#D9D9D9"));
    }

    public InsetDividerDecoration(Context context, int leftInset, int rightInset) {
        // Chains to the two-argument constructor first, so height, left inset and paint are set
        // before the right inset is converted; the other constructors leave rightInset at 0.
        this(context, leftInset);
        this.rightInset = ScreenUtils.dp2px(context, rightInset);
    }

    // Draws a thin line under each child, inset from the left and right edges.
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft() + this.leftInset;
        int parentRight = parent.getWidth() - parent.getPaddingRight();
        int inset = this.rightInset;
        // Example: parent width 1080 px, no padding, insets of 48 and 32 px. The rule runs from
        // x=48 to x=1048 and starts at each child's bottom edge.
        int constraintRight = parentRight - inset;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int constraintTop = child.getBottom();
            int constraintBottom = child.getBottom() + this.dividerHeight;
            c.drawRect(left, constraintTop, constraintRight, constraintBottom, this.paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Pushing the next item down by dividerHeight leaves the gap that onDraw fills; without
        // it, the rule, drawn before the children, would be covered by the next item.
        outRect.bottom = this.dividerHeight;
    }
}
