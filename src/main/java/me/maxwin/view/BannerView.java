/*
 * Shows a horizontally paged banner of ad images with a row of indicator dots and a title line,
 * and advances one page every five seconds. The constructor copies the titles and links, then
 * initView builds one ImageView and one dot per link, inflates the layout and attaches the adapter
 * and page listener before starting the timer. ScrollTask runs on a background executor and posts
 * to the handler, which moves currentItem forward; MyPageChangeListener then updates the title and
 * dots. Images are fetched by DownLoad tasks each time the adapter instantiates a page, and onStop
 * ends the timer.
 */
package me.maxwin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.imageLinkList.ImageLinkListResponse;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.util.Globals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BannerView extends LinearLayout {
	private ViewPager banner_vwp;
	private TextView tv_title;
	private LinearLayout layout_point;
	private MyPageChangeListener myPageChangeListener;
	private ScheduledExecutorService scheduledExecutorService;
	private MyAdAdapter adapter;
	/**
	 * Set when the first image arrives, so that only the first successful download resets the
	 * pager to page zero.
	 */
	private boolean loopPlayState = false;
	protected ContainerFragment containerFragment;
	private int pagerWidth;
	private int pagerHeight;
	private List<ImageLinkListResponse.ImageLink> _adLinkList;
	/**
	 * Sets how many pages and dots initView creates. It stays 0 on the XML constructor path, so
	 * that path builds an empty banner.
	 */
	private int adListSize;
	private int[] fromImages;
	private String[] fromTitles;

	/**
	 * Inflation path: no links are supplied, so adListSize is 0 and initView creates no pages or
	 * dots.
	 */
	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BannerView(Context context, ContainerFragment _containerFragment,
			String[] titles, List<ImageLinkListResponse.ImageLink> adLinkList) {
		super(context);
		imageViews.clear();
		this.titles.clear();
		fromTitles = titles;
		if (titles != null) {
			for (String title : titles) {
				this.titles.add(title);
			}
		}
		containerFragment = _containerFragment;
		pagerWidth = Globals.getInstance().getScreenWidth();
		// Keeps a 640:254 aspect ratio; a 1080-pixel screen gives 1080*254/640 = 428 after integer
		// division.
		pagerHeight = pagerWidth * 254 / 640;
		_adLinkList = adLinkList;
		// adLinkList must be non-null here; its size fixes the page count, since adListSize is not
		// reassigned afterwards.
		adListSize = _adLinkList.size();

		initView();
	}

	private int currentItem = 0; // 当前页面，记录滚动前的页面位置
	private List<ImageView> points = new ArrayList<ImageView>();
	/** 存放图片的View的集合 */
	private List<ImageView> imageViews = new ArrayList<ImageView>(); // 滑动的图片集合
	private List<String> titles = new ArrayList<String>(); // 图片标题

	public void initView() {
		for (int i = 0; i < adListSize; i++) {
			// 通过布局配置图片, 先占位.
			final int position = i;
			ImageView imageView = (ImageView) View.inflate(getContext(),
					R.layout.banner_imageview, null);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// An image whose link has no URL does nothing when clicked; otherwise the URL
					// is passed to the container fragment in a Bundle.
					if (_adLinkList.get(position).getLinkUrl() != null) {
						Bundle data = new Bundle();
						data.putString("title", null);
						data.putString("url", _adLinkList.get(position)
								.getLinkUrl());
						FragmentContainerManager.getInstance().addView(
								containerFragment, 6, data);
					}
				}
			});
			imageViews.add(imageView);
		}

		LayoutInflater.from(getContext()).inflate(R.layout.banner, this);

		layout_point = (LinearLayout) findViewById(R.id.layout_point);
		layout_point.removeAllViews();

		for (int j = 0; j < adListSize; j++) {
			ImageView pointView = (ImageView) LayoutInflater.from(getContext())
					.inflate(R.layout.banner_point, null);
			// Each dot is 15 by 15 pixels with a 5-pixel margin on every side.
			LayoutParams lp = new LayoutParams(15, 15);
			lp.setMargins(5, 5, 5, 5);
			pointView.setLayoutParams(lp);

			points.add(pointView);
			layout_point.addView(pointView);
		}
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("");

		banner_vwp = (ViewPager) findViewById(R.id.banner_vwp);
		banner_vwp.removeAllViews();
		
		adapter = new MyAdAdapter();
		banner_vwp.setAdapter(adapter);

		myPageChangeListener = new MyPageChangeListener();
		banner_vwp.setOnPageChangeListener(myPageChangeListener);
		// --------------------
		// 循环播放滚动
		onStart();
		// --------------------
	}

	/**
	 * Schedules ScrollTask on a new single-thread executor, first after 5 seconds and then every 5
	 * seconds; initView calls this, so the timer runs from construction.
	 */
	public void onStart() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 每隔5秒执行一次任务
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5,
				TimeUnit.SECONDS);
	}

	public void onStop() {
		if (scheduledExecutorService != null) {
			// 终止轮播
			scheduledExecutorService.shutdown();
		}
	}

	/**
	 * A Handler built with no arguments uses the looper of the thread that creates the view, so
	 * page changes run there rather than on the executor thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// 图片滚动后加载更新UI
			if (imageViews.isEmpty()) {
				return;
			}
			// Wraps around: with 4 images and currentItem 3, (3+1)%4 gives 0, which returns to the
			// first page.
			currentItem = (currentItem + 1) % imageViews.size();
			banner_vwp.setCurrentItem(currentItem);
		};
	};

	/**
	 * 设置轮播图片并响应轮播事件
	 * 
	 */
	private class ScrollTask implements Runnable {

		/**
		 * Only posts an empty message; the page change itself happens in handleMessage.
		 */
		public void run() {
			synchronized (banner_vwp) {

				// 向handler返回一个消息
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * ViewPager变化监听
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private int oldPosition = 0;

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * Records the shown page so the timer continues from wherever the user swiped. The index
		 * is then reduced modulo the image count before it is used for the titles and dots.
		 */
		public void onPageSelected(int position) {
			currentItem = position;

			position = position % imageViews.size();

			// There may be fewer titles than images; pages beyond the title list keep the previous
			// text.
			if (position < titles.size()) {
				tv_title.setText(titles.get(position));
			}

			// 把之前位置的点设定为正常
			points.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);

			// 目前图片页面的点设定为点击
			points.get(position).setBackgroundResource(R.drawable.dot_focused);

			// Remembered so the next selection can reset this dot.
			oldPosition = position;
		}
	}

	/**
	 * 异步加载图片
	 */
	private final class DownLoad extends AsyncTask<String, Void, Bitmap> {

		private ImageView mImageView;

		public DownLoad(ImageView imageView) {
			mImageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap data;
			try {
				// Any failure while fetching yields null, which onPostExecute ignores apart from
				// refreshing the adapter.
				data = (Bitmap) Utils.getData(params[0], Bitmap.class);
			} catch (Exception e) {
				e.printStackTrace();
				data = null;
			}
			return data;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) {
				mImageView.setImageBitmap(result);
				if (!loopPlayState) {
					tv_title.setText("");
					banner_vwp.setCurrentItem(0);
					loopPlayState = true;
				}
			}

			// Runs on every completion, whether or not the download succeeded.
			adapter.notifyDataSetChanged();
		}
	}

	public class MyAdAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// An identity check is enough because instantiateItem returns the view itself as the
			// page key.
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			// Pages reuse the ImageViews built in initView. A new download starts each time a page
			// is instantiated, so a page recreated after destroyItem fetches its image again.
			ImageView temp = imageViews.get(position);

			DownLoad downLoad = new DownLoad(temp);
			downLoad.execute(_adLinkList.get(position).getImageUrl());

			((ViewPager) container).addView(temp);
			return imageViews.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}
}
