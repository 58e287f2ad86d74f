/*
 * Extends ListView with a paging protocol driven by flags. The constructor adds a hidden footer
 * row and makes the view its own scroll listener. onScroll asks the listener for more rows when
 * the end is reached. A downward swipe released at the top, or a call to initRefresh, asks for the
 * first page. The loading and refreshing flags block further requests until the caller clears them
 * with stopLoading or its aliases, and setNoMoreData stops paging until pull-load is enabled again
 * or initState runs. Vertical finger movement is tracked separately for getDeltaY.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that asks its listener for the next page when the last row comes into view
 * (pull-load) and for a fresh first page on a pull down from its top or initRefresh (pull-refresh). A footer row tells
 * "loading" or "no more". With setScrollable(false) the list measures all its rows, for use
 * inside a scrolling parent.
 */
public class XsListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Implementers override either the view-taking methods or the plain ones. The view-taking
	 * defaults forward to the plain ones, which do nothing.
	 */
	public interface IXListViewListener {
		default void onRefresh(XsListView view) {
			onRefresh();
		}

		default void onLoadMore(XsListView view) {
			onLoadMore();
		}

		default void onRefresh() {
		}

		default void onLoadMore() {
		}
	}

	public interface OnXScrollChangedListener {
		/** The header's scrolled distance, 0 at the top. */
		void showTitleLayout(int alpha);
	}

	private IXListViewListener mListener;
	private OnXScrollChangedListener mScrollChangedListener;
	/**
	 * setOnScrollListener stores the caller's listener here instead of replacing this view as the
	 * list's listener, and both scroll callbacks forward to it.
	 */
	private OnScrollListener mScrollListener;
	private TextView mFooterView;
	private boolean mPullLoadEnable;
	private boolean mPullRefreshEnable = true;
	private boolean mLoading;
	private boolean mRefreshing;
	private boolean mNoMore;
	private boolean mScrollable = true;
	private long mCacheTime;
	private long mSuccRefreshTime;
	/**
	 * -1 means no press is being tracked, so no step is computed until a fresh position is
	 * recorded.
	 */
	private float mLastY = -1;
	private float mDownY;
	private float mDeltaY;

	public XsListView(Context context) {
		super(context);
		initView();
	}

	public XsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public XsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public void initView() {
		// initView runs from each constructor and from setup and setupView; this check makes every
		// call after the first do nothing.
		if (mFooterView != null) {
			return;
		}
		mFooterView = new TextView(getContext());
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		mFooterView.setPadding(pad, pad, pad, pad);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setVisibility(View.GONE);
		// Added as a footer with no data object that cannot be selected, so taps on it are not
		// item clicks.
		addFooterView(mFooterView, null, false);
		// Calls super because this class's own setOnScrollListener only stores the outside
		// listener.
		super.setOnScrollListener(this);
	}

	public void setup() {
		initView();
	}

	public void setupView() {
		initView();
	}

	public void setupHeader() {
	}

	public void setIsCustomHeader(boolean custom) {
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setOnXScrollChangedListener(OnXScrollChangedListener listener) {
		mScrollChangedListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		mScrollListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		if (enable) {
			// Enabling clears an earlier no-more state. Disabling keeps it, so the footer can
			// still show no-more.
			mNoMore = false;
		}
		updateFooter();
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
	}

	public void disableLoadMore() {
		setPullLoadEnable(false);
	}

	public void disallowPullLoadView() {
		setPullLoadEnable(false);
	}

	public void disablePullRefresh() {
		mPullRefreshEnable = false;
	}

	public void disallowPullRefreshView() {
		mPullRefreshEnable = false;
	}

	/**
	 * Sets visibility directly; the next updateFooter call sets it from the flags again.
	 */
	public void setVisibileFooterView(boolean visible) {
		mFooterView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setScrollable(boolean scrollable) {
		mScrollable = scrollable;
		requestLayout();
	}

	public void setCacheTime(long time) {
		mCacheTime = time;
	}

	public void setSuccRefreshTime(long time) {
		mSuccRefreshTime = time;
	}

	public float getDeltaY() {
		return mDeltaY;
	}

	/** Asks the listener for the first page again. */
	public void initRefresh() {
		// Does nothing while a refresh runs, so repeated pulls send one request until stopRefresh.
		// It clears noMore but leaves the footer as it is until the next updateFooter.
		if (mPullRefreshEnable && !mRefreshing && mListener != null) {
			mRefreshing = true;
			mNoMore = false;
			mListener.onRefresh(this);
		}
	}

	public void initState() {
		mLoading = false;
		mRefreshing = false;
		mNoMore = false;
		updateFooter();
	}

	public void stopRefresh() {
		// Leaves the footer alone, since a refresh shows nothing there.
		mRefreshing = false;
	}

	public void stopLoadMore() {
		mLoading = false;
		updateFooter();
	}

	public void stopLoading() {
		stopRefresh();
		stopLoadMore();
	}

	public void stopLoad() {
		stopLoading();
	}

	public void setLoadFinished() {
		stopLoading();
	}

	public void setNoMoreData() {
		// The flag is set before stopLoading, so the updateFooter that follows shows the no-more
		// text.
		mNoMore = true;
		stopLoading();
	}

	public void setNoMore() {
		setNoMoreData();
	}

	public void showNoMoreData() {
		setNoMoreData();
	}

	private void updateFooter() {
		if (mFooterView == null) {
			return;
		}
		// No-more takes priority, so its text shows even when pull-load is disabled.
		if (mNoMore) {
			mFooterView.setText("没有更多了");
			mFooterView.setVisibility(View.VISIBLE);
		} else if (mPullLoadEnable) {
			mFooterView.setText(mLoading ? "正在加载..." : "加载更多");
			mFooterView.setVisibility(View.VISIBLE);
		} else {
			mFooterView.setVisibility(View.GONE);
		}
	}

	/** A pull down from the top of the list (pull-refresh) asks the listener for the first page again. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getRawY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && ev.getRawY() - mDownY > 60 * getResources().getDisplayMetrics().density
				&& !canScrollVertically(-1)) {
			// Reached on release only when the finger ended more than 60 dp below the press and
			// the list cannot scroll further up; at density 3 that is 180 px. Raw screen Y keeps
			// the distance independent of the list moving under the finger.
			initRefresh();
		}
		// The event still goes through normal dispatch, so the gesture also scrolls or clicks as
		// usual.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Records the vertical step between successive moves for getDeltaY; a positive value means
		// the finger moved down.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mDeltaY = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY >= 0) {
				mDeltaY = ev.getRawY() - mLastY;
			}
			mLastY = ev.getRawY();
			break;
		// Up, cancel and any other action end the tracking.
		default:
			mLastY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!mScrollable) {
			// So large an AT_MOST height lets ListView measure every row, and the list then takes
			// its full content height inside a scrolling parent. The shift keeps the size within
			// the bits a MeasureSpec can hold.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// Reported only while position 0, a header if there is one, is on screen. A first child
		// whose top is at -50 reports 50.
		if (mScrollChangedListener != null && firstVisibleItem == 0 && getChildCount() > 0) {
			mScrollChangedListener.showTitleLayout(-getChildAt(0).getTop());
		}
		// Example: 20 rows plus the footer make 21 items; showing items 15 to 20 gives 15 + 6 =
		// 21, so the end is reached.
		boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
		// The last check skips a list holding only headers and the footer, so an empty list does
		// not ask for more. The flag guards allow one request at a time.
		if (atEnd && mPullLoadEnable && !mNoMore && !mLoading && !mRefreshing && mListener != null
				&& totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
			// Set before the listener call, so a scroll callback during the request cannot start a
			// second one.
			mLoading = true;
			updateFooter();
			mListener.onLoadMore(this);
		}
	}
}
