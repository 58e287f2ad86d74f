/*
 * A GroupListView that paints its own dividers from a drawable on top of the rows after normal
 * drawing. setMenuDivider sets the list's divider height to the drawable's intrinsic height, or 0
 * when it is null, as init leaves it. dispatchDraw then draws a strip above and below each group
 * row and above each other row, plus an optional strip at the bottom of the last row. Header and
 * footer dividers are switched off in init.
 */
package com.misanix.weipaipro.widget.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.misanix.weipaipro.util.DeviceUtil;

public class MenuListView extends GroupListView {
    private Drawable mDivider;
    private int mChildLeft = 0;
    private boolean mbDrawGroup = true;
    private boolean mbDrawChild = true;
    private boolean mDrawLastDividerLine = true;

    public MenuListView(Context context) {
        super(context);
        init();
    }

    public MenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    /**
     * 设置是否显示分割线
     * @param mDrawLastDividerLine　true表示显示分割线
     */
    public void setmDrawLastDividerLine(boolean mDrawLastDividerLine) {
        this.mDrawLastDividerLine = mDrawLastDividerLine;
    }

    public void setMenuDivider(Drawable divider) {
        mDivider = divider;
        if (mDivider != null) {
            setDividerHeight(mDivider.getIntrinsicHeight());
        } else {
            setDividerHeight(0);
        }
    }

    public void setChildLeft(int left) {
        mChildLeft = left;
    }

    private void init() {
        setFooterDividersEnabled(false);
        setHeaderDividersEnabled(false);
        setMenuDivider(null);
        setChildLeft(DeviceUtil.dip2px(getContext(), 10.0F));
    }

    public void setGroupDividerEnable(boolean enable) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        // Without visible children or a divider drawable, nothing is added to the normal drawing.
        if (count == 0 || mDivider == null) {
            return;
        }

        if (mbDrawChild || mbDrawGroup) {

            int fisrtIndex = getFirstVisiblePosition();
            int i = 0;
            // Flat adapter index of child i. For example, child 2 with first visible position 15
            // is position 17.
            int adapterIndex = i + fisrtIndex;
            int type = PACKED_POSITION_TYPE_NULL;
            for (; i < count; i++) {
                adapterIndex = i + fisrtIndex;
                type = getPackedPositionType(getExpandableListPosition(adapterIndex));
                View view = getChildAt(i);
                int l = getPaddingLeft();
                if (type == PACKED_POSITION_TYPE_GROUP) {
                    // A strip of divider height ending at the group row's top, then one starting
                    // at its bottom, both from the left padding to the row's right edge.
                    mDivider.setBounds(l, view.getTop() - getDividerHeight(), view.getRight(), view.getTop());
                    mDivider.draw(canvas);
                    mDivider.setBounds(l, view.getBottom(), view.getRight(), view.getBottom() + getDividerHeight());
                    mDivider.draw(canvas);
                    // the group's bottom divider already covers the next row's top edge
                    i++;
                } else if (mbDrawChild) {
                    mDivider.setBounds(l, view.getTop() - getDividerHeight(), view.getRight(), view.getTop());
                    mDivider.draw(canvas);
                }
            }
            // Only when the adapter's last row is on screen, for example 20 rows with last visible
            // 19, is a strip drawn inside the bottom of the last child, starting at x 0.
            if (mDrawLastDividerLine && getCount() - 1 == getLastVisiblePosition()) {
                View view = getChildAt(getChildCount() - 1);
                mDivider.setBounds(0, view.getBottom() - getDividerHeight(), view.getRight(), view.getBottom());
                mDivider.draw(canvas);
            }
        }
    }
}
