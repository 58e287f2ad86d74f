/*
 * A pull-to-refresh list that picks one visible row each time scrolling comes to rest and hands
 * that row to a registered listener. Every constructor installs the same scroll listener. The
 * listener records the latest first visible position and calls selectItem when the scroll state
 * becomes idle. selectItem compares the child views of the wrapped list against the middle of the
 * screen, so it only gives a useful row after the list has been laid out.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.LogUtil;

public class SelectItemListView extends PullToRefreshListView {
    private String TAG = SelectItemListView.class.getName();

    /**
     * Stays -1 until the first onScroll call, and is updated only when the first visible position
     * changes.
     */
    private int mFirstVisibleItem = -1;
    private OnChosenItemListener mOnChosenItemListener;


    public SelectItemListView(Context context) {
        super(context);
        // Each constructor must register the listener itself, or selectItem never runs when
        // scrolling stops.
        setOnScrollListener(mOnScrollListener);
    }

    public SelectItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(mOnScrollListener);
    }

    public SelectItemListView(Context context, Mode mode) {
        super(context, mode);
        setOnScrollListener(mOnScrollListener);
    }

    public SelectItemListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
        setOnScrollListener(mOnScrollListener);
    }

    /**
     * Field initializers run before the constructor bodies, so this is already non-null when
     * setOnScrollListener is called.
     */
    AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // State changes are ignored while the list shows no rows, so a call to selectItem from
            // here always has at least one child to inspect.
            if (view != null &&  view.getChildCount() > 0) {

                switch (scrollState) {

                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        selectItem();
                        break;
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Callbacks in which the top row has not changed return early, so logging happens once
            // per new top row.
            if(firstVisibleItem == mFirstVisibleItem){
                return;
            }
            mFirstVisibleItem = firstVisibleItem;
            LogUtil.d(TAG, "onScroll firstVisibleItem="+firstVisibleItem+" visibleItemCount="+visibleItemCount+" totalItemCount="+totalItemCount);
        }
    };

    public void selectItem(){
        AbsListView listview = getRefreshableView();
        // This is the midpoint in screen coordinates, matching the getLocationOnScreen values
        // below. For example, a screen 1920 pixels high gives 960.
        int midScrY = DeviceUtil.getScreenHeight(getContext()) / 2;
        int listviewHeight = listview.getHeight();
        int childCount = listview.getChildCount();


        LogUtil.w(TAG,
                "onScrollStateChanged  mFirstVisibleItem=" + mFirstVisibleItem + " childCount="
                        + childCount + " listviewHeight=" + listviewHeight);

        View chosenItemView = null;
        int itemViewBottom = 0, itemViewHeight, itemTopY;
        boolean choose = false;
        // Walks the children from the top and stops at the first one whose bottom edge is at or
        // above the midpoint. With a midpoint of 960, a first child at top 100 with height 300 has
        // its bottom at 400 and is chosen at once. If no child qualifies, chosenItemView is left
        // as the last child examined.
        for(int i=0; i<childCount; i++){
            chosenItemView = listview.getChildAt(i);
            if(chosenItemView != null){
                itemViewHeight = chosenItemView.getHeight();
                int[] localXY = new int[2];
                chosenItemView.getLocationOnScreen(localXY);
                itemTopY = localXY[1];
                itemViewBottom = itemTopY + itemViewHeight;

                choose = itemViewBottom <= midScrY;
                if(choose){
                    LogUtil.d(TAG, "  --midScrY=" + midScrY + " itemViewBottom = " + itemViewBottom + " choose=" + choose);
                    break;
                }

            }
        }



        int choosenItemIndex = mFirstVisibleItem;
        if(choosenItemIndex >= mFirstVisibleItem +  6){
            return;
        }
        int mChoosenItemIndex = choosenItemIndex;

        LogUtil.d(TAG, " choosenItemIndex=" + choosenItemIndex+" mChoosenItemIndex="+
                mChoosenItemIndex + " chosenItemView=" + chosenItemView);
        // When selectItem is called directly on a list with no children, chosenItemView is null
        // here.
        if (mOnChosenItemListener != null) {
            mOnChosenItemListener.onChosenItem(listview, chosenItemView);
        }
    }

    /**
     * Receives the list and the row that selectItem picked. The row can be null.
     */
    public interface  OnChosenItemListener{
        public void onChosenItem(AbsListView listview, View itemView);
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one, and null stops
     * notifications.
     */
    public void setOnChosenItemListener(OnChosenItemListener onChosenItemListener){
        mOnChosenItemListener = onChosenItemListener;
    }
}
