/*
 * Lets the user pick a cover frame for a recorded video, decorate it with image watermarks,
 * editable text tags, a profile card and a time and location badge, and save the result as a JPEG
 * before moving on to publishing. Worker threads read frames from the video file with a Vitamio
 * MediaMetadataRetriever. One pass fills a scaled thumbnail strip, and calls for a single index
 * extract full-size frames into mCacheFrameBitmap, which is locked on itself because the UI thread
 * and the workers both use it. Workers report back only through mHandler messages, so all view
 * changes happen on the UI thread. Overlays live as touch views inside cover_rl; on finish,
 * createBitmap replays their matrices and positions onto a copy of the selected frame, a worker
 * writes the file and stores a cover record, and the path and video uuid go to PublishActivity.
 */
package com.misanix.weipaipro.activity.record;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerLanchWidget;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.activity.MisaNixBaseActivity;
import com.misanix.weipaipro.adapter.GiftViewPagerAdapter;
import com.misanix.weipaipro.adapter.MarkAdapter;
import com.misanix.weipaipro.bean.MarkBean;
import com.misanix.weipaipro.bean.UserBaseBean;
import com.misanix.weipaipro.bean.upload.Video;
import com.misanix.weipaipro.bean.upload.VideoCover;
import com.misanix.weipaipro.db.UserDataSource;
import com.misanix.weipaipro.db.VideoDataSource;
import com.misanix.weipaipro.service.LocationServer;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.ConstantUtil;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.StorageUtil;
import com.misanix.weipaipro.util.StringUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.view.EditTagTouchView;
import com.misanix.weipaipro.view.SingleTouchView;
import com.misanix.weipaipro.view.VideoScreenShotCell;
import com.misanix.weipaipro.widget.NewCircleImageView;
import com.misanix.weipaipro.widget.XsDialog;

import io.vov.vitamio.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @see 小秘书：选择封面
 */
public class NewSelectCoverActivity extends MisaNixBaseActivity {
	private final static String TAG = "NewSelectCoverActivity";

	private LayoutInflater mLayoutInflater;
	private RelativeLayout cover_rl;
	private ImageView cover_image;
	private LinearLayout cover_ll;
	private ImageView mBackIv;
	private Button mFinishBt;

	private ViewPager mark_vp;
	private PagerLanchWidget mark_indiactor;
	/**
	 * Message codes for mHandler; workers send them so the matching view work runs on the UI
	 * thread. DRAW_TAG_CONTENT is accepted but handled with no action.
	 */
	private static final int MESSAGE_LOAD_THUMBNAILS = 0X01;
	private static final int SAVE_SCREEN_SHOT = 0x02;
	private static final int DRAW_TAG_CONTENT = 0x03;
	private static final int MESSAGE_LOAD_LOCAL_THUMBNAILS = 0x04;

	/**
	 * Watermark catalogue from the server; it is replaced as a whole on each successful response
	 * and shown mPagerMarkSize marks per page.
	 */
	private List<MarkBean> mMarkList = new ArrayList<MarkBean>();

	/**
	 * Image watermarks on the cover. Index i here must match index i of mMarkBitmapList, because
	 * createBitmap reads both lists with the same index.
	 */
	private List<SingleTouchView> mMarkTagSingleTouchViewList = new ArrayList<SingleTouchView>();

	/**
	 * Text tags on the cover; createBitmap draws each one from the bitmap the view itself holds.
	 */
	private List<EditTagTouchView> mEditTagSingleTouchViewList = new ArrayList<EditTagTouchView>();

	/**
	 * Source bitmaps of the image watermarks, kept parallel to mMarkTagSingleTouchViewList.
	 */
	private List<Bitmap> mMarkBitmapList = new ArrayList<Bitmap>();

	private LinearLayout tag_input_layout;

	private EditText tag_input_et;
	private Button tag_complete_btn;

	/**
	 * Tag currently bound to the input row. It is set only in showTagEdit, which must run before
	 * the text watcher or the done button use it.
	 */
	private EditTagTouchView mSelectEditTagTouchView;

	/**
	 * Marks per pager page; with 23 marks, initGiftView builds 3 pages holding 10, 10 and 3.
	 */
	private int mPagerMarkSize = 10;

	private int mScreenW;
	private int mScreenH;

	/**
	 * Displayed cover height in pixels; the displayed width is always three quarters of it.
	 */
	private int mCoverHeight;
	/**
	 * Index into both the thumbnail strip and mCacheFrameBitmap for the frame that is shown and
	 * saved.
	 */
	private int mSelectCoverIndex;

	/**
	 * Both values are rewritten by every extraction thread from the same metadata, so every thread
	 * computes the same frame times.
	 */
	private long mDurationMillisecond;

	private int mThumbnailNum = 0;
	/**
	 * Full-size frames keyed by thumbnail index. Every access synchronizes on the map because
	 * extraction threads write it while the UI thread reads it.
	 */
	private HashMap<Integer, Bitmap> mCacheFrameBitmap = new HashMap<Integer, Bitmap>();

	// media retriever from file
	private List<Bitmap> mThumbnails = new ArrayList<Bitmap>();

	private String mVideoUuid;
	private Video mVideoBean;

	private File mScreenShotStorageDir;
	private String mImagePath;
	private String newImagePath;

	/**
	 * The profile card and location badge are single-instance layers. These flags block a second
	 * copy and count toward the five-layer limit; nothing here clears them.
	 */
	private boolean mIsAddLocation;
	private boolean mIsAddProfile;

	private RelativeLayout mLocationSingleTouchView;
	private RelativeLayout mProfileSingleTouchView;

	private UserBaseBean mUserBaseBean;

	private String mCurrentUserId;

	/**
	 * Snapshots of the profile and location layouts, taken once when each is added and drawn into
	 * the saved cover.
	 */
	private Bitmap mProfileBitmap;
	private Bitmap mLocationBitmap;

	/**
	 * Checked once when the strip thread starts and cleared in onDestroy. A thread that starts
	 * after that does no work; a thread already past the check runs to the end.
	 */
	private boolean mIsRunThumbnail;

	/**
	 * Written by saveDrawableToCache and read by forwardPublish on the saving thread; volatile so
	 * the value is visible across threads.
	 */
	private volatile boolean mSaveFailed;

	// profile item
	private NewCircleImageView user_gridview_item_head_iv;
	private TextView name_tv;
	private TextView mood_tv;
	private ImageView vip_logo_iv;

	// location item
	private TextView time_tv;
	private TextView location_tv;

	// 界面上的handler控制
	private final Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			// This Handler is created with the activity on the UI thread. MESSAGE_LOAD_THUMBNAILS
			// shows the cached frame for the current mSelectCoverIndex, not for the index the
			// worker extracted. If the user tapped another cell in the meantime, the newest choice
			// is shown, and a frame that is not cached sets a null image.
			if (msg.what == MESSAGE_LOAD_THUMBNAILS) {

				// 用作更新生成的缩略图
				synchronized (mCacheFrameBitmap) {
					cover_image.setImageBitmap(mCacheFrameBitmap.get(mSelectCoverIndex));
				}
			} else if (msg.what == SAVE_SCREEN_SHOT) {

				// Saving has finished: the saved path and the video uuid go to PublishActivity and
				// this screen closes.
				Bundle bundle = new Bundle();
				bundle.putString("screen_shot_path", newImagePath);
				bundle.putString("video_uuid", mVideoUuid);
				PageRedirectUtil.redirectTo(mContext, PublishActivity.class, bundle, false);
				finish();

			} else if (msg.what == DRAW_TAG_CONTENT) {
			} else if (msg.what == MESSAGE_LOAD_LOCAL_THUMBNAILS) {

				// The strip is ready, so load the full frame for the default index 0 into the
				// large cover view; an empty strip leaves the loading placeholder.
				if (mThumbnails != null && mThumbnails.size() > 0) {
					createVideoThumbnails(mSelectCoverIndex);
				}

				for (int i = 0; i < mThumbnails.size(); i++) {
					Bitmap thumbnail = mThumbnails.get(i);
					// One cell per thumbnail, each storing its index so clickCoverCell can map a
					// tap to a frame; the first cell starts selected to match index 0.
					final VideoScreenShotCell cell = (VideoScreenShotCell) LayoutInflater.from(mContext).inflate(R.layout.video_screen_shot_cell_layout, null);
					cell.setThumbnail(thumbnail);
					cell.setSelected(i == 0);
					cell.setIndex(i);
					// Cells are 26x44 dp, the size the strip thread scaled frames toward. A 13 dp
					// margin sits only before the first cell and after the last.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtil.dip2px(mContext, 26), DeviceUtil.dip2px(mContext, 44));
					if (i == 0) {
						params.leftMargin = DeviceUtil.dip2px(mContext, 13);
					} else {
						params.leftMargin = 0;
					}

					if (i == mThumbnails.size() - 1) {
						params.rightMargin = DeviceUtil.dip2px(mContext, 13);
					} else {
						params.rightMargin = 0;
					}

					params.gravity = Gravity.CENTER_VERTICAL;

					cover_ll.addView(cell, params);

					cell.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							clickCoverCell((VideoScreenShotCell) v);
						}
					});
				}

			}
			// Returning false lets the Handler fall through to its own handleMessage, which does
			// nothing for a plain Handler.
			return false;
		}
	});

	@Override
	protected void settingInfo() {
		supportFullScreen = true;
	}

	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		setXsContentView(R.layout.activity_select_cover);
		init();
	}

	@Override
	protected void initCustomData() {

	}

	/**
	 * Order matters: the fields from initData and the views from findViewByIds must exist before
	 * listeners are attached and before the strip thread starts, because its messages touch
	 * cover_ll and cover_image.
	 */
	protected void init() {
		initData();
		findViewByIds();
		setListeners();
		mIsRunThumbnail = true;
		// 提取视频缩略图
		createVideoThumbnails();
		loadShowGifts();
	}

	protected void initData() {
		// Requires a video_uuid extra. The stored Video supplies the file path that every
		// extraction thread reads; if no record is found, mVideoBean is null and the strip thread
		// sends no message.
		mVideoUuid = getIntent().getExtras().getString("video_uuid");
		mVideoBean = VideoDataSource.getInstance(mContext).getVideo(mVideoUuid);

		mScreenW = DeviceUtil.getAppWidthAndHeight(mContext).widthPixels;
		mScreenH = DeviceUtil.getAppWidthAndHeight(mContext).heightPixels;

		// Example: a 1920 px screen at density 3 gives 1920 - 858 = 1062 px for the cover.
		mCoverHeight = mScreenH - DeviceUtil.dip2px(mContext, 286);

		mLayoutInflater = LayoutInflater.from(mContext);
		mCurrentUserId = sp.getValue("misanix_userid", "");
		mUserBaseBean = UserDataSource.getInstance(mContext).getUserProfileBean(mCurrentUserId);

	}

	protected void findViewByIds() {
		mBackIv = (ImageView) contentLayout.findViewById(R.id.back_iv);
		mFinishBt = (Button) contentLayout.findViewById(R.id.finish_edit_tv);

		cover_ll = (LinearLayout) contentLayout.findViewById(R.id.cover_ll);
		mark_vp = (ViewPager) contentLayout.findViewById(R.id.mark_vp);
		mark_indiactor = (PagerLanchWidget) contentLayout.findViewById(R.id.mark_indiactor);
		mark_indiactor.setViewPager(mark_vp);

		cover_rl = (RelativeLayout) contentLayout.findViewById(R.id.cover_rl);
		cover_image = (ImageView) contentLayout.findViewById(R.id.cover_image);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cover_image.getLayoutParams();
		// A 3:4 portrait box: a height of 1062 px gives a width of (int) 796.5 = 796.
		lp.width = (int) (mCoverHeight * 3 / 4.f);
		lp.height = mCoverHeight;
		cover_image.setLayoutParams(lp);

		// init calls this before the strip thread runs, and mThumbnails starts empty, so the
		// placeholder image is shown first.
		mSelectCoverIndex = 0;
		if (mThumbnails != null && mThumbnails.size() > 0) {
			createVideoThumbnails(mSelectCoverIndex);
		} else {
			cover_image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.loading_picture));
		}

		tag_input_layout = (LinearLayout) contentLayout.findViewById(R.id.tag_input_layout);
		tag_input_et = (EditText) contentLayout.findViewById(R.id.tag_input_et);
		tag_complete_btn = (Button) contentLayout.findViewById(R.id.tag_complete_btn);
	}

	protected void setListeners() {
		mBackIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelSelectCoverDialog("确定放弃编辑封面吗?");
			}
		});
		mFinishBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				forwardPublish();
			}
		});

		tag_complete_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Done: hide the keyboard and the input row, lock the tag, then fit every
				// overlay's layout to its current content.
				closeInput();
				tag_input_layout.setVisibility(View.GONE);
				mSelectEditTagTouchView.setOperateAble(false);
				setMarkUnEditable(true);
			}
		});

		tag_input_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke is copied into the selected tag so it redraws as the user types.
				mSelectEditTagTouchView.setEditTagText(s.toString().toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mark_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				// Switching mark pages removes any active edit handles.
				setMarkUnEditable(true);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Binds the input row to one tag. Every overlay is locked and its layout refitted first, then
	 * only this tag is made operable. The box is filled with the tag's current text and the cursor
	 * is placed at its end, or the box is cleared for a new tag.
	 */
	public void showTagEdit(boolean isShow, EditTagTouchView editTagTouchView) {
		mSelectEditTagTouchView = editTagTouchView;

		setMarkUnEditable(true);
		mSelectEditTagTouchView.setOperateAble(true);

		tag_input_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
		tag_input_et.requestFocus();
		tag_input_et.setFocusable(true);
		String content = mSelectEditTagTouchView.getmEidtContent();
		if (TextUtils.isEmpty(content)) {
			tag_input_et.setText("");
		} else {
			tag_input_et.setText(content);
			tag_input_et.setSelection(content.length());
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mIsRunThumbnail = false;
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation instead of closing at once, the same as the back icon.
		cancelSelectCoverDialog("确定放弃编辑封面吗?");
	}

	private void clickCoverCell(VideoScreenShotCell cell) {
		if (cell != null) {
			// Only one cell is highlighted at a time. The tapped cell's index becomes the cover
			// index, and its full frame comes from the cache or is extracted.
			for (int i = 0; i < cover_ll.getChildCount(); i++) {
				VideoScreenShotCell singleCell = (VideoScreenShotCell) cover_ll.getChildAt(i);
				singleCell.setSelected(false);
			}
			cell.setSelected(true);
			mSelectCoverIndex = cell.getIndex();
			createVideoThumbnails(mSelectCoverIndex);
			setMarkUnEditable(true);
		}
	}

	/**
	 * @see 加载水印数据
	 */
	public void loadShowGifts() {
		// Cached and network responses both go through initSuccessResult, so the pager can be
		// built twice, with the second build replacing the first. A failure only shows a toast
		// with the error message.
		RequestService.Request req = RequestBuilderUtil.getWaterMarkListReq();
		RequestService.getInstance(mContext).requestData(req, new RequestService.XsCallBackListener() {
			@Override
			public void onSuccess(String content) {
				initSuccessResult(content);
			}

			@Override
			public void onFailure(Throwable error, String errorMsg) {
				ToastUtil.showToast(mContext, errorMsg);
			}

			@Override
			public void onCacheLoaded(String content) {
				initSuccessResult(content);
			}
		}, 500);
	}

	public void initSuccessResult(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			int state = jsonObject.optInt("state");
			String reason = jsonObject.optString("reason");
			// Only state 1 is processed. The list is replaced before parsing, and the pager is
			// rebuilt only when at least one mark was parsed; any JSON error is printed and
			// swallowed.
			if (state == 1) {
				JSONArray jsonArray = jsonObject.optJSONArray("warterMarkList");
				mMarkList = new ArrayList<MarkBean>();
				int jsonArrayLength = jsonArray.length();
				if (jsonArray != null && jsonArrayLength > 0) {
					for (int i = 0; i < jsonArrayLength; i++) {
						MarkBean markBean = MarkBean.createFromJSON(jsonArray.getJSONObject(i));
						mMarkList.add(markBean);
					}
					initGiftView();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @see 初始化水印列表分页
	 */
	private void initGiftView() {
		List<View> views = new ArrayList<View>();
		// Ceiling division: 23 / 10 = 2 with remainder 3, so giftPage becomes 3. The indicator is
		// hidden for zero or one page.
		int giftPage = mMarkList.size() / mPagerMarkSize;
		if (mMarkList.size() % mPagerMarkSize != 0) {
			giftPage++;
		}
		if (giftPage <= 1) {
			mark_indiactor.setVisibility(View.GONE);
		} else {
			mark_indiactor.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < giftPage; i++) {
			views.add(getGridView(i));
		}
		mark_vp.setAdapter(new GiftViewPagerAdapter(views));
	}

	/**
	 * @see 获取一页水印列表的view
	 * @param page
	 */
	private View getGridView(int page) {
		View v = View.inflate(mContext, R.layout.gridview_mark_layout, null);
		GridView gridview = (GridView) v.findViewById(R.id.common_gridview);
		// Page bounds: page 2 of 23 marks covers subList(20, 23), with the end clamped to the list
		// size.
		int endGift = (page + 1) * mPagerMarkSize;
		if (endGift > mMarkList.size()) {
			endGift = mMarkList.size();
		}
		MarkAdapter giftAdapter = new MarkAdapter(mContext);
		giftAdapter.setList(mMarkList.subList(mPagerMarkSize * page, endGift));
		gridview.setAdapter(giftAdapter);
		giftAdapter.setOnItemClickListener(new MarkAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(MarkBean markBean) {

				// Mark images are read from the image loader's disk cache. If the file is missing,
				// a download is started so a later tap can find it, and this tap adds nothing.
				File file = MainApplication.mImageLoader.getDiskCache().get(markBean.getImg());

				Bitmap markBitmap = null;
				FileInputStream markStream = null;
				try {
					markStream = new FileInputStream(file);
					markBitmap = BitmapFactory.decodeStream(markStream);
				} catch (FileNotFoundException e) {
					if (!TextUtils.isEmpty(markBean.getImg())) {
						MainApplication.mImageLoader.loadImage(markBean.getImg(), MainApplication.mHeadOptions, null);
					}
				} finally {
					if (markStream != null) {
						try {
							markStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				// Only an image that decoded becomes an overlay; its type string picks the kind of
				// layer in addWaterMark.
				if (markBitmap != null) {
					addWaterMark(markBitmap, markBean.getMarkType());
				}
			}
		});
		return v;
	}

	/**
	 * Makes all marks and tags uneditable; when isRefreshView, their layout is
	 * resized to the current content.
	 */
	protected void setMarkUnEditable(boolean isRefreshView) {
		for (int j = 0; j < mMarkTagSingleTouchViewList.size(); j++) {
			SingleTouchView temp = mMarkTagSingleTouchViewList.get(j);
			if (isRefreshView) {
				// Each box is set to the content size plus the control drawable size, and its
				// padding values become margins inside cover_rl.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) temp.getLayoutParams();
				lp.width = temp.getmViewWidth() + temp.getmDrawableWidth();
				lp.height = temp.getmViewHeight() + temp.getmDrawableHeight();
				lp.leftMargin = temp.getmViewPaddingLeft();
				lp.topMargin = temp.getmViewPaddingTop();
				temp.setLayoutParams(lp);
			}
			temp.setEditable(false);
		}

		for (int j = 0; j < mEditTagSingleTouchViewList.size(); j++) {
			EditTagTouchView temp = mEditTagSingleTouchViewList.get(j);
			if (isRefreshView) {
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) temp.getLayoutParams();
				lp.width = temp.getmViewWidth() + temp.getmDrawableWidth();
				lp.height = temp.getmViewHeight() + temp.getmDrawableHeight();
				lp.leftMargin = temp.getmViewPaddingLeft();
				lp.topMargin = temp.getmViewPaddingTop();
				temp.setLayoutParams(lp);
			}
			temp.setOperateAble(false);
		}
	}

	public void deleteCurrentSingleTouchView(SingleTouchView singleTouchView) {
		// The view and its bitmap leave their lists together so createBitmap's index pairing still
		// holds; remove(Object) drops the first entry equal to the view's bitmap.
		MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_EDIT_COVER_DELETE_MARK);
		mMarkTagSingleTouchViewList.remove(singleTouchView);
		mMarkBitmapList.remove(singleTouchView.getmBitmap());
		cover_rl.removeView(singleTouchView);

		setMarkUnEditable(true);
	}

	public void deleteCurrentEditTagTouchView(EditTagTouchView singleTouchView) {
		MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_EDIT_COVER_DELETE_TAG);
		mEditTagSingleTouchViewList.remove(singleTouchView);
		cover_rl.removeView(singleTouchView);
		setMarkUnEditable(true);
	}

	private void addWaterMark(Bitmap markBitmap, String markType) {

		setMarkUnEditable(true);

		// Five-layer cap across marks, tags, profile and location. For example, 3 marks, 1 tag and
		// the profile make 5, so a sixth layer is refused with a toast. A type string that matches
		// no branch adds nothing.
		int totalCount = mMarkTagSingleTouchViewList.size() + mEditTagSingleTouchViewList.size();

		if (mIsAddProfile) {
			totalCount++;
		}

		if (mIsAddLocation) {
			totalCount++;
		}

		// 当前添加的是否在图层范围之内
		if (totalCount < 5) {
			if (markType.equals("mark_tag")) {
				MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_EDIT_COVER_ADD_OTHER_MARK);
				int markWidth = markBitmap.getWidth();
				int markHeight = markBitmap.getHeight();

				RelativeLayout.LayoutParams markParams = new RelativeLayout.LayoutParams(markWidth, markHeight);
				SingleTouchView touchImageView = new SingleTouchView(NewSelectCoverActivity.this);

				touchImageView.setTag(false);
				// Horizontal gap between the screen edge and the centered cover: a 1080 px screen
				// with a 796.5 px cover gives (int) 141.75 = 141.
				touchImageView.setmPaddingParent((int) ((mScreenW - mCoverHeight * 3 / 4.f) / 2));
				touchImageView.setImageBitamp(markBitmap);

				touchImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A tap locks all overlays without refitting their layout, then unlocks
						// only the tapped one.
						setMarkUnEditable(false);
						((SingleTouchView) v).setEditable(true);
					}
				});
				cover_rl.addView(touchImageView, markParams);
				mMarkTagSingleTouchViewList.add(touchImageView);
				// The source image is stored alongside the view so the saved cover can be redrawn
				// from it.
				mMarkBitmapList.add(markBitmap);
			} else if (markType.equals("edit_tag")) {
				MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_EDIT_COVER_ADD_TAG);
				int markWidth = markBitmap.getWidth();
				int markHeight = markBitmap.getHeight();

				RelativeLayout.LayoutParams markParams = new RelativeLayout.LayoutParams(markWidth, markHeight);
				EditTagTouchView touchImageView = new EditTagTouchView(NewSelectCoverActivity.this);
				touchImageView.setTag(true);
				touchImageView.setmPaddingParent((int) ((mScreenW - mCoverHeight * 3 / 4.f) / 2));
				touchImageView.setImageBitamp(markBitmap);

				touchImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setMarkUnEditable(false);
						((EditTagTouchView) v).setOperateAble(true);
					}
				});
				cover_rl.addView(touchImageView, markParams);
				mEditTagSingleTouchViewList.add(touchImageView);
			} else if (markType.equals("profile")) {
				if (!mIsAddProfile) {
					MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_EDIT_COVER_ADD_PROFILE);
					// The profile layout is inflated once and reused; its avatar and texts are
					// refreshed from the stored user profile each time it is added.
					if (mProfileSingleTouchView == null) {
						mProfileSingleTouchView = (RelativeLayout) mLayoutInflater.inflate(R.layout.profile_item, null);

						user_gridview_item_head_iv = (NewCircleImageView) mProfileSingleTouchView.findViewById(R.id.user_gridview_item_head_iv);
						vip_logo_iv = (ImageView) mProfileSingleTouchView.findViewById(R.id.vip_logo_iv);
						name_tv = (TextView) mProfileSingleTouchView.findViewById(R.id.name_tv);
						mood_tv = (TextView) mProfileSingleTouchView.findViewById(R.id.mood_tv);
					}

					user_gridview_item_head_iv.loadImage(mUserBaseBean.getAvatar(), MainApplication.mHeadOptions);
					vip_logo_iv.setVisibility(mUserBaseBean.getIsVip() > 0 ? View.VISIBLE : View.GONE);
					name_tv.setText(mUserBaseBean.getNickname());
					mood_tv.setText(mUserBaseBean.getMood());

					// The card is 168x47 dp with a 15 dp bottom margin; createBitmap draws the
					// snapshot 62 dp above the frame's bottom edge, which is 47 + 15.
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DeviceUtil.dip2px(mContext, 168), DeviceUtil.dip2px(mContext, 47));

					lp.bottomMargin = DeviceUtil.dip2px(mContext, 15);
					lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
					cover_rl.addView(mProfileSingleTouchView, lp);

					// createBitmap draws this snapshot; it does not read the live view again when
					// saving.
					mProfileBitmap = getLayoutBitmap(mProfileSingleTouchView);

					mIsAddProfile = true;
				}
			} else if (markType.equals("location")) {
				if (!mIsAddLocation) {
					MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_EDIT_COVER_ADD_LOCATION);
					if (mLocationSingleTouchView == null) {
						mLocationSingleTouchView = (RelativeLayout) mLayoutInflater.inflate(R.layout.location_item, null);

						time_tv = (TextView) mLocationSingleTouchView.findViewById(R.id.time_tv);
						location_tv = (TextView) mLocationSingleTouchView.findViewById(R.id.location_tv);

					}

					// Filled with the current time and city when the badge is added; the snapshot
					// below keeps these values.
					time_tv.setText(DateUtil.getCalendarStrBySimpleDateFormat(Calendar.getInstance(), 13));
					location_tv.setText(LocationServer.getInstance().getCityName());

					// 默认都在顶部
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					// Placed at the cover's left edge at the top, matching the (0, 0) position
					// where createBitmap draws it in the frame.
					lp.leftMargin = (int) ((mScreenW - mCoverHeight * 3 / 4.f) / 2);
					cover_rl.addView(mLocationSingleTouchView, lp);

					mLocationBitmap = getLayoutBitmap(mLocationSingleTouchView);

					mIsAddLocation = true;
				}
			}

		} else {
			ToastUtil.showToast(mContext, "亲，最多添加5个标签和水印哦");
		}
	}

	private Bitmap getWaterMarkImage() {
		Bitmap bgBitmap;
		synchronized (mCacheFrameBitmap) {
			// Requires the selected frame to be cached; if extraction has not finished, bgBitmap
			// is null and so is the result.
			bgBitmap = mCacheFrameBitmap.get(mSelectCoverIndex);
		}

		// 处理水印
		if ((mMarkTagSingleTouchViewList != null && mMarkTagSingleTouchViewList.size() > 0) || mIsAddLocation || mIsAddProfile || (mEditTagSingleTouchViewList != null && mEditTagSingleTouchViewList.size() > 0)) {
			Bitmap newBitmap = createBitmap(bgBitmap, mMarkTagSingleTouchViewList);
			bgBitmap = newBitmap;
		}

		return bgBitmap;
	}

	/**
	 * 将布局绘制为图片
	 * 
	 * @param view
	 * @return
	 */
	public Bitmap getLayoutBitmap(View view) {
		// The view has just been added and its parent has not laid it out yet, so it is measured
		// with no size limit and laid out at its natural size here, which gives the drawing cache
		// a size. The bitmap returned is the view's own drawing cache.
		view.invalidate();
		view.setDrawingCacheEnabled(true);
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache(); // 建立缓存
		return view.getDrawingCache();
	}

	/**
	 * 图片合成
	 * 
	 * @param src
	 * @param list
	 * @return
	 */
	private Bitmap createBitmap(Bitmap src, List<SingleTouchView> list) {
		// 原图大小
		if (src != null) {
			int w = src.getWidth();
			int h = src.getHeight();
			int currentH = mCoverHeight;
			int currentW = (int) (mCoverHeight * 3 / 4.f);

			// The composite is a new ARGB_8888 bitmap the size of the source frame, so the cached
			// frame itself is left unchanged.
			Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas cv = new Canvas(newb); // 创建画布
			cv.drawBitmap(src, 0, 0, null); // 在画布上画出原图

			// 畫上個人資料
			if (mProfileBitmap != null) {
				Bitmap profileBitmap = mProfileBitmap.copy(mProfileBitmap.getConfig(), false);
				cv.drawBitmap(profileBitmap, (w - DeviceUtil.dip2px(mContext, 168)) / 2, h - DeviceUtil.dip2px(mContext, 62), null); // "62"为底部的空白间隔

				cv.save();
				cv.restore();
				// The copy is recycled once it is drawn, so the snapshot stays usable for a second
				// composite.
				profileBitmap.recycle();
			}
			// 畫上地址和时间
			if (mLocationBitmap != null) {
				Bitmap locationBitmap = mLocationBitmap.copy(mLocationBitmap.getConfig(), false);
				cv.drawBitmap(locationBitmap, 0, 0, null);

				cv.save();
				cv.restore();
				locationBitmap.recycle();
			}

			// 畫上除标签外的水印
			for (int i = 0; i < mMarkTagSingleTouchViewList.size(); i++) {
				SingleTouchView singleTouchView = mMarkTagSingleTouchViewList.get(i);
				Bitmap watermark = mMarkBitmapList.get(i);

				float[] touchIvMatrix = new float[9];
				singleTouchView.getTouchViewMatrix().getValues(touchIvMatrix);
				Matrix newMatrix = new Matrix();
				int ww = watermark.getWidth();
				int wh = watermark.getHeight();

				// The matrix repeats the touch view's translation and scale, then rotates by the
				// view's angle around the image center; Bitmap.createBitmap applies it to make a
				// transformed copy.
				newMatrix.postTranslate(touchIvMatrix[Matrix.MTRANS_X], touchIvMatrix[Matrix.MTRANS_Y]);// 確實位置偏移量
				newMatrix.postScale(touchIvMatrix[Matrix.MSCALE_X], touchIvMatrix[Matrix.MSCALE_Y]);// 確實伸縮偏移量
				newMatrix.postRotate(singleTouchView.getImageDegree(), ww / 2, wh / 2); // 獲得角度偏移量
				Bitmap resizeBitmap = Bitmap.createBitmap(watermark, 0, 0, ww, wh, newMatrix, false);

				PointF centerPointF = singleTouchView.getCenterPoint();
				// lx turns the overlay's center from screen x into cover-relative x by subtracting
				// the side gap. ly subtracts (currentH - currentH), which is zero, so the center's
				// y is used unchanged.
				float lx = centerPointF.x - (mScreenW - currentW) / 2.f;
				float ly = centerPointF.y - (currentH - currentH) / 2.f;

				// The scaled image is centered on that point and shifted by half the width
				// difference between frame and cover. Example: screen 1080, cover 796, frame 720,
				// center x 400, image 200 px at scale 1.5 give lx = 400 - 142 = 258 and x = -38 +
				// 258 - 150 = 70.
				cv.drawBitmap(resizeBitmap, (w - currentW) / 2.f + lx - ww * touchIvMatrix[Matrix.MSCALE_X] / 2.f, (h - currentH) / 2.f + ly - wh * touchIvMatrix[Matrix.MSCALE_Y] / 2.f, null);

				cv.save(Canvas.ALL_SAVE_FLAG);
				cv.restore();
				// Each transformed copy is recycled right after drawing, while the source bitmaps
				// in the lists stay intact for a later save.
				resizeBitmap.recycle();

			}
			// 畫上标签
			for (int j = 0; j < mEditTagSingleTouchViewList.size(); j++) {
				EditTagTouchView singleTouchView = mEditTagSingleTouchViewList.get(j);
				// Tags use the same transform and placement as marks, but the image comes from the
				// tag view itself rather than from a parallel list.
				Bitmap tagmark = singleTouchView.getmBitmap();

				float[] touchIvMatrix = new float[9];
				singleTouchView.getTouchViewMatrix().getValues(touchIvMatrix);
				Matrix newMatrix = new Matrix();
				int ww = tagmark.getWidth();
				int wh = tagmark.getHeight();

				newMatrix.postTranslate(touchIvMatrix[Matrix.MTRANS_X], touchIvMatrix[Matrix.MTRANS_Y]);// 確實位置偏移量
				newMatrix.postScale(touchIvMatrix[Matrix.MSCALE_X], touchIvMatrix[Matrix.MSCALE_Y]);// 確實伸縮偏移量
				newMatrix.postRotate(singleTouchView.getImageDegree(), ww / 2, wh / 2); // 獲得角度偏移量
				Bitmap resizeBitmap = Bitmap.createBitmap(tagmark, 0, 0, ww, wh, newMatrix, false);

				PointF centerPointF = singleTouchView.getCenterPoint();
				float lx = centerPointF.x - (mScreenW - currentW) / 2.f;
				float ly = centerPointF.y - (currentH - currentH) / 2.f;

				cv.drawBitmap(resizeBitmap, (w - currentW) / 2.f + lx - ww * touchIvMatrix[Matrix.MSCALE_X] / 2.f, (h - currentH) / 2.f + ly - wh * touchIvMatrix[Matrix.MSCALE_Y] / 2.f, null);

				cv.save(Canvas.ALL_SAVE_FLAG);
				cv.restore();
				resizeBitmap.recycle();
			}
			return newb;
		} else {
			return null;
		}
	}

	/** Create a File for saving an image */
	private File getOutputMediaFile() {
		// The path is generated once per activity, so repeated finish taps overwrite the same
		// file.
		if (mImagePath == null) {
			generateUuid();
		}
		return new File(mImagePath);
	}

	private void generateUuid() {
		if (mScreenShotStorageDir == null) {
			// Screenshots go into a folder under the DCIM storage directory, created on first use;
			// each file is named SID_ plus a fresh UUID, with a .jpg extension.
			mScreenShotStorageDir = new File(StorageUtil.getStorageDcimDir(mContext) + ConstantUtil.SCREENSHOT_PATH);
			if (!mScreenShotStorageDir.exists()) {
				mScreenShotStorageDir.mkdirs();
			}
		}

		String mScreenshotUUID = StringUtil.generateUUID();
		mImagePath = mScreenShotStorageDir.getAbsolutePath() + File.separator + "SID_" + mScreenshotUUID + ".jpg";
	}

	private void forwardPublish() {
		// Compositing runs on the UI thread because it reads the overlay views; only the JPEG
		// write and the database insert run on the worker.
		final Bitmap newBitmap = getWaterMarkImage();

		newImagePath = getOutputMediaFile().getAbsolutePath();
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				saveDrawableToCache(newBitmap, newImagePath);
				if (mSaveFailed) {
					// On failure, the toast is posted to the UI thread and the screen stays open.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							ToastUtil.showToast(mContext, "封面保存失败");
						}
					});
					return;
				}

				// After a successful write, the cover is recorded for this video as not yet
				// uploaded, and SAVE_SCREEN_SHOT then moves the UI on to publishing.
				VideoCover cover = new VideoCover();
				cover.setVideoUuid(mVideoUuid);
				cover.setCoverPath(newImagePath);
				cover.setUploaded(false);
				VideoDataSource.getInstance(mContext).insertOrUpdateVideoCoverToLocalDB(cover);
				Message message = Message.obtain();
				message.what = SAVE_SCREEN_SHOT;

				mHandler.sendMessage(message);
			}
		});
		thread.start();
	}

	private void saveDrawableToCache(Bitmap bitmap, String saveName) {
		// The flag is reset first so a failure from an earlier tap does not carry over. A null
		// bitmap writes nothing and leaves the flag false.
		mSaveFailed = false;
		if (bitmap != null) {
			OutputStream outStream = null;
			try {
				File file = new File(saveName);
				file.createNewFile();
				outStream = new FileOutputStream(file);
				// JPEG at quality 100. A false return from compress counts as failure, as does any
				// IOException while creating, writing or closing the file.
				if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream)) {
					mSaveFailed = true;
				}
				outStream.flush();
			} catch (IOException e) {
				e.printStackTrace();
				mSaveFailed = true;
			} finally {
				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
						mSaveFailed = true;
					}
				}
			}
		}
	}

	/**
	 * Loads one full-size frame for a strip index, reusing the cache when it holds one. The video
	 * is reopened to compute the same interval as the strip, so index i maps to the same time as
	 * thumbnail i.
	 */
	private void createVideoThumbnails(final int index) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				Bitmap generateBitmap = null;
				synchronized (mCacheFrameBitmap) {
					generateBitmap = mCacheFrameBitmap.get(index);
				}
				if (generateBitmap == null) {

					MediaMetadataRetriever retriever = new MediaMetadataRetriever(mContext);

					try {
						Uri uri = Uri.parse(mVideoBean.getPath());
						retriever.setDataSource(mContext, uri);// 根据url设置视频路径
						String timeString = retriever.extractMetadata("duration");
						mDurationMillisecond = Long.parseLong(timeString);
						int videoTime = Integer.valueOf(timeString) / 1000;

						mThumbnailNum = Math.max(1, 2 * videoTime);

						// 根据时间生成缩略图
						long interval = mDurationMillisecond / mThumbnailNum;

						long frameTime = interval * index;

						// A time past the end returns without sending a message, leaving the
						// previous cover shown. getFrameAtTime takes microseconds, hence the
						// factor of 1000.
						if (frameTime > mDurationMillisecond) {
							return;
						}
						generateBitmap = retriever.getFrameAtTime(frameTime * 1000);
						synchronized (mCacheFrameBitmap) {
							mCacheFrameBitmap.put(index, generateBitmap);
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						retriever.release();
					}
				}

				// The message is also sent when extraction threw; the handler then shows whatever
				// the cache holds, possibly null.
				Message message = Message.obtain();
				message.what = MESSAGE_LOAD_THUMBNAILS;
				mHandler.sendMessage(message);
			}
		});
		thread.start();
	}

	private void cancelSelectCoverDialog(String message) {
		// Confirm finishes the activity and cancel only closes the dialog; no dialog is shown
		// while the activity is already finishing.
		final XsDialog dialog = new XsDialog(mContext, "小秘书提示", message, true, true, true);
		dialog.setBtnOkText("确定");

		dialog.setBtnOklistener(new XsDialog.BtnOKListener() {

			@Override
			public void clickOk() {
				dialog.dismiss();
				finish();
			}
		});
		dialog.setBtnCancelListener(new XsDialog.BtnCancelListener() {

			@Override
			public void clickCancel() {
				dialog.dismiss();
			}
		});

		if (!mContext.isFinishing()) {
			dialog.show();
		}
	}

	private void createVideoThumbnails() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				if (mIsRunThumbnail) {

					// A new list is assigned on this worker; the handler reads it after the
					// message sent at the end.
					mThumbnails = new ArrayList<Bitmap>();

					int targetWidth = DeviceUtil.dip2px(mContext, 26);
					int targetHeight = DeviceUtil.dip2px(mContext, 44);

					if (mVideoBean != null) {

						MediaMetadataRetriever retriever = null;
						Bitmap frame = null;
						try {
							Uri uri = Uri.parse(mVideoBean.getPath());

							retriever = new MediaMetadataRetriever(mContext);
							retriever.setDataSource(mContext, uri);// 根据url设置视频路径
							String timeString = retriever.extractMetadata("duration");
							mDurationMillisecond = Long.parseLong(timeString);
							int videoTime = Integer.valueOf(timeString) / 1000;

							// Two thumbnails per whole second, at least one. For 7400 ms,
							// videoTime is 7, giving 14 thumbnails and an interval of 7400 / 14 =
							// 528 ms, so frames fall at 0, 528 ... 6864 ms.
							mThumbnailNum = Math.max(1, 2 * videoTime);

							// 根据时间生成缩略图
							long interval = mDurationMillisecond / mThumbnailNum;
							for (int i = 0; i < mThumbnailNum; i++) {

								long frameTime = interval * i;
								if (frameTime > mDurationMillisecond) {
									break;
								}

								frame = retriever.getFrameAtTime(frameTime * 1000);

								float scale;
								int w = frame.getWidth();
								int h = frame.getHeight();

								// compute scale
								float scaleWidth = targetWidth / (float) w;
								float scaleHeight = targetHeight / (float) h;
								// The larger ratio makes the scaled frame cover the whole cell. A
								// 720x1280 frame scaled toward 78x132 px has ratios of about 0.108
								// and 0.103, so 0.108 wins and the thumbnail is about 78x138.
								scale = Math.max(scaleWidth, scaleHeight);
								Matrix matrix = new Matrix();
								matrix.postScale(scale, scale);
								Bitmap scaleBitmap = Bitmap.createScaledBitmap(frame, (int) (w * scale), (int) (h * scale), true);

								// The original frame is recycled only when scaling made a new
								// bitmap, so the stored thumbnail is never recycled.
								if (frame != scaleBitmap) {
									frame.recycle();
								}
								mThumbnails.add(scaleBitmap);
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						} finally {
							if (retriever != null) {
								retriever.release();
							}
						}
						// Also sent after a partial failure, so the strip shows the thumbnails
						// collected so far.
						Message message = Message.obtain();
						message.what = MESSAGE_LOAD_LOCAL_THUMBNAILS;
						mHandler.sendMessage(message);
					}
				}
			}
		});
		thread.start();
	}
}
