/*
 * Shows up to five full-screen onboarding images in a ViewPager and then leaves for MainActivity,
 * either when the last image is tapped or when a long leftward fling is made on the last page. The
 * page views are all built up front in onCreate and kept in _pages, and the adapter only attaches
 * and detaches them. Touches pass through dispatchTouchEvent to a GestureDetector, whose fling
 * handler reads currentItem as kept by the page listener. Leaving saves the client version for the
 * current user, starts the upload and chat services, shares the install if the check is on, and
 * finishes.
 */
package com.misanix.weipaipro.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.chat.ChatService;
import com.misanix.weipaipro.db.guide.GuideDataSource;
import com.misanix.weipaipro.update.UpdateManager;
import com.misanix.weipaipro.share.ShareService;
import com.misanix.weipaipro.upload.UploadService;

import java.util.ArrayList;
import java.util.List;

/**
 * Onboarding pager built from the drawables misanix_common_guide_01 to _05. Leaving it, by tapping
 * the last image or flinging, saves the guide version, starts services, optionally shares, then
 * opens MainActivity.
 */
public class GuideActivity extends MyBaseActivity {
	private List<View> _pages;
	/**
	 * Index of the page the pager last selected, kept by MyPageChangeListener so onFling can tell
	 * whether the last page is showing.
	 */
	private int currentItem = 0;
	private Intent uploadServiceIntent;
	private Intent chatServiceIntent;
	/**
	 * Whether leaving the guide shares the install to each entry of _thirdTypes; set true only
	 * when a third-party login type was passed in, then toggled by the check image.
	 */
	private boolean _needShare;
	private ImageView _shareCheckView;
	/**
	 * Holds at most one login type, taken from the third_login_type extra when it matches one of
	 * the four recognised values; emptied on leaving.
	 */
	private List<String> _thirdTypes;
	private GestureDetector gestureDetector;//滑动手势监听器
	private int flaggingWidth;//滑动有效的最小距离

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_guide);
		gestureDetector = new GestureDetector(new GuideViewTouch()); 

		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels; 
		// A fling must cover a third of the screen width to count, so on a 1080-pixel-wide display
		// that is 360 pixels.
		flaggingWidth = screenWidth / 3;

		_thirdTypes = new ArrayList<String>();
		Bundle data = getIntent().getExtras();
		if (data != null) {
			String loginType = data.getString("third_login_type");
			if (loginType.equals("sina"))
				_thirdTypes.add("sina");
			if (loginType.equals("qq"))
				_thirdTypes.add("qq");
			if (loginType.equals("ren"))
				_thirdTypes.add("ren");
			if (loginType.equals("wechat"))
				_thirdTypes.add("wechat");
		}
		//判断是否是微信登陆进来的
		if (LoginActivity.isWechatLogin)
		{
			LoginActivity.isWechatLogin = false;
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		_pages = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);

		View lastView = null;
		int nextImageResId = 0;
		Resources res = getResources();
		String packageName = res.getResourcePackageName(R.id.used_for_package_name_retrieval);
		// Each pass looks one drawable ahead to pick the layout and reuses that lookup on the next
		// pass; with only _01 to _03 present, pages 1 and 2 get the plain layout, page 3 gets the
		// last-page layout because _04 is missing, and pass 4 finds no _04 and stops.
		for (int i = 1; i <= 5; i++) {
			int imageResId = 0;
			if (nextImageResId > 0) {
				imageResId = nextImageResId;
			} else {
				String imageName = String.format("misanix_common_guide_%02d", i);
				imageResId = res.getIdentifier(imageName, "drawable", packageName);
			}
			// A missing first drawable means no pages at all, so lastView stays null and no exit
			// listener is attached.
			if (imageResId < 1) {
				break;
			}
			String nextImageName = String.format("misanix_common_guide_%02d", i + 1);
			nextImageResId = res.getIdentifier(nextImageName, "drawable", packageName);
			View view = null;
			if (nextImageResId > 0) {
				view = loadPage(inflater, R.layout.guide_page_view, imageResId);
			} else {
				view = loadPage(inflater, R.layout.guide_last_page_view, imageResId);
			}
			_pages.add(view);
			lastView = view;
		}
		if (lastView != null) {
			View shareCheckLayout = lastView.findViewById(R.id.guide_share_check_layout);
			ImageView imageView = (ImageView) lastView.findViewById(R.id.guide_image);
			_shareCheckView = (ImageView) lastView.findViewById(R.id.guid_share_check);
			TextView view = (TextView) lastView.findViewById(R.id.guide_start_button);
			// The share toggle is shown only after a third-party login; otherwise the whole check
			// row is hidden and _needShare stays false.
			if (_thirdTypes.size() > 0) {
				_needShare = true;
				showShareCheckView();
				_shareCheckView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						_needShare = !_needShare;
						showShareCheckView();
					}
				});
			} else {
				shareCheckLayout.setVisibility(View.GONE);
			}
			// Tapping the last page's image leaves the guide by the same steps as
			// GoToMainActivity.
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GuideDataSource guideDataSource = new GuideDataSource(GuideActivity.this);
					guideDataSource.open();
					guideDataSource.saveVersionId(App.getInstance().getCurMisanixUser().getUserId(), UpdateManager.getClientVersionCode());
					guideDataSource.close();
					startChatService();
					if (_needShare) {
						for (String thirdType : _thirdTypes) {
							ShareService.getInstance().shareInstall(thirdType);
						}
					}
					Intent intent = new Intent(GuideActivity.this, MainActivity.class);
					_thirdTypes.removeAll(_thirdTypes);
					startActivity(intent);
					finish();
				}
			});
		}
		// Pages are prebuilt, so each view serves as its own key object and isViewFromObject
		// compares by identity.
		PagerAdapter pagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return _pages.size();
			}

			// Only detaches the view; it stays in _pages and is re-added when the page is shown
			// again.
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(_pages.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(_pages.get(position));
				return _pages.get(position);
			}
		};
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	/**
	 * Inflates the layout and decodes the drawable into its guide_image; returns null only when
	 * imageResId is not positive, which the caller never passes.
	 */
	private View loadPage(final LayoutInflater inflater, final int layoutResId, final int imageResId) {
		View view = null;
		if (imageResId > 0) {
			view = inflater.inflate(layoutResId, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.guide_image);
			Bitmap previousbitmap;
			 previousbitmap = imageView.getDrawingCache();
			if(previousbitmap != null && !previousbitmap.isRecycled()){
				previousbitmap.recycle();
				System.gc();
			}
			BitmapFactory.Options options=new BitmapFactory.Options();
			// The first pass reads only the image bounds, which feed the size log, and allocates
			// no pixels.
			options.inJustDecodeBounds = true; 
			BitmapFactory.decodeResource(App.getInstance().getResources(), imageResId,options);
			Log.e("PhotoSize", options.outWidth+","+options.outHeight);
			options.inJustDecodeBounds=false;
			try {
				Bitmap bitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), imageResId,options);
				imageView.setImageBitmap(bitmap);
			} catch (OutOfMemoryError err) {
				err.printStackTrace();
				// inSampleSize 4 quarters each side, e.g. 1080x1920 decodes as 270x480, a
				// sixteenth of the pixels; if that fails too, the page keeps an empty image.
				try{
					// retry with a downsampled bitmap
					options.inSampleSize=4;
					Bitmap bitmap = BitmapFactory.decodeResource(App.getInstance().getResources(), imageResId,options);
					imageView.setImageBitmap(bitmap);
				}catch(OutOfMemoryError err2){
					err2.printStackTrace();
				}
			}
			
		}
		return view;
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			currentItem = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

	private class GuideViewTouch extends GestureDetector.SimpleOnGestureListener{
		@Override 
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { 
	        boolean result = false; 
	        // Fires only on the last page, for a mostly horizontal leftward fling of at least
	        // flaggingWidth. The last clause already implies the either-direction test before it.
	        if(currentItem == _pages.size() - 1 && Math.abs ( e1.getX () - e2.getX ())  > Math.abs ( e1.getY () - e2.getY ())  
	              && (((e1.getX () - e2.getX ()) <= -flaggingWidth) 
	              ||((e1.getX () - e2.getX ()) >= flaggingWidth))
	              && ((e1.getX () - e2.getX ()) >= flaggingWidth) ){ 
	                GoToMainActivity();
	                result = true; 
	        } 
	        return result; 
	    }
	}
	
	/**
	 * Records the guide version against the current user before starting services, sharing and
	 * opening MainActivity; finish keeps the guide off the back stack.
	 */
	void GoToMainActivity(){
		GuideDataSource guideDataSource = new GuideDataSource(GuideActivity.this);
		guideDataSource.open();
		guideDataSource.saveVersionId(App.getInstance().getCurMisanixUser().getUserId(), UpdateManager.getClientVersionCode());
		guideDataSource.close();
		startChatService();
		if (_needShare) {
			for (String thirdType : _thirdTypes) {
				ShareService.getInstance().shareInstall(thirdType);
			}
		}
		Intent intent = new Intent(GuideActivity.this, MainActivity.class);
		// Empties the list in place so no share type is used again.
		_thirdTypes.removeAll(_thirdTypes);
		startActivity(intent);
		finish();
	}
	private void showShareCheckView() {
		if (_needShare) {
			_shareCheckView.setImageResource(R.drawable.misanix_login_share_yes);
		} else {
			_shareCheckView.setImageResource(R.drawable.misanix_login_share_no);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Page end and page start are reported under the same name so analytics can pair them.
		MobclickAgent.onPageEnd("GuideActivity"); 
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("GuideActivity"); 
		MobclickAgent.onResume(this);
	}

	private void startChatService() {
		// Starts both the upload service and the chat service.
		uploadServiceIntent = new Intent(this, UploadService.class);
		chatServiceIntent = new Intent(this, ChatService.class);
		this.startService(uploadServiceIntent);
		this.startService(chatServiceIntent);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {  
	    // The detector returns true here only when onFling has started leaving the guide; the
	    // event is then turned into a cancel so the pager and the image click listener do not also
	    // act on it.
	    if(gestureDetector.onTouchEvent(ev)){  
	        ev.setAction(MotionEvent.ACTION_CANCEL);  
	    }  
	    return super.dispatchTouchEvent(ev);  
	}
}
