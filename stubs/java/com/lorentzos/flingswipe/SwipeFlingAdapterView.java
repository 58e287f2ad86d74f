// Stand-in for Swipecards' SwipeFlingAdapterView (com.lorentzos.swipecards, replacing the served 1.0.9,
// which lacks the members the code calls): an AdapterView showing the adapter's first items as a stack
// of cards; the top card can be flung left or right (FlingCardListener), which tells the listener to
// remove it and reports the side.
package com.lorentzos.flingswipe;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;

public class SwipeFlingAdapterView extends AdapterView<Adapter> {
    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float scrollProgressPercent);
    }

    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }

    private Adapter adapter;
    private onFlingListener flingListener;
    private OnItemClickListener itemClickListener;
    private FlingCardListener topCardListener;
    private View activeCard;
    private int maxVisible = 4, minStackInAdapter = 6;
    private boolean stale = true;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            stale = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            stale = true;
            requestLayout();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The context argument is ignored here and only the adapter is set; Swipecards' init also
     * takes the fling listener from the context, throwing if it is not one, and the click listener
     * if it is one.
     */
    public void init(Context context, Adapter adapter) {
        setAdapter(adapter);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        stale = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return activeCard;
    }

    @Override
    public void setSelection(int position) {
        throw new UnsupportedOperationException("Not supported");
    }

    public void setMaxVisible(int maxVisible) {
        this.maxVisible = maxVisible;
    }

    public void setMinStackInAdapter(int minStackInAdapter) {
        this.minStackInAdapter = minStackInAdapter;
    }

    public void setFlingListener(onFlingListener listener) {
        flingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public FlingCardListener getTopCardListener() {
        return topCardListener;
    }

    public FlingCardListener getFlingCardListener() {
        return topCardListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (adapter == null) return;
        int width = right - left - getPaddingLeft() - getPaddingRight();
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        if (!stale) {
            // the same cards: only place them again
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
            }
            return;
        }
        if (activeCard != null && topCardListener != null && topCardListener.isTouching()) return;
        stale = false;
        removeAllViewsInLayout();
        activeCard = null;
        topCardListener = null;
        int count = Math.min(adapter.getCount(), maxVisible);
        for (int position = count - 1; position >= 0; position--) {
            View card = adapter.getView(position, null, this);
            ViewGroup.LayoutParams params = card.getLayoutParams();
            if (params == null) params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addViewInLayout(card, -1, params, true);
            card.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            card.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        }
        if (count > 0) {
            // the first position was added last, so it is drawn on top
            activeCard = getChildAt(getChildCount() - 1);
            topCardListener = new FlingCardListener(activeCard, adapter.getItem(0), new FlingCardListener.FlingListener() {
                @Override
                public void onCardExited() {
                    activeCard = null;
                    stale = true;
                    requestLayout();
                    if (flingListener != null) flingListener.removeFirstObjectInAdapter();
                }

                @Override
                public void leftExit(Object dataObject) {
                    if (flingListener != null) flingListener.onLeftCardExit(dataObject);
                }

                @Override
                public void rightExit(Object dataObject) {
                    if (flingListener != null) flingListener.onRightCardExit(dataObject);
                }

                @Override
                public void onClick(Object dataObject) {
                    if (itemClickListener != null) itemClickListener.onItemClicked(0, dataObject);
                }

                @Override
                public void onScroll(float progress) {
                    if (flingListener != null) flingListener.onScroll(progress);
                }
            });
            activeCard.setOnTouchListener(topCardListener);
        }
        if (flingListener != null && adapter.getCount() <= minStackInAdapter) {
            flingListener.onAdapterAboutToEmpty(adapter.getCount());
        }
    }
}
