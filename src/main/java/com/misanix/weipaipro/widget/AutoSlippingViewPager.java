/*
 * A private ViewPager shows the images in mViews through an inline adapter. mNext, posted on the
 * main-thread Handler, advances one page and reposts itself every mLooperTime milliseconds.
 * setAutoSlipping starts and stops that chain, and setViews restarts it after replacing the data.
 * The listener receives page numbers that start at 1. The whole view uses AbsListView layout
 * params so that a list can take it as a header.
 */
package com.misanix.weipaipro.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.misanix.weipaipro.bean.AdvImageBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of advertisement images that turns to the next page every looper time while
 * auto-slipping is on (wrapping to the first with auto-looper); a tap reports the page's number,
 * counted from 1. Used as a list header: hideRootView / showRootView collapse and restore it.
 */
public class AutoSlippingViewPager extends FrameLayout {

	public interface OnPageItemClickListener {
		void onItemClicked(int index);
	}

	private final ViewPager mPager;
	private final List<AdvImageBean> mViews = new ArrayList<AdvImageBean>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnPageItemClickListener mListener;
	private boolean mAutoLooper;
	private boolean mAutoSlipping;
	private int mLooperTime = 3000;
	private XsListView mParentListView;

	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			int count = mViews.size();
			// A chain ends when sliding has been switched off or when there are fewer than two
			// pages, which includes when the pages have been removed.
			if (!mAutoSlipping || count < 2) {
				return;
			}
			int next = mPager.getCurrentItem() + 1;
			if (next < count || mAutoLooper) {
				// With looping on, the modulo wraps the last page to the first; for example, with
				// 3 pages and page 2 showing, next is 3 and 3 % 3 is 0. Without looping, the chain
				// stops at the last page.
				mPager.setCurrentItem(next % count, true);
				mHandler.postDelayed(this, mLooperTime);
			}
		}
	};

	public AutoSlippingViewPager(Context context) {
		this(context, null);
	}

	public AutoSlippingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		mPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// When the image loader has not been initialised, the page stays empty instead of
				// loading.
				if (ImageLoader.getInstance().isInited()) {
					ImageLoader.getInstance().displayImage(mViews.get(position).getImg(), image);
				}
				image.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mListener != null) {
							// The adapter position is counted from 0, so the first page is
							// reported as 1.
							mListener.onItemClicked(position + 1);
						}
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(Object object) {
				// Every page is treated as changed, so notifyDataSetChanged rebuilds all pages and
				// none keeps an old image.
				return POSITION_NONE;
			}
		});
		int height = (int) (150 * getResources().getDisplayMetrics().density);
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, height));
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
	}

	public void initXlistView(XsListView listView) {
		mParentListView = listView;
	}

	public void setParentListView(XsListView listView) {
		mParentListView = listView;
	}

	public void setViews(List<AdvImageBean> views) {
		mViews.clear();
		if (views != null) {
			mViews.addAll(views);
		}
		refreshData();
		// Setting the current flag again cancels the old chain and starts a new one, which also
		// restarts a chain that stopped at the last page.
		setAutoSlipping(mAutoSlipping);
	}

	public void removeViews() {
		mViews.clear();
		refreshData();
	}

	public void refreshData() {
		mPager.getAdapter().notifyDataSetChanged();
	}

	public void setCurrentPage(int page) {
		if (page >= 0 && page < mViews.size()) {
			// Out-of-range pages are ignored; the page changes without animation.
			mPager.setCurrentItem(page, false);
		}
	}

	public void setAutoLooper(boolean autoLooper) {
		mAutoLooper = autoLooper;
	}

	public void setLooperTime(int millis) {
		// A delay already posted keeps its old length; the new time applies from the next post.
		mLooperTime = millis;
	}

	/** The page dots are not drawn; the padding is kept for them. */
	public void setIndicatorPadding(int padding) {
	}

	public void setOnPageItemClickListener(OnPageItemClickListener listener) {
		mListener = listener;
	}

	public void setAutoSlipping(boolean autoSlipping) {
		mAutoSlipping = autoSlipping;
		// Pending posts are removed first so that repeated calls never run two chains at once.
		mHandler.removeCallbacks(mNext);
		if (autoSlipping) {
			mHandler.postDelayed(mNext, mLooperTime);
		}
	}

	public void stopAutoSlipping() {
		setAutoSlipping(false);
	}

	public void showRootView() {
		mPager.setVisibility(VISIBLE);
	}

	public void hideRootView() {
		// Only the inner pager is hidden; the frame wraps its content, so the header collapses to
		// nothing.
		mPager.setVisibility(GONE);
	}
}
