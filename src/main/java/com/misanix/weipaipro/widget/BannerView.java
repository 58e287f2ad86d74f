/*
 * Shows a swipeable row of banner images that can page itself on a timer, with optional dot
 * indicators, and routes a tapped banner's URL to an in-app screen or an external app. show()
 * turns the Banner list into ImageViews, wraps them in a new GuidAdapter and sets it on the
 * ViewPager taken from the ControlScrollViewPager added in the constructor. Auto paging runs on
 * one Handler message. delayShowNext() queues it, the handler calls showNext() and requeues it
 * while auto changing is on, and the page listener cancels it during a drag and requeues it once
 * scrolling settles. onResume() and onPaused() start and stop that timer.
 */
package com.misanix.weipaipro.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.bean.Banner;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.util.ImageLoadOptions;
import com.misanix.weipaipro.util.LogUtil;

import java.util.ArrayList;

public class BannerView extends RelativeLayout {
	public interface BannerListener {
		void onAddBanner(Banner data, int totalSize);
	}

	private ArrayList<Banner> dataList = new ArrayList<Banner>();
	private GuidAdapter mAdapter;
	private BannerListener mListener;
	protected ContainerFragment containerFragment;
	Context mContext;
	private LinearLayout dotsViewGroup;
	/**
	 * Turns on timed paging, smooth scrolling in showNext() and the dot indicators, and through
	 * setChangable() also decides manual swiping.
	 */
	private boolean mAutoChangable;
	private ArrayList<View> mPageViews = null;
	private ViewPager mViewPager = null;
	/**
	 * Delay in milliseconds between automatic page turns.
	 */
	private int flipInterval = 7800;
	/**
	 * Set once resetLayout's callback has sized the view, so later layout passes leave the size
	 * alone.
	 */
	private boolean layout = false;
	private int MAX_WIDTH = 1080;
	/**
	 * Height-to-width ratio used by setLayout(); 0.4 makes a 1080-wide banner 432 tall.
	 */
	private float mRotate = 0.4f;
	protected String TAG = "banner";
	private final int MSG_WHAT_SHOWNEXT = 1;
	/**
	 * When true, a tap on a banner schedules the next page one second later (see
	 * processBannerData).
	 */
	private boolean mClickChange;
	/**
	 * Time of the previous auto page tick, used only to log the interval between ticks.
	 */
	private long lastTime;

	/**
	 * Serves the prebuilt page views directly: each page's key object is its own view, so
	 * isViewFromObject is an identity check.
	 */
	class GuidAdapter extends PagerAdapter {
		ArrayList<View> mListPages = null;

		public GuidAdapter(ArrayList<View> theListPages) {
			super();
			mListPages = theListPages;
		}

		public void setData(ArrayList<View> theListPages) {
			mListPages = theListPages;
		}

		@Override
		public int getCount() {
			return mListPages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(mListPages.get(position));
			return mListPages.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The list is the same instance that setPageViews() clears and refills, so after a new
			// show() an old position may lie past the end; its removal is then skipped.
			if (position < mListPages.size()) {
				container.removeView(mListPages.get(position));
			}
		}
	}

	public BannerView(Context context) {
		this(context, null);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initialViews(context);
	}

	public void initialViews(Context context) {
		controlScrollViewPager = new ControlScrollViewPager(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(controlScrollViewPager, params);

		mViewPager = controlScrollViewPager.getViewPager();
		// Keeps mPage and the dots in step with the pager and drives the auto-paging timer from
		// the scroll state.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Any scroll movement, including a user drag, cancels the pending page turn so it
				// cannot fire mid-gesture.
				handler.removeMessages(MSG_WHAT_SHOWNEXT);
			}

			@Override
			public void onPageSelected(int page) {
				// mPage is the page showNext() advances from.
				mPage = page;
				if (dotsViewGroup != null) {
					for (int i = 0; i < dotsViewGroup.getChildCount(); i++) {
						dotsViewGroup.getChildAt(page).setBackgroundResource(
								R.drawable.dot_focused);
						if (page != i) {
							dotsViewGroup.getChildAt(i).setBackgroundResource(
									R.drawable.dot_normal);
						}
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// The timer is restarted only while this view is visible.
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					if (getVisibility() == View.VISIBLE) {
						LogUtil.d(TAG,
								"onPageScrollStateChanged sendEmptyMessageDelayed");
						delayShowNext();
					}
				}
			}
		});

	}

	public void show(ArrayList<Banner> bannerDataList,
			ContainerFragment container, BannerView.BannerListener listener) {
		// Lets callers ask through hasShown() whether show() has run.
		hasShown = true;

		mListener = listener;
		dataList = bannerDataList;
		containerFragment = container;
		// setPageViews refills the existing mPageViews list in place; a new adapter is then set so
		// the pager reloads starting from page 0.
		mPageViews = setPageViews(dataList);
		mPage = 0;
		mAdapter = new GuidAdapter(mPageViews);
		mViewPager.setAdapter(mAdapter);
		// Dots appear only in auto-changing mode; the loop moves focus back to the first dot
		// because the pager restarts at page 0.
		if (mAutoChangable) {
			setDotsViews();
			if (dotsViewGroup != null) {
				for (int i = 0; i < dotsViewGroup.getChildCount(); i++) {
					dotsViewGroup.getChildAt(i).setBackgroundResource(
							i == 0 ? R.drawable.dot_focused : R.drawable.dot_normal);
				}
			}
		}
	}

	public void setChangable(boolean clickChange, boolean autoChangable) {
		mClickChange = clickChange;
		mAutoChangable = autoChangable;
		// Manual swiping follows autoChangable, not clickChange.
		controlScrollViewPager.setManualOperationScrollable(autoChangable);
	}
	
	public void setAdSpace(String adSpace){
		// The ad-space string becomes this banner's log tag.
		TAG=adSpace;
	}

	public void setRotate(float rotate) {
		mRotate = rotate;
	}

	private void setDotsViews() {
		// Dots are built only for more than one banner; with a single banner an existing dot row
		// is left as it was.
		if (dataList == null || dataList.size() > 1) {
			if (dotsViewGroup == null) {
				dotsViewGroup = new LinearLayout(mContext);
				LayoutParams params = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(CENTER_HORIZONTAL);
				params.addRule(ALIGN_PARENT_BOTTOM);
				addView(dotsViewGroup, params);
			}

			// The dot row is reused across show() calls and resized to the banner count: missing
			// dots are appended and extras are removed from the end.
			if (dotsViewGroup.getChildCount() < dataList.size()) {
				for (int i = dotsViewGroup.getChildCount(); i < dataList.size(); i++) {
					ImageView ivw = new ImageView(mContext);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							15, 15);
					layoutParams.setMargins(5, 5, 5, 5);
					ivw.setLayoutParams(layoutParams);
					if (i == 0) {
						ivw.setBackgroundResource(R.drawable.dot_focused);
					} else {
						ivw.setBackgroundResource(R.drawable.dot_normal);
					}
					dotsViewGroup.addView(ivw);
				}
			}
			if (dotsViewGroup.getChildCount() > dataList.size()) {
				for (int i = dotsViewGroup.getChildCount() - 1; i >= dataList
						.size(); i--) {
					dotsViewGroup.removeViewAt(i);
				}
			}
		}
	}

	private ArrayList<View> setPageViews(ArrayList<Banner> dataList) {
		if (mPageViews == null) {
			mPageViews = new ArrayList<View>();
		} else {
			mPageViews.clear();
		}

		// One FIT_CENTER ImageView per banner, in list order; an empty list gives no pages.
		for (int page = 0; page < dataList.size(); page++) {
			final Banner data = dataList.get(page);
			ImageView imv = new ImageView(mContext);
			imv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					LogUtil.d(TAG, "ImageView onClick");
					processBannerData(data);
				}
			});
			// The image loads asynchronously, so the view is added to the page list before its
			// picture arrives.
			ImageLoader.getInstance().displayImage(data.getPicture(), imv,
					ImageLoadOptions.getOptions(),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// First loaded image reveals the banner and starts auto paging
							if (getVisibility() != View.VISIBLE) {
								setLayout();
								setVisibility(View.VISIBLE);
								delayShowNext();
							}
						}
					});
			mPageViews.add(imv);
		}
		return mPageViews;
	}

	/**
	 * Queues one page turn after flipInterval and replaces any pending one, so repeated calls
	 * never stack turns; nothing is queued while the pager has fewer than two attached page views.
	 */
	public void delayShowNext() {
		if (mViewPager.getChildCount() > 1) {
			handler.removeMessages(MSG_WHAT_SHOWNEXT);
			handler.sendEmptyMessageDelayed(MSG_WHAT_SHOWNEXT, flipInterval);
		}
	}

	/**
	 * Built with the no-argument constructor, so page turns run on the looper of the thread that
	 * created this view.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == MSG_WHAT_SHOWNEXT) {
				long ctime=System.currentTimeMillis();
				long D_time=ctime-lastTime;
				lastTime=ctime;
				LogUtil.d(TAG, "handler MSG_WHAT_SHOWNEXT curItem="+mViewPager.getCurrentItem()+" Count="+mViewPager.getChildCount()+" D_time="+D_time);
				showNext();
				// Without auto changing, a tick turns one page and stops.
				if (mAutoChangable) {
					delayShowNext();
				}
			}
		}
	};

	private int mPage = 0;

	/**
	 * Routes a tapped banner by its URL. Null data or a null URL does nothing, and an unrecognised
	 * URL is only logged.
	 */
	public void processBannerData(Banner data) {
		if (data == null) {
			return;
		}
		String url = data.getUrl();
		LogUtil.d(TAG, "processBannerData url=" + url);

		if (null == url) {
			return;
		}
		Bundle tempBundle = new Bundle();

		if (url.contains("user_diary")) {
			// The user id is everything from index 28 onward.
			String userid = url.substring(28);
			tempBundle.putString("user_id", userid);
			// Screen switches happen only when a container fragment was supplied through show() or
			// setContainer().
			if (containerFragment != null)
				FragmentContainerManager.getInstance().addView(
						containerFragment,
						12, tempBundle);
		} else if (url.startsWith("weixin://contacts/profile")) {
			Uri.parse(url);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			ComponentName cn = new ComponentName("com.tencent.mm",
					"com.tencent.mm.ui.LauncherUI");
			intent.setComponent(cn);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			App application = App.getInstance();
			Context appContext = application.getApplicationContext();
			appContext.startActivity(intent);
		} else if (URLUtil.isNetworkUrl(url)) {
			tempBundle.putString("title", data.getCaption());
			tempBundle.putString("url", url);
			if (containerFragment != null)
				FragmentContainerManager.getInstance().addView(
						containerFragment,
						6, tempBundle);

		} else {
			LogUtil.e(TAG, "onSingleTapUp url=" + url);
		}
		// After a tap, the next page comes after one second instead of the full interval.
		if (mClickChange) {
			handler.removeMessages(MSG_WHAT_SHOWNEXT);
			handler.sendEmptyMessageDelayed(MSG_WHAT_SHOWNEXT, 1000);
		}
	}

	/**
	 * Sizes the banner from its current width, capped at MAX_WIDTH, with height equal to width
	 * times mRotate. A width of 1440 gives 1080 by 432, and 720 gives 720 by 288. It needs
	 * existing layout params and a laid-out width, which is why it runs after layout or once an
	 * image has loaded.
	 */
	public void setLayout() {
		int wholeW = getWidth();
		int width = Math.min(wholeW, MAX_WIDTH);
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = (int) (width * mRotate);
		LogUtil.d(TAG, "layoutParams.width=" + layoutParams.width
				+ " layoutParams.height=" + layoutParams.height);
		setLayoutParams(layoutParams);
	}

	/**
	 * Requests the page after mPage, animated only in auto-changing mode, and does nothing with no
	 * banners; for example, with 3 banners on page 1 it requests page 2.
	 */
	public void showNext() {
		int li = dataList == null ? 0 : dataList.size();
		if (li != 0) {
			mViewPager.setCurrentItem(mPage + 1, mAutoChangable);
		}
	}

	private boolean hasShown;
	private ControlScrollViewPager controlScrollViewPager;

	public boolean hasShown() {
		return hasShown;
	}

	/**
	 * Restarts the timer; delayShowNext() keeps at most one turn pending.
	 */
	public void onResume() {
		startAutoPaging();
	}

	public void onPaused() {
		// Drops the pending page turn, so paging stops until something calls delayShowNext()
		// again.
		handler.removeMessages(MSG_WHAT_SHOWNEXT);
	}

	private void startAutoPaging() {
		if (mViewPager == null) {
			return;
		}
		delayShowNext();
	}

	public void setFlipInterval(int flipInterval) {
	}

	/**
	 * Applies setLayout() on the first global layout after this call. The listener stays
	 * registered, and the layout flag, never reset, makes later callbacks do nothing, including
	 * those from later resetLayout() calls.
	 */
	public void resetLayout() {
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (!layout) {
							setLayout();
							layout = true;
						}
					}
				});
	}

	public void setContainer(ContainerFragment containerFragment) {
		this.containerFragment = containerFragment;
	}

}
