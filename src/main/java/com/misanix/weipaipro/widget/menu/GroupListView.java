/*
 * An ExpandableListView that keeps every group expanded and, when sticky mode is on, paints the
 * top group's header over the list after normal drawing. setAdapter registers an observer, so each
 * data change re-expands all groups, and group clicks are consumed so groups can't be collapsed by
 * tapping. dispatchDraw inspects the first visible row. Under a child row it draws a group view
 * that creatShadow built and measured, cached in mHeaderShadow for mHeaderGroup. Under a group row
 * it redraws that row pinned to the top padding.
 */
package com.misanix.weipaipro.widget.menu;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class GroupListView extends ExpandableListView {
    private ExpandableListAdapter mExpandableListAdapter = null;
    private DataSetObserver mDataSetObserver = new ExpandDataSetObserver();
    private View mHeaderShadow;
    /**
     * Group whose header is cached in mHeaderShadow; -1 until a child row first reaches the top.
     */
    private int mHeaderGroup = -1;
    private boolean mbStickHeader = false;

    public GroupListView(Context context) {
        this(context, null);
    }

    public GroupListView(Context context, AttributeSet attrs)
    {
        this(context,attrs,0);
    }
    public GroupListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Returning true marks group clicks as handled, so ExpandableListView never runs its
        // default expand/collapse toggle and groups stay open.
        setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
    }
    public void setGroupHeaderSticky(boolean sticky)
    {
        mbStickHeader = sticky;
    }
    public boolean isGroupHeaderSticky()
    {
        return mbStickHeader;
    }
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // The observer moves from the old adapter to the new one, so a replaced adapter no longer
        // triggers expandAll here.
        if (mExpandableListAdapter != null && mDataSetObserver != null) {
            mExpandableListAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mExpandableListAdapter = adapter;
        if (mExpandableListAdapter != null && mDataSetObserver != null) {
            mExpandableListAdapter.registerDataSetObserver(mDataSetObserver);
            // Expands the initial groups at once; later changes are handled by the observer.
            expandAll();
        }
    }

    /**
     * Calls expandGroup on each index from 0 to getGroupCount()-1; with no adapter it does
     * nothing.
     */
    public void expandAll() {
        if (mExpandableListAdapter != null) {
            int count = mExpandableListAdapter.getGroupCount();
            for (int i = 0; i < count; i++) {
                expandGroup(i);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With the list empty or sticky mode off, only the standard drawing from super remains.
        if(getCount()==0 || !mbStickHeader)
            return;
        int childFlPos = getFirstVisiblePosition();
        long packedPosition = getExpandableListPosition(childFlPos);
        int type = getPackedPositionType(packedPosition);
        if (type == PACKED_POSITION_TYPE_CHILD) {
            View childView = getChildAt(0);
            int grouppisition = getPackedPositionGroup(packedPosition);
            // The cached header is kept while the top row stays in its group. A group row at the
            // top resets it to null below, and a child of another group drops it here.
            if (mHeaderShadow == null || grouppisition != mHeaderGroup) {
                mHeaderShadow = null;
                mHeaderGroup = grouppisition;
                creatShadow(grouppisition);

            }
            int trans = 0;
            // If the next flat row is a group, the top row is the last child of its group, and the
            // header is shifted by that row's top. For example, a top of -20 lifts the header 20
            // px, so the coming group appears to push it out.
            if (getViewType(childFlPos + 1) == PACKED_POSITION_TYPE_GROUP) {
                trans = childView.getTop();
            }

            int pLeft = getListPaddingLeft();
            int pTop = getListPaddingTop();
            canvas.save();
            canvas.translate(pLeft, pTop + trans - getDividerHeight());
            drawChild(canvas, mHeaderShadow, getDrawingTime());
            canvas.restore();
        } else if (type == PACKED_POSITION_TYPE_GROUP) {
            View childView = getChildAt(0);
            // Dropping the cache makes the next frame with a child row on top rebuild the header
            // through creatShadow, even for the same group.
            mHeaderShadow = null;
            int trans = childView.getTop();
            int pLeft = 0;
            int pTop = getListPaddingTop();
            canvas.save();
            // drawChild paints the view at its own top, so translating by minus that top places
            // the group row at the top padding even when it is partly scrolled off.
            canvas.translate(pLeft, pTop - trans);
            drawChild(canvas, childView, getDrawingTime());
            canvas.restore();

        }

    }

    /**
     * Gets a fresh group view from the adapter. The convert view passed is null, because the
     * caller clears the cache first. It then measures the view to the list's content width
     * exactly, with a height from its layout params capped to the content height. Finally it lays
     * it out at the origin, so dispatchDraw only has to translate the canvas.
     */
    private void creatShadow(int groupposition) {
        mHeaderShadow = mExpandableListAdapter.getGroupView(groupposition, true, mHeaderShadow, this);
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderShadow.getLayoutParams();
        int heightMode;
        int maxHeight;
        int heightSize;
        // Without layout params, or with a wrap-content or match-parent height, the header may be
        // at most as tall as the list.
        if (lp == null || lp.height < 0) {
            heightMode = MeasureSpec.AT_MOST;
            heightSize = getHeight();
        } else {
            // A non-negative lp.height is a plain pixel count, so its mode bits read as
            // UNSPECIFIED and the next check turns that into EXACTLY. For example, 27 becomes
            // EXACTLY 27.
            heightMode = MeasureSpec.getMode(lp.height);
            heightSize = MeasureSpec.getSize(lp.height);
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightMode = MeasureSpec.EXACTLY;
        }

        // Content height caps the header. For example, a list 800 px tall with 10 px top and
        // bottom padding allows at most 780.
        maxHeight = getHeight() - getListPaddingTop() - getListPaddingBottom();
        if (heightSize > maxHeight) {
            heightSize = maxHeight;
        }

        // Create a new width spec using the parent's width
        int ws = MeasureSpec.makeMeasureSpec(getWidth() - getListPaddingLeft() - getListPaddingRight(),
                MeasureSpec.EXACTLY);
        int hs = MeasureSpec.makeMeasureSpec(heightSize, heightMode);

        mHeaderShadow.measure(ws, hs);
        mHeaderShadow.layout(0, 0, mHeaderShadow.getMeasuredWidth(), mHeaderShadow.getMeasuredHeight());
    }


    /**
     * Returns the packed position type (group, child or null) for a flat list position.
     */
    public int getViewType(int position) {
        long packedPosition = getExpandableListPosition(position);
        return getPackedPositionType(packedPosition);
    }

    /**
     * True for positions inside the header views or at and after the first footer. For example,
     * with 10 rows, 2 headers and 1 footer, positions 0, 1 and 9 are true.
     */
    public boolean isHeaderOrFooter(int position) {
        final int footerViewsStart = getCount() - getFooterViewsCount();
        if (position < getHeaderViewsCount() || position >= footerViewsStart) {
            return true;
        }
        return false;
    }
    /**
     * Both change and invalidation expand every group again, so newly added groups show opened.
     */
    private class ExpandDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            expandAll();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            expandAll();
        }

    }

}
