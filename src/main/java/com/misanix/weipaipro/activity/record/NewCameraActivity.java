/*
 * Records a segmented video with a native camera recorder, shows a countdown and progress path
 * while recording, and hands the result to a preview page. A timer thread counts seconds and posts
 * refresh messages to the main-thread handler, which redraws the countdown and can auto-finish at
 * the time limit. Pressing complete stops recording and starts encoding; the encode callbacks then
 * save a Blog and a Video row locally and open the preview. Picking a clip from the device's video
 * list returns through onActivityResult, which saves the rows and opens the preview without
 * encoding. Recorder, timer, cursor and animation are created in onResume and init, and freed in
 * onPause and onDestroy.
 */
package com.misanix.weipaipro.activity.record;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.activity.MisaNixBaseActivity;
import com.misanix.weipaipro.bean.upload.Blog;
import com.misanix.weipaipro.bean.upload.Video;
import com.misanix.weipaipro.db.VideoDataSource;
import com.misanix.weipaipro.service.LocationServer;
import com.misanix.weipaipro.service.LoginService;
import com.misanix.weipaipro.util.ConvertToUtils;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.FileUtils;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.StringUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.view.Catmull_Rom;
import com.misanix.weipaipro.widget.RoundImageView;
import com.yixia.camera.MediaRecorderBase;
import com.yixia.camera.MediaRecorderNative;
import com.yixia.camera.MediaRecorderSystem;
import com.yixia.camera.VCamera;
import com.yixia.camera.model.MediaObject;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Camera page.
 * <br/>Desc: use yixia`s camera to record the video.
 */
public class NewCameraActivity extends MisaNixBaseActivity implements MediaRecorderBase.OnErrorListener,
		View.OnClickListener, MediaRecorderBase.OnPreparedListener, MediaRecorderBase.OnEncodeListener {

	private static final String TAG = "NewCameraActivity";
	/**
	 * 最大录制时间
	 */
	public static final int RECORD_TIME_MAX = 5 * 60 * 1000;
	/**
	 * 最短拍摄时间
	 */
	public static final int RECORD_TIME_MIN = 6 * 1000;
	/**
	 * Both of these codes are only sent or removed by startRecord, stopRecord and onClick; the
	 * handler callback below does not branch on them.
	 */
	private static final int HANDLE_INVALIDATE_PROGRESS = 0;
	private static final int HANDLE_STOP_RECORD = 1;
	private static final int HANDLE_HIDE_RECORD_FOCUS = 5;
	/** 来自本地视频 */
	public static final int MEDIA_VIDEO_REQUEST_CODE = 3001;
	private static final String MEDIA_DATA = MediaColumns.DATA;
	/** Media type: image */
	public static final int MEDIA_TYPE_IMAGE = 1;
	/** Media type: video */
	public static final int MEDIA_TYPE_VIDEO = 2;

	private static final Uri MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

	/**
	 * Created lazily by the first onResume, then kept across pause and resume and only
	 * re-prepared.
	 */
	private MediaRecorderBase mMediaRecorder;
	private Video mVideo;
	/**
	 * False until init() finishes in initCustomView; the touch-to-focus listener ignores touches
	 * while it is false.
	 */
	private boolean mCreated;
	private volatile boolean mReleased;
	/**
	 * Sent to the preview page as "Rebuild"; set true for a new recorder and on every start, and
	 * reset to false only after a successful encode.
	 */
	private boolean mRebuild;
	/**
	 * Gates the timer task: while false, ticks still fire but neither count nor refresh, so
	 * pausing is just clearing this flag.
	 */
	private boolean mRunTimeTask;
	private Cursor mCursor;
	private int mDataColumnIndex;
	/**
	 * Seconds counted by the timer while recording; it drives the countdown text and the progress
	 * path, not the recorder's own duration.
	 */
	private int _recordedSec;
	/**
	 * Incremented by every stopRecord call; startRecord only assigns the UUID and start time while
	 * it is still zero.
	 */
	private int mPauseCount;
	private String mVideoUUID;
	private String mCurrentUserId;
	private String _defaultContent;
	/**
	 * Filled by initVideos from the device's video store and passed whole to the album page.
	 */
	private ArrayList<Video> mMediaVideoList = new ArrayList<Video>();

	private ImageView back_iv;
	private CheckBox light_iv;
	private ImageView change_camera_iv;
	private FrameLayout ablum_fl;
	private RoundImageView media_video_iv;
	private SurfaceView mSurfaceView;
	private ImageView start_filming_iv;
	private TextView record_complete_tv;
	private FrameLayout record_fl;
	private ImageView three_circles_iv;
	private ImageView red_circle_iv;
	private FrameLayout record_progress_fl;
	private ImageView mFocusImage;
	private Catmull_Rom mPath;
	private TextView record_time_tv;

	/**
	 * 视频段列表
	 */
	private MediaObject mMediaObject;
	/**
	 * Pixels the progress path advances per recorded second: window width over the 300-second
	 * limit, e.g. 1080 / 300 = 3.6.
	 */
	private float mSecondXPixels;
	private int mWindowWidth;
	private int mFocusWidth;
	private Animation mFocusAnimation;
	private AnimatorSet mRotateScaleAni;
	/**
	 * Timer and task are built together in startCountDown and discarded together in stopCountDown,
	 * because a cancelled TimerTask cannot be scheduled again.
	 */
	private Timer _timer;
	private TimerTask _timerTask;

	/**
	 * Description: handle message delivery.
	 */
	protected Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// 10001 carries a thumbnail Bitmap from createBitmapFromVideo, 10002 is posted once
			// per second by the timer task; both are handled here on the thread that owns the
			// handler.
			if (msg.what == 10001) { // thumbnail
				Bitmap bitmap = (Bitmap) msg.obj;
				if (null != media_video_iv && null != bitmap) {
					media_video_iv.setImageBitmap(bitmap);
				}
			} else if (msg.what == 10002) { // refresh duration
				refreshRecordTime();
			} else if (msg.what == HANDLE_HIDE_RECORD_FOCUS) {
				mFocusImage.setVisibility(View.GONE);
			}
			// Returning false lets the Handler's own handleMessage also run after this callback.
			return false;
		}
	});

	@Override
	protected void settingInfo() {
		supportFullScreen = true; // 全屏
	}

	@Override
	protected void initCustomView(Bundle savedInstanceState) {

		mCreated = false;

		// Window flags are set before the content view is inflated so the preview surface starts
		// in a full-screen, always-on, translucent window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 不休眠
		getWindow().setFormat(PixelFormat.TRANSLUCENT); // 设置window格式
		setXsContentView(R.layout.activity_new_camera);

		init();

		mCreated = true;
	}

	@Override
	protected void initCustomData() {
		// nothing to do...
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopRecord();
		UtilityAdapter.freeFilterParser();
		// The recorder object is released but not nulled, so onResume takes its else branch and
		// re-prepares the same instance.
		if (!mReleased && mMediaRecorder != null) {
			mMediaRecorder.release();
		}
		mReleased = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		UtilityAdapter.freeFilterParser();
		UtilityAdapter.initFilterParser();

		// First resume builds the recorder; later resumes reset the flash checkbox to off and
		// re-attach the surface holder before prepare.
		if (mMediaRecorder == null) {
			initMediaRecorder();
		} else {
			light_iv.setChecked(false);
			mMediaRecorder.setSurfaceHolder(mSurfaceView.getHolder());
			mMediaRecorder.prepare();
		}

	}

	@Override
	protected void onDestroy() {
		LocationServer.getInstance().stop(); // 停止定位
		// On ICS and above initVideos leaves the cursor open, so it is closed here.
		if (null != mCursor && !mCursor.isClosed()) {
			mCursor.close();
		}
		releaseResources();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * <p>
	 * 初始化
	 * </p>
	 */
	protected void init() {
		LocationServer.getInstance().start();
		initData();
		findViewByIds();
		setListeners();
		initSurfaceView();
		initVideos();
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		// Values here are used by later steps: the width sizes the surface and progress path, and
		// the UUID is applied on the first recording start.
		mWindowWidth = DeviceUtil.getScreenWidth(this);
		mFocusWidth = ConvertToUtils.dipToPX(NewCameraActivity.this, 64.0f);
		mSecondXPixels = (float) mWindowWidth / (float) (RECORD_TIME_MAX / 1000);

		_defaultContent = this.getIntent().getStringExtra("default_content");
		mCurrentUserId = sp.getValue("misanix_userid", "");
		mVideo = new Video();
		mVideoUUID = StringUtil.generateUUID();
	}

	/**
	 * <p>
	 * 初始化控件
	 * </p>
	 */
	protected void findViewByIds() {
		back_iv = (ImageView) contentLayout.findViewById(R.id.back_iv);
		light_iv = (CheckBox) contentLayout.findViewById(R.id.light_iv);
		change_camera_iv = (ImageView) contentLayout.findViewById(R.id.change_camera_iv);
		mSurfaceView = (SurfaceView) findViewById(R.id.camera_preview);
		mFocusImage = (ImageView) contentLayout.findViewById(R.id.record_focusing);

		/* left part */
		record_time_tv = (TextView) contentLayout.findViewById(R.id.record_time_tv);
		ablum_fl = (FrameLayout) findViewById(R.id.ablum_fl);
		media_video_iv = (RoundImageView) contentLayout.findViewById(R.id.media_video_iv);

		/* middle part */
		record_fl = (FrameLayout) contentLayout.findViewById(R.id.record_fl);
		three_circles_iv = (ImageView) contentLayout.findViewById(R.id.three_circles_iv);
		red_circle_iv = (ImageView) contentLayout.findViewById(R.id.red_circle_iv);

		start_filming_iv = (ImageView) contentLayout.findViewById(R.id.start_filming_iv);
		record_complete_tv = (TextView) contentLayout.findViewById(R.id.record_complete_tv);

		/* bottom part */
		record_progress_fl = (FrameLayout) contentLayout.findViewById(R.id.record_progress_fl);
		mPath = (Catmull_Rom) contentLayout.findViewById(R.id.path);

		/* init anis */
		buildRotateScaleAnimation(three_circles_iv); // 旋转缩放

	}

	/**
	 * <p>
	 * 初始化视频窗口
	 * </p>
	 */
	private void initSurfaceView() {

		// Preview height is 4:3 of the screen width, e.g. 1080 wide gives 1440 high.
		int screenHeight = mWindowWidth * 4 / 3; // 默认4:3的比例

		RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
		lp.width = mWindowWidth;
		lp.height = screenHeight;
		mSurfaceView.setLayoutParams(lp);
	}

	/**
	 * Construct the mediaRecorder.
	 */
	private void initMediaRecorder() {

		// Construct the mediaRecorder instance.
		mMediaRecorder = new MediaRecorderNative();
		// Force re-building a new media.
		mRebuild = true;

		// Set the on error listener.
		mMediaRecorder.setOnErrorListener(this);
		mMediaRecorder.setOnEncodeListener(this);

		// Check the video cache.
		File f = new File(VCamera.getVideoCachePath());
		// The cache directory must exist before the recorder is given an output directory inside
		// it.
		if (!FileUtils.checkFile(f)) {
			f.mkdirs();
		}
		// Set current video key and destination.
		String key = String.valueOf(System.currentTimeMillis());
		// Each recorder gets a fresh key from the current time, so every session writes into its
		// own subfolder; the returned MediaObject collects the recorded segments.
		mMediaObject = mMediaRecorder.setOutputDirectory(key, VCamera.getVideoCachePath() + key);

		// Create the surface holder.
		mMediaRecorder.setSurfaceHolder(mSurfaceView.getHolder());
		// Prepare the mediaRecorder.
		mMediaRecorder.prepare();
	}

	/**
	 * 设置监听
	 */
	protected void setListeners() {

		// Touch focus is only wired when DeviceUtil.hasICS() is true, matching the ICS target of
		// checkCameraFocus.
		if (DeviceUtil.hasICS()) { // ics 以上支持手动对焦
			mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Touches are not consumed until the recorder exists and init has finished;
					// after that every touch is consumed and only ACTION_DOWN triggers focusing.
					if (mMediaRecorder == null || !mCreated)
						return false;
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						checkCameraFocus(event);
						break;
					}
					return true;
				}
			});
		}

		// Controls the device can't use are hidden instead of getting a click listener.
		if (MediaRecorderBase.isSupportFrontCamera()) { // 判断是否支持前置摄像头
			change_camera_iv.setOnClickListener(NewCameraActivity.this);
		} else {
			change_camera_iv.setVisibility(View.GONE);
		}

		if (DeviceUtil.isSupportCameraLedFlash(getPackageManager())) { // 判断是否支持闪光灯
			light_iv.setOnClickListener(NewCameraActivity.this);
		} else {
			light_iv.setVisibility(View.GONE);
		}

		// An OutOfMemoryError from decoding the drawable is caught so setup continues without it.
		try {
			mFocusImage.setImageResource(R.drawable.transparent);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		ablum_fl.setOnClickListener(NewCameraActivity.this);
		red_circle_iv.setOnClickListener(NewCameraActivity.this);
		record_complete_tv.setOnClickListener(NewCameraActivity.this);
		back_iv.setOnClickListener(NewCameraActivity.this);
	}

	/**
	 * <p>
	 * jump to the preview activity.
	 * </p>
	 */
	private void jumpToPreview() {
		// The MediaObject itself and its temp output path are both passed; finish() afterwards
		// removes this page once the preview is opened.
		Bundle bundle = new Bundle();
		bundle.putSerializable("extra_media_object", mMediaObject);
		bundle.putString("output", mMediaObject.getOutputTempVideoPath());
		bundle.putBoolean("Rebuild", mRebuild);
		bundle.putSerializable("video_uuid", mVideo.getUuid());

		PageRedirectUtil.redirectTo(mContext, PreviewActivity.class, bundle, false);
		finish();
	}

	/**
	 * <p>
	 * 开始计时
	 * </p>
	 */
	private void startCountDown() {
		// The countdown text is refreshed at once so the display updates before the first tick.
		refreshRecordTime();
		// An existing task is reused, so a resume after pause keeps the timer already running and
		// just re-enables counting.
		if (_timerTask == null) {

			_timerTask = new TimerTask() {

				@Override
				public void run() {
					if (!mRunTimeTask) {
						return;
					}

					// Runs on the timer's daemon thread; only the message hop to mHandler touches
					// views.
					_recordedSec++;

					Message message = new Message();
					message.what = 10002;
					mHandler.sendMessage(message);
				}
			};
		}

		boolean noTimer = _timer == null;
		// A new timer is only made when none exists and counting is on; delay 0 means the first
		// tick counts a second immediately.
		if (noTimer && mRunTimeTask) {
			_timer = new Timer(true);
			_timer.schedule(_timerTask, 0, 1000);
		}

	}

	/**
	 * <p>
	 * 结束计时
	 * </p>
	 */
	private void stopCountDown() {
		// Clearing the flag first stops a tick that is already running from counting after cancel.
		mRunTimeTask = false;
		if (_timerTask != null) {
			_timerTask.cancel();
			_timerTask = null;
		}

		if (_timer != null) {
			_timer.cancel();
			_timer = null;
		}
	}

	/**
	 * <p>
	 * 重新设置记录时间
	 * </p>
	 */
	private void refreshRecordTime() {
		// Remaining seconds shown as mm:ss, e.g. 75 recorded gives 225 left, printed as 03:45.
		int _needRecordSec = RECORD_TIME_MAX / 1000 - _recordedSec;
		int minutes = _needRecordSec / 60;
		int seconds = _needRecordSec % 60;

		StringBuilder timeTxt = new StringBuilder();
		Drawable mDrawable = getResources().getDrawable(R.drawable.dot_small_red);
		mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());

		record_time_tv.setCompoundDrawablePadding(4);
		record_time_tv.setCompoundDrawables(mDrawable, null, null, null);

		// Each part is zero-padded by hand, so 5 minutes 3 seconds reads 05:03.
		timeTxt.append(String.format("%s:%s", minutes < 10 ? "0" + minutes : minutes, seconds < 10 ? "0" + seconds
				: seconds));

		record_time_tv.setText(timeTxt.toString());

		// The path stops advancing once it would pass the window width.
		if (_recordedSec * mSecondXPixels <= mWindowWidth) {
			mPath.setXY((_recordedSec) * mSecondXPixels, 0f);
		}

		// The complete button is shown after 6 counted seconds, but checkStatus at the end hides
		// it again while the recorder's duration is still under RECORD_TIME_MIN.
		if (_recordedSec > 6) {

			record_complete_tv.setVisibility(View.VISIBLE);
		}

		// Reaching the limit stops recording and clicks complete, which encodes and leads to the
		// preview.
		if (mMediaObject.getDuration() >= RECORD_TIME_MAX) {
			this.stopRecord();
			record_complete_tv.performClick();
		}
		checkStatus();
	}

	/**
	 * <p>
	 * 释放资源
	 * </p>
	 */
	protected void releaseResources() {
		// Timer first, then animation, filter parser and recorder; the progress dialog is
		// dismissed last.
		stopCountDown();

		if (mRotateScaleAni != null) {
			mRotateScaleAni.cancel();
			mRotateScaleAni = null;
		}

		UtilityAdapter.freeFilterParser();

		if (!mReleased && mMediaRecorder != null) {
			mMediaRecorder.release();
		}
		mReleased = false;

		dismissDialog();
	}

	/**
	 * <p>
	 * 获取视频列表
	 * </p>
	 */
	protected void initVideos() {
		try {

			// Rows come back newest-modified first, so row 0 is the most recently changed video
			// and supplies the thumbnail.
			String[] proj = new String[] { MediaColumns.DATA, "duration", BaseColumns._ID };
			mCursor = mContext.getContentResolver().query(MEDIA_EXTERNAL_CONTENT_URI, proj, null, null,
					"date_modified DESC");

			// A null cursor throws here and is caught below, leaving the list empty with no toast.
			int video_count = mCursor.getCount();
			if (video_count > 0) {
				mDataColumnIndex = mCursor.getColumnIndex(MEDIA_DATA);
				mCursor.moveToFirst();

				for (int i = 0; i < video_count; i++) {
					mCursor.moveToPosition(i);

					Video video = new Video();
					video.setPath(mCursor.getString(mDataColumnIndex));
					// Duration is stored in milliseconds; empty becomes "0", then it is divided
					// down to seconds before formatting, e.g. "95000" gives 95 seconds.
					String videoDuration = mCursor.getString(mCursor.getColumnIndex("duration"));

					if (TextUtils.isEmpty(videoDuration)) {
						videoDuration = "0";
					}
					video.setVideoDuration(DateUtil.convertToMinutes(Long.parseLong(videoDuration) / 1000));

					if (i == 0) { // 第一个视频(获取缩略图)

						// Thumbnails are cached application-wide by file path, so a cache hit
						// skips decoding the video.
						if (MainApplication.mBitmapCache.containsKey(mCursor.getString(mDataColumnIndex))) {
							media_video_iv.setImageBitmap(MainApplication.mBitmapCache.get(mCursor
									.getString(mDataColumnIndex)));
						} else {
							// The thumbnail is square, sized from the image view's layout width.
							int mBitmapWidth = media_video_iv.getLayoutParams().width;
							createBitmapFromVideo(mCursor.getString(mDataColumnIndex), mBitmapWidth);

						}
					}

					mMediaVideoList.add(video);
				}

				// Below ICS the cursor is closed right after reading; otherwise onDestroy closes
				// it.
				if (Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					if (null != mCursor && !mCursor.isClosed()) { // 低版本需要手动关闭cursor
						mCursor.close();
					}
				}
			} else {
				// 本地不存在视频的时候
				ToastUtil.showToast(mContext, "亲, 找不到视频哦~");
			}

		} catch (Exception e) {
			// Any failure stops the loop, keeping videos already added to the list.
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful album pick with extras is handled; other results leave the page as it
		// is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case MEDIA_VIDEO_REQUEST_CODE: { // 来自相册
				if (data != null && data.getExtras() != null) {
					Video mediaVideo = (Video) data.getSerializableExtra("media_video");

					// An album clip gets its own new UUID rather than the one made in initData,
					// and is saved as-is with no encoding.
					String videoUUID = StringUtil.generateUUID();
					mVideo.setUuid(videoUUID);
					mVideo.setPath(mediaVideo.getPath());
					mVideo.setVideoDuration(mediaVideo.getVideoDuration());
					VideoDataSource.getInstance(mContext).insertOrUpdateVideoToLocalDB(mVideo);

					Blog blog = new Blog();
					blog.setVideoUuid(mVideo.getUuid());
					blog.setUserId(mCurrentUserId);
					blog.setToken(LoginService.getInstance(mContext).getLoginedUserValidateCode());
					blog.setState(1);
					VideoDataSource.getInstance(mContext).insertOrUpdateBlogToLocalDB(blog);

					// mMediaObject is passed to the preview here too, though it holds no segments
					// recorded for this pick.
					jumpToPreview();
				}
				break;
			}
			default:
				break;
			}
		}
	}

	protected void saveBlogAndVideo() {
		// Path and duration come from the recorder after encoding; duration is in milliseconds
		// stored as a string.
		mVideo.setPath(mMediaObject.getOutputTempVideoPath());
		mVideo.setVideoDuration(String.valueOf(mMediaObject.getDuration()));

		if (mVideo != null) {
			// Stop coordinates are whatever the location service holds at save time.
			mVideo.setStopLatitude(LocationServer.getInstance().getLatitude());
			mVideo.setStopLongitude(LocationServer.getInstance().getLontitude());
		}

		Blog blog = new Blog();
		blog.setVideoUuid(mVideo.getUuid());
		blog.setUserId(mCurrentUserId);
		blog.setToken(LoginService.getInstance(mContext).getLoginedUserValidateCode());
		blog.setState(1);

		// The blog content is filled only when the launching intent carried "default_content".
		if (null != _defaultContent) {
			blog.setContent(_defaultContent);
		}

		// The blog row is written before the video row; both share the video UUID.
		VideoDataSource.getInstance(mContext).insertOrUpdateBlogToLocalDB(blog);
		VideoDataSource.getInstance(mContext).insertOrUpdateVideoToLocalDB(mVideo);
	}

	/**
	 * <p>
	 * 生成本地视频的缩略图
	 * </p>
	 * @param url
	 * @param width
	 */
	protected void createBitmapFromVideo(final String url, final int width) {

		// post() runs the decode on the thread that owns mHandler, and the result then reaches the
		// image view through message 10001.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(url,
							MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);

					if (null == bitmap) {
						return;
					}

					// A null thumbnail returns early; a non-positive width makes
					// createScaledBitmap throw, which the catch below absorbs.
					bitmap = Bitmap.createScaledBitmap(bitmap, width, width, false);

					MainApplication.mBitmapCache.put(url, bitmap);

					// 更新缩略图
					Message message = mHandler.obtainMessage();
					message.what = 10001;
					message.obj = bitmap;
					mHandler.sendMessage(message);

				} catch (Exception e) {
					if (e != null) {
						e.printStackTrace();
					}
				}
			}
		});

	}

	/**
	 * <p>
	 * 平移动画
	 * </p>
	 * @param target
	 * @param targetScaleX
	 * @param targetScaleY
	 * @return
	 */
	protected AnimatorSet buildTranslationAnimation(View target, float targetScaleX, float targetScaleY) {
		ViewHelper.setPivotX(record_fl, record_fl.getWidth() / 2.0f);
		ViewHelper.setPivotY(record_fl, record_fl.getHeight() / 2.0f);

		AnimatorSet scaleDown = new AnimatorSet();
		// Only translationY is animated: down by targetScaleY, up to the opposite offset, then
		// back to rest over one second.
		ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(target, "translationY", 0f, targetScaleY, -targetScaleY, 0f);
		scaleDown.playTogether(scaleX1);
		scaleDown.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.decelerate_interpolator));
		scaleDown.setDuration(1000);
		return scaleDown;
	}

	/**
	 * <p>
	 * 缩放动画
	 * </p>
	 * @param target
	 */
	protected void buildRotateScaleAnimation(View target) {
		ViewHelper.setPivotX(record_fl, record_fl.getWidth() / 2.0f);
		ViewHelper.setPivotY(record_fl, record_fl.getHeight() / 2.0f);

		mRotateScaleAni = new AnimatorSet();
		// Rotation and scale each run for ten seconds and repeat forever; the set is started after
		// the record button's bounce ends.
		ObjectAnimator rotation = ObjectAnimator.ofFloat(target, "rotation", 0f, 360f);
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 0.98f, 0.95f, 0.98f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 0.98f, 0.95f, 0.98f);
		rotation.setDuration(10000);
		rotation.setRepeatCount(ObjectAnimator.INFINITE);
		scaleX.setDuration(10000);
		scaleX.setRepeatCount(ObjectAnimator.INFINITE);
		scaleY.setDuration(10000);
		scaleY.setRepeatCount(ObjectAnimator.INFINITE);
		// The set's duration is applied to its child animators as well, replacing their individual
		// ten-second values.
		mRotateScaleAni.setDuration(RECORD_TIME_MAX);
		mRotateScaleAni.playTogether(rotation, scaleX, scaleY);
		mRotateScaleAni.setInterpolator(AnimationUtils.loadInterpolator(mContext,
				android.R.anim.decelerate_interpolator));
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private boolean checkCameraFocus(MotionEvent event) {
		// Any indicator still showing is hidden before a new focus attempt.
		mFocusImage.setVisibility(View.GONE);

		float x = event.getX();
		float y = event.getY();
		float touchMajor = event.getTouchMajor();
		float touchMinor = event.getTouchMinor();

		Rect touchRect = new Rect((int) (x - touchMajor / 2), (int) (y - touchMinor / 2),
				(int) (x + touchMajor / 2), (int) (y + touchMinor / 2));

		// A Camera.Area spans -1000 to 1000 across the preview, so the touched pixels are scaled to it.
		int previewWidth = mSurfaceView.getWidth(), previewHeight = mSurfaceView.getHeight();
		// Pixel to focus coordinates: x * 2000 / width - 1000, e.g. with a 1080 wide preview x =
		// 540 maps to 0 and x = 1080 to 1000.
		Rect focusRect = new Rect(touchRect.left * 2000 / previewWidth - 1000, touchRect.top * 2000 / previewHeight - 1000,
				touchRect.right * 2000 / previewWidth - 1000, touchRect.bottom * 2000 / previewHeight - 1000);

		// The focus rect is kept inside -1000 to 1000 on every side. Only a rect that is still
		// non-empty after this is used for focusing.
		if (focusRect.right > 1000)
			focusRect.right = 1000;
		if (focusRect.bottom > 1000)
			focusRect.bottom = 1000;
		if (focusRect.left < -1000)
			focusRect.left = -1000;
		if (focusRect.right < -1000)
			focusRect.right = -1000;
		if (focusRect.top < -1000)
			focusRect.top = -1000;

		// A rect clamped to zero width or height is dropped and the method returns false without
		// focusing.
		if ((focusRect.left < focusRect.right) && (focusRect.top < focusRect.bottom)) {
			ArrayList<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
			// Weight 1000 gives this single area full priority.
			focusAreas.add(new Camera.Area(focusRect, 1000));

			// If the recorder refuses the manual focus, the indicator is hidden at once; otherwise
			// it hides on the focus callback.
			if (!mMediaRecorder.manualFocus(new Camera.AutoFocusCallback() {

				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					mFocusImage.setVisibility(View.GONE);
				}
			}, focusAreas)) {
				mFocusImage.setVisibility(View.GONE);
			}

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFocusImage.getLayoutParams();
			// The indicator is centred on the touch rect's top-left corner and kept inside the window
			// horizontally.
			int left = touchRect.left - mFocusWidth / 2;
			int top = touchRect.top - mFocusWidth / 2;

			// Horizontal clamp, e.g. with a 192-pixel indicator a touch at left 20 gives 20 - 96 =
			// -76, clamped to 0.
			if (left < 0) {
				left = 0;
			} else if (left + mFocusWidth > mWindowWidth) {
				left = mWindowWidth - mFocusWidth;
			}

			if (top + mFocusWidth > mWindowWidth) {
				top = mWindowWidth - mFocusWidth;
			}
			lp.leftMargin = left;
			lp.topMargin = top;
			mFocusImage.setLayoutParams(lp);
			mFocusImage.setVisibility(View.VISIBLE);

			// The focus animation is loaded once and reused for later taps.
			if (mFocusAnimation == null)
				mFocusAnimation = AnimationUtils.loadAnimation(this, R.anim.record_focus);
			mFocusImage.startAnimation(mFocusAnimation);

			// The indicator is hidden after 500 ms through message 5, even if focusing has not
			// finished.
			Message msg = mHandler.obtainMessage();
			msg.what = HANDLE_HIDE_RECORD_FOCUS;
			mHandler.sendMessageDelayed(msg, 500);
			return true;
		}

		return false;
	}

	/**
	 * <p>
	 * 开始录制视频
	 * </p>
	 */
	private void startRecord() {
		if (mMediaRecorder != null) {
			MediaObject.MediaPart part = mMediaRecorder.startRecord();
			// When the recorder starts no new part, the method returns before any UI or timer
			// change.
			if (part == null) {
				return;
			}

			// The camera switch stays hidden when the recorder is the system one; with the native
			// one it is shown during recording.
			if (mMediaRecorder instanceof MediaRecorderSystem) {
				change_camera_iv.setVisibility(View.GONE);
			} else {
				change_camera_iv.setVisibility(View.VISIBLE);
			}
		}

		start_filming_iv.setImageResource(R.drawable.pause_filming);

		mRebuild = true;

		mRunTimeTask = true; // 运行计时器

		// The album entry is disabled once recording has started, so a pick can't be mixed with
		// recorded segments.
		ablum_fl.setClickable(false);
		ablum_fl.setEnabled(false);

		startCountDown();

		// Only before any stopRecord call does a start set the UUID and the start time in seconds;
		// later resumes keep them.
		if (mPauseCount == 0) {

			mVideo.setUuid(mVideoUUID);
			mVideo.setStartTime(new Date().getTime() / 1000); // 毫秒时间戳转化为秒时间戳
		}

		if (mHandler != null) {
			mHandler.removeMessages(HANDLE_INVALIDATE_PROGRESS);
			mHandler.sendEmptyMessage(HANDLE_INVALIDATE_PROGRESS);
			mHandler.removeMessages(HANDLE_STOP_RECORD);
			// Schedules the stop for the time left, e.g. 60000 ms already recorded gives a delay
			// of 240000 ms.
			mHandler.sendEmptyMessageDelayed(HANDLE_STOP_RECORD, RECORD_TIME_MAX - mMediaObject.getDuration());
		}
	}

	/**
	 * <p>
	 * 停止录制视频
	 * </p>
	 */
	private void stopRecord() {
		mRunTimeTask = false; // 停止计时器
		mPauseCount += 1;

		// The "start" tag makes the next record button click resume recording.
		red_circle_iv.setTag("start");
		start_filming_iv.setImageResource(R.drawable.start_filming);
		// The background animation is ended and cancelled so the circle is left at rest.
		mRotateScaleAni.end();
		mRotateScaleAni.cancel();
		if (mMediaRecorder != null) {
			// Flash is turned off before the recorder stops.
			mMediaRecorder.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			mMediaRecorder.stopRecord();
		}
		mHandler.removeMessages(HANDLE_STOP_RECORD);
	}

	/**
	 * <p>
	 * 检查状态
	 * </p>
	 * @return
	 */
	private int checkStatus() {
		int duration = 0;
		// Nothing is changed while finishing or before a recorder session exists; 0 is returned
		// then.
		if (!this.isFinishing() && mMediaObject != null) {
			duration = mMediaObject.getDuration();

			// Under 6000 ms the complete button is hidden, and the camera switch is shown again
			// only when nothing has been recorded.
			if (duration < RECORD_TIME_MIN) {
				if (duration == 0) {
					change_camera_iv.setVisibility(View.VISIBLE);
				}

				if (record_complete_tv.getVisibility() != View.INVISIBLE) {
					record_complete_tv.setVisibility(View.INVISIBLE);
				}
			} else {
				if (record_complete_tv.getVisibility() != View.VISIBLE) {
					record_complete_tv.setVisibility(View.VISIBLE);
				}
			}
		}

		return duration;
	}

	@Override
	public void onEncodeStart() {
		// The progress dialog stays until onEncodeComplete or onEncodeError dismisses it.
		getProgressDialog("正在转码").show();
	}

	@Override
	public void onEncodeProgress(int progress) {

	}

	@Override
	public void onEncodeComplete() {
		// Rows are saved before the jump, and jumpToPreview already packed mRebuild as true before
		// it is cleared here.
		dismissDialog();
		saveBlogAndVideo();
		jumpToPreview();
		mRebuild = false;
	}

	@Override
	public void onEncodeError() {
		dismissDialog();
		// On failure the page stays open with its recorded segments, so complete can be pressed
		// again.
		Toast.makeText(this, "转码失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPrepared() {

	}

	@Override
	public void onClick(View v) {
		// Any click cancels a pending auto-stop message; startRecord schedules a new one when
		// recording resumes.
		if (mHandler.hasMessages(HANDLE_STOP_RECORD)) {
			mHandler.removeMessages(HANDLE_STOP_RECORD);
		}

		switch (v.getId()) {

		case R.id.back_iv:
			// Back discards all recorded segments before leaving.
			if (mMediaObject != null) {
				mMediaObject.delete(); // 删除已录制的内容
			}

			finish();
			break;

		case R.id.light_iv:
			// The flash is only toggled with the back camera.
			if ((mMediaRecorder == null || !mMediaRecorder.isFrontCamera())) {
				if (mMediaRecorder != null) {
					mMediaRecorder.toggleFlashMode();
				}
			}
			break;

		case R.id.change_camera_iv:
			// A lit flash is toggled off and unchecked before switching, so the other camera
			// doesn't start with it on.
			if (light_iv.isChecked()) { // 闪光灯开启
				if (mMediaRecorder != null) {
					mMediaRecorder.toggleFlashMode();
				}
				light_iv.setChecked(false);
			}

			if (mMediaRecorder != null) {
				mMediaRecorder.switchCamera();
			}

			// The flash checkbox is disabled for the front camera and re-enabled for the back one.
			if (mMediaRecorder.isFrontCamera()) { // 前置时
				light_iv.setEnabled(false);
			} else {
				light_iv.setEnabled(true);
			}
			break;

		case R.id.ablum_fl:
			MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_FROM_MEDIA);
			Bundle bundle = new Bundle();
			bundle.putSerializable("media_video_list", mMediaVideoList);
			bundle.putInt("request_code", MEDIA_VIDEO_REQUEST_CODE);

			PageRedirectUtil.redirectTo(mContext, MediaVideoActivity.class, bundle, true);
			break;

		case R.id.red_circle_iv:
			// The button's tag holds its state: "start" begins or resumes recording, "stop" pauses
			// it.
			String vTag = v.getTag().toString();
			if (vTag.equals("start")) {
				MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_CAMERA);
				red_circle_iv.setTag("stop");

				// Record button bounces 50 pixels down and up; the progress bar is shown on the
				// first start.
				AnimatorSet transAni = buildTranslationAnimation(red_circle_iv, 50f, 50f);
				if (record_progress_fl.getVisibility() == View.GONE) {
					record_progress_fl.setVisibility(View.VISIBLE);
				}
				transAni.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// 开始转动背景
						mRotateScaleAni.start();
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}
				});
				// The bounce and recording start together; the background rotation waits for the
				// bounce to end.
				transAni.start();
				startRecord();

			} else if (vTag.equals("stop")) {
				MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_PAUSE_CAMERA);
				stopRecord();
			}

			break;

		case R.id.record_complete_tv:
			MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_COMPLETE_RECORD);
			// Same stop steps as stopRecord except mPauseCount is not incremented; the timer is
			// then discarded entirely.
			mRunTimeTask = false;
			red_circle_iv.setTag("start");
			start_filming_iv.setImageResource(R.drawable.start_filming);
			mRotateScaleAni.end();
			mRotateScaleAni.cancel();
			if (mMediaRecorder != null) {
				mMediaRecorder.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				mMediaRecorder.stopRecord();
			}
			mHandler.removeMessages(HANDLE_STOP_RECORD);

			stopCountDown(); // 停止计时器
			// Stop time is recorded in seconds, the same unit as the start time.
			mVideo.setStopTime(new Date().getTime() / 1000);

			// Encoding runs through the recorder; its progress and result come back through the
			// onEncode callbacks above.
			mMediaRecorder.startEncoding();
			break;

		default:
			break;
		}
	}

	@Override
	public void onVideoError(int what, int extra) {
	}

	@Override
	public void onAudioError(int what, String message) {
	}

}
