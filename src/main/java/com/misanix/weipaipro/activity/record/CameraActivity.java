/*
 * Records video from the device camera in one or more segments, with a 300-second countdown and a
 * progress path, and can also take an existing MP4 from the media store. onResume opens the camera
 * through resetCamera, and onPause pauses any recording and releases the camera. Each start
 * prepares a fresh MediaRecorder and segment file, and each pause stops and finalizes that
 * segment. When recording is finished, a single segment is used as is, while several segments are
 * joined with mp4parser on a worker thread. After that, Video and Blog records are written to the
 * local database and the preview screen opens. mHandler is the main-thread hub: message 1 shows a
 * thumbnail, 2 is a timer tick and 3 means the join succeeded.
 */
package com.misanix.weipaipro.activity.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.ui.record.CameraPreview;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.activity.MisaNixBaseActivity;
import com.misanix.weipaipro.bean.Point;
import com.misanix.weipaipro.bean.upload.Blog;
import com.misanix.weipaipro.bean.upload.Video;
import com.misanix.weipaipro.db.VideoDataSource;
import com.misanix.weipaipro.service.LocationServer;
import com.misanix.weipaipro.service.LoginService;
import com.misanix.weipaipro.util.ConstantUtil;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.SharePreUtil;
import com.misanix.weipaipro.util.StorageUtil;
import com.misanix.weipaipro.util.StringUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.util.camera.CameraHelper;
import com.misanix.weipaipro.view.Catmull_Rom;
import com.misanix.weipaipro.widget.RoundImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Segment state lives in mPauseCount, mVideoRecordPathList, mVideoDurationTime and _recordedSec,
 * and the record button's view tag switches between "start" and "stop".
 */
public class CameraActivity extends MisaNixBaseActivity {
	private static final String TAG = "CameraActivity";

	/**
	 * Set the first time resetCamera builds a preview; releaseCamera removes the preview view from
	 * it.
	 */
	FrameLayout cameraPreviewFrame;

	/**
	 * The complete button appears only once _recordedSec exceeds this, so from the seventh timer
	 * tick.
	 */
	private static final int RecordMinSec = 6 ;
	/**
	 * Total limit across all segments; it also scales the progress path, one screen width per 300
	 * seconds.
	 */
	private static final int RecordMaxSec = 300;

	private int _numberOfCameras;
	private Camera _camera;
	/**
	 * Camera id that is opened, cycled by switchCamera; id 0 gets the flash button and a 90 degree
	 * orientation hint, and any other id gets 270.
	 */
	private int _cameraCurrentlyLocked;
	private CameraPreview _cameraPreview;

	private int _defaultCameraId;
	public final static int MEDIA_TYPE_IMAGE = 1;
	public final static int MEDIA_TYPE_VIDEO = 2;
	public static final int MEDIA_VIDEO_REQUEST_CODE = 3001;

	private static final String MEDIA_DATA = MediaStore.Video.Media.DATA; 
	private static final Uri MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

	/**
	 * Generated once per activity, so every segment and the joined file share one uuid.
	 */
	private String mVideoUUID ;
	private ArrayList<Point> mPoint = new ArrayList<Point>();

	/**
	 * Incremented by every pauseRecord call, including the one from onPause; zero marks the first
	 * start, and cancelRecord resets it.
	 */
	private int mPauseCount;
	private String _defaultContent;
	private String mCurrentUserId;

	/**
	 * Static, so the directory is resolved and created once per process and reused by later
	 * instances.
	 */
	static String _mediaStorageDir = null;

	private MediaRecorder _mediaRecorder;

	private RoundImageView media_video_iv;
	private ImageView back_iv, light_iv ,red_circle_iv, change_camera_iv,start_filming_iv,three_circles_iv;
	private TextView record_time_tv,ablum_tv, record_complete_tv;
	private FrameLayout ablum_fl, record_fl,record_progress_fl;

	/**
	 * Makes the reveal of the complete button run only once per activity.
	 */
	private boolean mRun;
	private Catmull_Rom mPath;			

	/**
	 * Incremented on the timer thread and read on the main thread through mHandler message 2.
	 */
	private int _recordedSec;
	private boolean _isFlashOn;
	private boolean _isRecording;

	private int mDataColumnIndex;

	private Cursor mCursor;
	private Video mVideo;

	private TimerTask _timerTask;
	private Timer _timer;
	/**
	 * The timer keeps firing while paused; a tick counts only while this is true.
	 */
	private boolean mRunTimeTask;
	/**
	 * Pixels per recorded second; for example, a 1080-pixel-wide screen gives 1080 / 300 = 3.6, so
	 * 100 seconds draws to x = 360.
	 */
	private float mSecondXPixels;
	private int mScreenWidth;
	private int mScreenHeight;

	/**
	 * True only when recording should end for good (complete pressed or time ran out), so that
	 * stopRecord saves and leaves; pauseRecord clears it.
	 */
	private boolean mRealFinish;
	/**
	 * Start of the first segment in epoch seconds, later used as the start time of the joined
	 * video.
	 */
	private long mStartRecordTime;

	private Animation mRotateAni,mTranAni;
	private ServiceConnection _serviceConnection;
	/**
	 * 90 for a back camera and 270 for a front one, set by resetCamera and passed to the preview
	 * screen.
	 */
	private int mRotate = 90;

	private ArrayList<Video> mMediaVideoList = new ArrayList<Video>();

	private ProgressDialog mProgressDialog;
	/**
	 * Fixed once in init with a timestamp, and written by muxVideo.
	 */
	private String mMuxVideoPath;

	private static final String PreferencesCameraSettings = "camera_settings";
	final String FILE_NAME = "RecordCurrentCameraId";
	private CameraHelper mCameraHelper;

	/**
	 * One path per prepared segment, in recording order; muxVideo joins them in this order.
	 */
	private List<String> mVideoRecordPathList = new ArrayList<String>();
	/**
	 * Seconds per finished segment, summed by stopRecord when there is more than one segment.
	 */
	private List<Long> mVideoDurationTime = new ArrayList<Long>();

	/**
	 * Path of the most recent segment, used directly when only one segment exists.
	 */
	private String mVideoPath;
	@Override
	protected void settingInfo() {
		supportFullScreen = true ;
	}
	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		//全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//防止屏幕变黑
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 

		//屏幕方向
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		//半透明像素格式
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		// The layout must be set before init, because init looks up views and builds the preview.
		setXsContentView(R.layout.activity_camera);
		init();
	}

	@Override
	protected void initCustomData() { }

	@Override
	protected void onPause() {
		super.onPause();
		// The countdown stops counting before the recorder is stopped, so no tick is counted while
		// the camera is being released.
		mRunTimeTask = false;
		// Pausing rather than cancelling keeps the segments so far; the camera is released here
		// and reopened by onResume.
		pauseRecord();
		releaseCamera();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reopens the camera that was last used; if it cannot be opened, the activity finishes.
		resetCamera();
		
		// The record button resumes in its "start" state, so the next tap starts a new segment.
		red_circle_iv.setTag("start");
		start_filming_iv.setImageResource(R.drawable.start_filming);
		
		if(null != mRotateAni && null != three_circles_iv){
			mRotateAni.cancel();
			three_circles_iv.setAnimation(null);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops location updates that were started in init.
		LocationServer.getInstance().stop();
		releaseResources();  //这个地方可以关闭一些对象了．
		if (mCursor != null && !mCursor.isClosed()) {
			mCursor.close();
		}
		System.gc();

		if(null != mRotateAni){
			mRotateAni.cancel();
			three_circles_iv.setAnimation(null);
		}
		
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Order matters: initData creates mCameraHelper, which findViewByIds reads;
	 * createVideoCacheFile sets _mediaStorageDir before mMuxVideoPath is built from it; initCamera
	 * picks _cameraCurrentlyLocked before showFlashButton reads it; media_video_iv exists before
	 * initVideos may set its thumbnail. The camera itself is opened later, in onResume.
	 */
	protected void init() {
		initTitle();
		initData();
		createVideoCacheFile();
		findViewByIds();
		setListeners();
		//定位 camera在此处初始化吧．
		LocationServer.getInstance().start();
		initCamera();
		showFlashButton();
		initVideos();
		
		mMuxVideoPath = _mediaStorageDir+File.separator+"VID_Mux"+System.currentTimeMillis()+".mp4";//合成以后的视频 
		mRotateAni = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
		mTranAni = AnimationUtils.loadAnimation(mContext, R.anim.tran_x_y);
	}

	protected void initTitle() {	}

	protected void initData() {
		mCameraHelper = new CameraHelper(mContext);

		_defaultContent = getIntent().getStringExtra("default_content");

		//屏幕宽高
		DisplayMetrics dm =	DeviceUtil.getAppWidthAndHeight(mContext);
		mScreenWidth = dm.widthPixels;
		mScreenHeight = dm.heightPixels;

		// Integer-sized screen width divided as a float, so narrow screens still get a fractional
		// step.
		mSecondXPixels = (float)mScreenWidth / RecordMaxSec ;

		// Empty string when no user id is stored; it is copied into each Blog written here.
		mCurrentUserId = new SharePreUtil(MainApplication.context).getValue("misanix_userid", "");
		mVideo = new Video();
		mVideoUUID = StringUtil.generateUUID();
	}

	/**
	 * 初始化控件
	 */
	protected void findViewByIds() {
		back_iv = (ImageView) contentLayout.findViewById(R.id.back_iv);
		light_iv = (ImageView) contentLayout.findViewById(R.id.light_iv);
		change_camera_iv = (ImageView) contentLayout.findViewById(R.id.change_camera_iv);

		// The switch button is made visible only when a back camera exists.
		if (mCameraHelper.hasBackCamera()) {
			change_camera_iv.setVisibility(View.VISIBLE);
		}

		record_time_tv = (TextView) contentLayout.findViewById(R.id.record_time_tv);
		ablum_tv = (TextView) contentLayout.findViewById(R.id.ablum_tv);
		ablum_fl = (FrameLayout) findViewById(R.id.ablum_fl);
		media_video_iv = (RoundImageView) contentLayout.findViewById(R.id.media_video_iv);
		record_fl = (FrameLayout) contentLayout.findViewById(R.id.record_fl);

		three_circles_iv = (ImageView) contentLayout.findViewById(R.id.three_circles_iv);
		red_circle_iv = (ImageView) contentLayout.findViewById(R.id.red_circle_iv);
		start_filming_iv = (ImageView) contentLayout.findViewById(R.id.start_filming_iv);

		record_complete_tv = (TextView) contentLayout.findViewById(R.id.record_complete_tv);
		record_progress_fl = (FrameLayout) contentLayout.findViewById(R.id.record_progress_fl);
		mPath = (Catmull_Rom)contentLayout.findViewById(R.id.path);
	}

	protected void setListeners() {

		// Opens the album list with the videos found by initVideos; a chosen video comes back
		// through onActivityResult under MEDIA_VIDEO_REQUEST_CODE.
		ablum_fl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_FROM_MEDIA);

				Bundle bundle = new Bundle();
				bundle.putSerializable("media_video_list", mMediaVideoList);
				bundle.putInt("request_code", MEDIA_VIDEO_REQUEST_CODE);
				PageRedirectUtil.redirectTo(mContext, MediaVideoActivity.class, bundle, true);

			}
		});

		red_circle_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag is "start" when idle or paused and "stop" while recording; pauseRecord
				// and onResume put it back to "start".
				String vTag = v.getTag().toString();

				if(vTag.equals("start")){
					MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_CAMERA);

					red_circle_iv.setTag("stop");
					red_circle_iv.setAnimation(mTranAni);
					mTranAni.start();

					// When the move animation ends, the three-circle image spins once every 10
					// seconds and repeats without limit until a pause cancels it.
					mTranAni.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {}

						@Override
						public void onAnimationRepeat(Animation animation) {}

						@Override
						public void onAnimationEnd(Animation animation) {
							mRotateAni.setDuration(10000); 
							mRotateAni.setRepeatCount(-1);
							three_circles_iv.setAnimation(mRotateAni);
							mRotateAni.start();
						}
					});

					record_progress_fl.setVisibility(View.VISIBLE);
					start_filming_iv.setImageResource(R.drawable.pause_filming);

					startRecord();

				} else if(vTag.equals("stop")){

					MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_PAUSE_CAMERA);
					pauseRecord();
				}

			}
		});

		record_complete_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Set before stopRecord so that it saves and moves on instead of acting as a
				// pause.
				mRealFinish = true;

				if (_isFlashOn) {
					Camera.Parameters p = _camera.getParameters();
					p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					light_iv.setImageResource(R.drawable.light);
					_camera.setParameters(p);
				}

				MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_COMPLETE_RECORD);

				stopRecord();
			}
		});

		back_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A running segment is cancelled only if recording is in progress; the activity
				// finishes in either case.
				if (_isRecording) {
					cancelRecord();
				}
				finish();				
			}
		});

		light_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switchFlashlight();					
			}
		});

		change_camera_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching is ignored while recording, because the MediaRecorder holds the
				// current camera.
				if (_isRecording)
					return;
				switchCamera();
			}
		});
	}

	/**
	 * Returns null when Camera.open throws, for example when the camera is busy or the id is
	 * invalid; resetCamera checks for null.
	 */
	private static Camera getCameraInstance(int cameraId) {
		Camera c = null;
		try {
			c = Camera.open(cameraId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * Passes the uuid under which saveBlogAndVideo or onActivityResult stored the records, plus
	 * the rotation, then finishes so Back does not return here.
	 */
	private void jumpToPreview() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("video_uuid", mVideo.getUuid());
		bundle.putInt("camera_rotate", mRotate);
		PageRedirectUtil.redirectTo(mContext, PreviewActivity.class, bundle, false);
		finish();
	}

	/**
	 * The display refreshes at once, so the first second shows before any tick.
	 */
	private void startCountDown() {
		refreshRecordTime();

		// The task is built once and reused across pauses; only stopCountDown clears it.
		if (_timerTask == null) {
			_timerTask = new TimerTask() {
				@Override
				public void run() {
					if (mRunTimeTask) {
						_recordedSec++;

						Message message = new Message();  
						message.what = 2;  
						mHandler.sendMessage(message); 
					}
				}
			};
		}
		// On a resume the timer already exists and is not rescheduled; setting mRunTimeTask in
		// startRecord is enough to make ticks count again.
		if (_timer == null) {
			if(mRunTimeTask){
				// The daemon timer fires at once and then every 1000 ms; each counted tick posts
				// message 2 so that refreshRecordTime runs on the main thread.
				_timer = new Timer(true);
				_timer.schedule(_timerTask, 0, 1000);
			}
		}
	}

	/**
	 * Both objects are cancelled and nulled, so a later startCountDown builds a fresh task and
	 * timer.
	 */
	private void stopCountDown() {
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

	// 暂停倒计时
	private void pauseCountDown() {
		// The timer keeps running; its ticks are skipped until mRunTimeTask is true again.
		mRunTimeTask = false;
	}   

	// 继续倒计时
	private void resumeCountDown() {
		// With no timer, a new daemon timer is made, and _timerTask is scheduled on it to fire
		// every second.
		if (_timer == null) {
			_timer = new Timer(true);
		} else {
			_timer.cancel();
		}
		_timer.schedule(_timerTask, 0, 1000);
	}

	//刷新录制时间
	private void refreshRecordTime() {
		// Example: after 75 counted seconds, 225 remain, which gives 3 minutes and 45 seconds and
		// the text "03:45".
		int remainSec = RecordMaxSec - _recordedSec;
		int min = remainSec / 60;
		int sec = remainSec % 60;
		Drawable mDrawable=getResources().getDrawable(R.drawable.dot_small_red);
		mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
		record_time_tv.setCompoundDrawablePadding(4);
		record_time_tv.setCompoundDrawables(mDrawable, null,  null, null);
		record_time_tv.setText(String.format("%s:%s", min < 10 ? "0" + min : min, sec < 10 ? "0" + sec : sec));

		// The path end is moved only while it stays within the screen; at 300 seconds, 300 × width
		// / 300 reaches exactly the width.
		if(_recordedSec * mSecondXPixels <= mScreenWidth){
			mPath.setXY(_recordedSec * mSecondXPixels,0);	
		}
		/* show the complete button once the minimum length is reached. */
		if(_recordedSec > RecordMinSec && !mRun){

			mRun = true;
			record_complete_tv.setEnabled(true);
			record_complete_tv.setClickable(true);

			record_complete_tv.setAnimation(mTranAni);
			mTranAni.start();
		} 
		// When the full 300 seconds are used, recording ends as if complete had been pressed.
		if(remainSec <= 0){
			mRealFinish = true;
			stopRecord();
		}
	}

	//开关闪光灯
	private void switchFlashlight() {			
		// The flag is flipped first, and the new value chooses torch mode (light held on during
		// video) or off.
		_isFlashOn = !_isFlashOn;
		Parameters p = _camera.getParameters();
		if (_isFlashOn) {
			MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_CAMERA_OPEN_FLASH);
			p.setFlashMode(Parameters.FLASH_MODE_TORCH);
			light_iv.setImageResource(R.drawable.light_pressed);
		} else {
			MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_CAMERA_CLOSE_FLASH);
			p.setFlashMode(Parameters.FLASH_MODE_OFF);
			light_iv.setImageResource(R.drawable.light);
		}
		_camera.setParameters(p);
	}

	/** Check if this device has a camera */
	private boolean hasCameraHardware() {
		return getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA);
	}

	private void initCamera() {
		if (!hasCameraHardware()) {
			Toast.makeText(this, "未找到摄像头", Toast.LENGTH_LONG).show();
			finish();
		} else {
			_numberOfCameras = Camera.getNumberOfCameras();
			// find the first rear facing camera, otherwise the last one
			int defaultCameraId = getSharedPreferences(PreferencesCameraSettings, Activity.MODE_PRIVATE).getInt("camera_facing_id", -1);
			// Minus one means switchCamera has never saved a choice. Each loop pass takes the
			// current id, and the loop stops at the first back-facing camera. With no back camera,
			// the last id is kept, and with zero cameras the value stays -1.
			if (defaultCameraId == -1) {
				CameraInfo info = new CameraInfo();
				for (int i = 0; i < _numberOfCameras; i++) {
					Camera.getCameraInfo(i, info);
					defaultCameraId = i;
					if (info.facing == CameraInfo.CAMERA_FACING_BACK) {
						break;
					}
				}
			}
			_defaultCameraId = defaultCameraId;
			_cameraCurrentlyLocked = _defaultCameraId;
		}
	}

	/** 为preview屏幕显示camera */
	private void resetCamera() {
		// Any open camera is released first, so the same id can be opened again.
		releaseCamera();

		_camera = getCameraInstance(_cameraCurrentlyLocked);

		if (_camera == null) {
			Toast.makeText(this, "初始化摄像头失败", Toast.LENGTH_SHORT).show();
			releaseCamera();
			finish();
		} else {
			CameraInfo info = new CameraInfo();
			Camera.getCameraInfo(_cameraCurrentlyLocked, info);

			int result;
			// A front camera is mirrored, so its mount angle is subtracted from 360; for example,
			// 270 gives 90. A back camera mounted at 90 gives 90.
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				mRotate = 270;
				result = info.orientation % 360;
				result = (360 - result) % 360;
			} else {
				mRotate = 90;
				result = (info.orientation + 360) % 360;

			}
			_camera.setDisplayOrientation(result);

			// releaseCamera clears _cameraPreview whenever it closes an open camera, so after a
			// switch or resume a new preview view is built.
			if (_cameraPreview != null) {
				_cameraPreview.setNewCamera(_camera);
			} else {
				_cameraPreview = new CameraPreview(this, _camera);
				cameraPreviewFrame = (FrameLayout) findViewById(R.id.camera_preview);

				// The preview has a 3:4 shape anchored at the top; for example, a width of 1080
				// gives a height of 1440.
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mScreenWidth,(int)(mScreenWidth * 4.f/3));
				params.gravity = Gravity.TOP;
				cameraPreviewFrame.addView(_cameraPreview,params);
			}

			showFlashButton();
			// A newly opened camera starts with flash off from this class, so the flag is cleared
			// to match.
			_isFlashOn = false;
		}
	}

	/** 释放MediaRecorder. */
	private void releaseMediaRecorder() {
		// The recorder is reset before it is released; nulling it lets pauseRecord and stopRecord
		// skip a recorder that is already gone.
		if (_mediaRecorder != null) {
			_mediaRecorder.reset();
			_mediaRecorder.release();
			_mediaRecorder = null;
		}
	}

	private void releaseCamera() {
		if (_camera != null) {
			// lock takes the camera back from MediaRecorder, which received it through unlock in
			// prepareVideoRecorder, before preview stops and the camera is freed.
			_camera.lock();
			_camera.stopPreview();
			_camera.release();
			_camera = null;

			cameraPreviewFrame.removeView(_cameraPreview);
			_cameraPreview = null;
		}
	}

	protected void releaseResources() {
		// The recorder and timer go first, then the camera, then any progress dialog still shown.
		cancelRecord();
		releaseCamera();
		releaseMediaRecorder();
		dismissDialog();
	}

	/**
	 * Camera and recorder are freed before the id changes, so the new id can be opened cleanly.
	 */
	private void switchCamera() {
		releaseCamera();
		releaseMediaRecorder();

		// Cycles through ids; with two cameras, the order is 0, 1, 0.
		_cameraCurrentlyLocked = (_cameraCurrentlyLocked + 1) % _numberOfCameras;

		if( _cameraCurrentlyLocked ==0 ){
			MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_BACK_CAMERA);
		}else{
			MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_FRONT_CAMERA);			
		}
		// The choice is saved under the key initCamera reads, so the next launch reopens this
		// camera; commit writes it before returning.
		SharedPreferences settings = getSharedPreferences(PreferencesCameraSettings, Activity.MODE_PRIVATE);
		SharedPreferences.Editor spe = settings.edit();
		spe.putInt("camera_facing_id", _cameraCurrentlyLocked);
		spe.commit();

		FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
		preview.removeView(_cameraPreview);
		_cameraPreview = null;

		resetCamera();

		showFlashButton();
		_isFlashOn = false;
	}

	private void showFlashButton() {
		if (light_iv != null) {
			// Only camera id 0 shows the flash toggle.
			if (_cameraCurrentlyLocked == 0) {
				light_iv.setVisibility(View.VISIBLE);
			} else {
				light_iv.setVisibility(View.GONE);
			}
		}
	}


	//开始或继续录像
	private void startRecord() {
		// The flag guards against a second start; it is set before preparing.
		if (!_isRecording) {
			_isRecording = true;

			// The album and camera switch are locked while a segment records.
			ablum_fl.setClickable(false);
			ablum_fl.setEnabled(false);
			change_camera_iv.setClickable(false);

			if (prepareVideoRecorder()) {
				mVideo.setUuid(mVideoUUID);

				// Only the first segment sets the overall start; each segment still sets its own
				// start time just below.
				if (mPauseCount == 0) {
					mStartRecordTime = new Date().getTime()/1000;
				}

				mVideo.setStartTime(new Date().getTime()/1000);

				mRunTimeTask = true;

				startCountDown();
				// The countdown is started before the recorder. If start throws, the flags and
				// button are reverted, and the timer's ticks are skipped because mRunTimeTask is
				// false.
				try {
					_mediaRecorder.start();	

					Toast.makeText(this, mPauseCount > 0 ? "继续录像" : "开始录像", Toast.LENGTH_SHORT).show();

				} catch (Exception e) {
					Toast.makeText(this, "录制视频失败", Toast.LENGTH_SHORT).show();
					releaseMediaRecorder();
					mRunTimeTask = false;
					_isRecording = false;
					red_circle_iv.setTag("start");
					start_filming_iv.setImageResource(R.drawable.start_filming);
				}
			}
		}
	}

	//暂停录像
	private void pauseRecord() {
		// Each pause stops the recorder, which finalizes the current segment file; the recorder is
		// then released and built anew by the next startRecord.
		mPauseCount ++ ;

		_isRecording = false;
		mRealFinish = false;
		red_circle_iv.setTag("start");
		if (_isFlashOn) {
			Camera.Parameters p = _camera.getParameters();
			p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			light_iv.setImageResource(R.drawable.light);
			_camera.setParameters(p);
		}
		
		start_filming_iv.setImageResource(R.drawable.start_filming);

		if(null != mRotateAni){
			mRotateAni.cancel();
			three_circles_iv.setAnimation(null);
		}
		// A segment's duration is recorded only when stop succeeds; for example, start 1000 and
		// stop 1012 add 12 seconds.
		try {
			if (null != _mediaRecorder) {
				_mediaRecorder.stop();// stop the recording

				mVideo.setStopTime(new Date().getTime()/1000);
				mVideoDurationTime.add(mVideo.getStopTime() - mVideo.getStartTime());
			}

		} catch (RuntimeException e) {
			e.printStackTrace();
			pauseCountDown();
		    return ;
		} finally {
			releaseMediaRecorder();
		}
		pauseCountDown();
	}

	//结束录像
	private void stopRecord() {
		// The countdown is stopped for good, unlike the pause path.
		stopCountDown();

		assert(_mediaRecorder != null);

		try {
			_isRecording = false;

			// The duration is taken before the recorder stops; after a pause the recorder is
			// already null, and nothing is added here.
			if (_mediaRecorder != null) {
				mVideo.setStopTime(new Date().getTime()/1000);

				mVideoDurationTime.add(mVideo.getStopTime() - mVideo.getStartTime());
			}

			ToastUtil.showToast(mContext, "视频录制成功");
			if (_mediaRecorder != null) {
				_mediaRecorder.stop();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			releaseMediaRecorder();
		}

		// Only a real finish saves; otherwise the segments stay on disk, listed for later joining.
		if(mRealFinish){

			// With several segments, the total length is the sum of the per-segment seconds. A
			// blocking dialog is shown, and the join runs off the main thread. Saving and
			// navigation then happen in mHandler message 3, so this method returns early.
			if(mVideoRecordPathList.size()  > 1 ){
				long totalTime = 0;
				for (int i = 0; i < mVideoDurationTime.size(); i++) {
					totalTime += mVideoDurationTime.get(i);
				}
				mVideo.setVideoDuration(DateUtil.convertToMinutes(totalTime));

				mProgressDialog = new ProgressDialog(mContext);
				mProgressDialog.setTitle(null);
				mProgressDialog.setMessage(getString(R.string.loading));
				mProgressDialog.setIndeterminate(true);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);

				mProgressDialog.show();
				
				new Thread(new Runnable() {
					@Override
					public void run() {
						muxVideo();
					}
				}).start();
				
				return ;
			}else{
				// With one segment, its file is used directly, and its length is stop minus start
				// in seconds.
				mVideo.setPath(mVideoPath);
				mVideo.setVideoDuration(DateUtil.convertToMinutes(mVideo.getStopTime() - mVideo.getStartTime()));
			}
			
			saveBlogAndVideo();
			jumpToPreview();
		}
	}

	/** 取消录像. */
	private void cancelRecord() {
		// Stops the timer and recorder and resets the counters; the recorded segment files and the
		// path and duration lists are left as they are.
		stopCountDown();		
		releaseMediaRecorder();

		mPauseCount = 0;
		_isRecording = false;
		mRealFinish = false;
	}

	/* Create the directory for saving videos */
	protected void createVideoCacheFile() {
		// The storage DCIM directory plus ConstantUtil.VIDEO_PATH is created if missing, and its
		// absolute path is cached in the static field.
		if(_mediaStorageDir == null){
			File mediaStorageDir = new File(StorageUtil.getStorageDcimDir(mContext) + ConstantUtil.VIDEO_PATH);
			if (!mediaStorageDir.exists()) {
				mediaStorageDir.mkdirs();
			}
			_mediaStorageDir = mediaStorageDir.getAbsolutePath();
		}
	}

	/**
	 * Builds names such as VID_<millis>_<pauseCount>.mp4, so the segment after one pause ends in
	 * _1.
	 */
	private File getOutputMediaFile() {
		mVideoPath = _mediaStorageDir + File.separator
				+ "VID_" + System.currentTimeMillis() + "_"+mPauseCount+".mp4";

		// The path is listed before the file exists, so muxVideo checks that each file exists
		// before using it.
		mVideoRecordPathList.add(mVideoPath);

		File mediaFile = new File(mVideoPath);
		try {
			File myFile = new File(mVideoPath);
			// An empty file is created in advance; an IOException is only logged.
			myFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return mediaFile;
	}

	@SuppressLint("NewApi")
	private boolean prepareVideoRecorder() {
		// unlock hands the camera to MediaRecorder and must come before setCamera; the
		// MediaRecorder state machine then needs sources before the profile or output format, and
		// output file and preview surface before prepare.
		_camera.unlock();
		_mediaRecorder = new MediaRecorder();

		// The hint matches mRotate, so the stored video plays upright for camera 0 or for the
		// other cameras.
		if (_cameraCurrentlyLocked == 0) {
			_mediaRecorder.setOrientationHint(90);
		} else {
			_mediaRecorder.setOrientationHint(270);
		}

		_mediaRecorder.setCamera(_camera);
		_mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		_mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		int API = Build.VERSION.SDK_INT;
		String MODEL = android.os.Build.MODEL;
		// On API 11 and above, the 720p profile is tried first, then 480p, and otherwise the
		// low-quality profile. The first two set their size explicitly, and the bitrate is parsed
		// from ConstantUtil.VIDEO_DEFINITION.
		if (API >= 11) {
			if (CamcorderProfile.hasProfile(_cameraCurrentlyLocked,
					CamcorderProfile.QUALITY_720P)) {
				_mediaRecorder.setProfile(CamcorderProfile.get(
						_cameraCurrentlyLocked,
						CamcorderProfile.QUALITY_720P));
				_mediaRecorder.setVideoSize(1280, 720);
				_mediaRecorder.setVideoEncodingBitRate(Integer
						.parseInt(ConstantUtil.VIDEO_DEFINITION));

			} else if (CamcorderProfile.hasProfile(_cameraCurrentlyLocked,
					CamcorderProfile.QUALITY_480P)) {
				_mediaRecorder
				.setProfile(CamcorderProfile.get(_cameraCurrentlyLocked,
						CamcorderProfile.QUALITY_480P));
				_mediaRecorder.setVideoSize(640, 480);
				_mediaRecorder.setVideoEncodingBitRate(Integer
						.parseInt(ConstantUtil.VIDEO_DEFINITION));

			} else {
				_mediaRecorder.setProfile(CamcorderProfile.get(
						_cameraCurrentlyLocked, CamcorderProfile.QUALITY_LOW));
			}
		} else if (API < 11 && !MODEL.equals("GT-S5830")
				&& !MODEL.equals("vision")) {
			// Most older devices get an MPEG-4 container with MPEG-4 SP video, AAC audio, 640×480,
			// and the configured bitrate.
			_mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			_mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
			_mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			_mediaRecorder.setVideoSize(640, 480);
			_mediaRecorder.setVideoEncodingBitRate(Integer
					.parseInt(ConstantUtil.VIDEO_DEFINITION));

		} else if (API < 11 && MODEL.equals("GT-S5830") || MODEL.equals("vision")) {
			// The two models listed in the condition above get H.264 video instead, with the same
			// container, audio, and size.
			_mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			_mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			_mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			_mediaRecorder.setVideoSize(640, 480);
			_mediaRecorder.setVideoEncodingBitRate(Integer
					.parseInt(ConstantUtil.VIDEO_DEFINITION));

		}
		// Each prepare creates a new segment file and appends its path to mVideoRecordPathList.
		_mediaRecorder.setOutputFile(getOutputMediaFile().toString());
		_mediaRecorder.setPreviewDisplay(_cameraPreview.getHolder()
				.getSurface());

		// On failure, the recorder is released and false is returned; startRecord then skips the
		// recorder start and countdown.
		try {
			_mediaRecorder.prepare();
			return true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			releaseMediaRecorder();
		} catch (IOException e) {
			e.printStackTrace();
			releaseMediaRecorder();
		}
		return false;
	}

	/**
	 * Returns the whole file as a string, or null on any exception, including a missing file.
	 */
	private String readLastCameraId() {
		String res = "";
		try{  
			FileInputStream fis = openFileInput(FILE_NAME);  
			byte[] buff = new byte[1];  
			StringBuilder sb = new StringBuilder("");  
			int hasRead =0 ;
			// Reads one byte at a time and decodes each byte on its own, which suits single-byte
			// text such as digits.
			while ((hasRead = fis.read(buff)) > 0) {  
				sb.append(new String(buff,0,hasRead));  
			}  
			res = sb.toString();  
			fis.close();   
		}catch(Exception e){  
			e.printStackTrace();  
			return null;
		}  

		return res;
	}

	/**
	 * Appends one line per call, so repeated writes add to what readLastCameraId returns instead
	 * of replacing it.
	 */
	private void writeLastCameraId(String content) {
		try{  
			FileOutputStream fos = this.openFileOutput(FILE_NAME, 
					MODE_APPEND);  
			PrintStream ps = new PrintStream(fos);  
			ps.println(content);
			ps.close();  
		}catch(Exception e){  
			e.printStackTrace();  
		}  
	}

	/**
	 * Lists device videos, newest modified first, for the album screen. It keeps only .mp4 files
	 * lasting at least 6000 ms, and each kept duration is converted from milliseconds to seconds.
	 * A null cursor or other failure is only logged.
	 */
	protected void initVideos(){
		try {
			String[] proj = { MEDIA_DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media._ID };
			mCursor = mContext.getContentResolver().query(MEDIA_EXTERNAL_CONTENT_URI,
					proj, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
			int count = mCursor.getCount();
			if (count > 0) {
				mDataColumnIndex = mCursor.getColumnIndex(MEDIA_DATA);
				mCursor.moveToFirst();
				for (int i = 0; i < count; i++) {
					mCursor.moveToPosition(i);
					Video video = new Video();

					String durationTime = mCursor.getString(mCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
					if(TextUtils.isEmpty(durationTime)){
						durationTime = "0";
					}

					// For example, a 5999 ms clip is skipped, and a 12000 ms clip is kept as 12
					// seconds.
					if (mCursor.getString(mDataColumnIndex).endsWith(".mp4")
							&& Long.parseLong(durationTime) >= 6000) {
						video.setPath(mCursor.getString(mDataColumnIndex));
						video.setVideoDuration(
								DateUtil.convertToMinutes(Long.parseLong(durationTime)/1000));

						// Only row 0 gets a thumbnail, and only if it passes the filter; a cached
						// bitmap for its path is reused, otherwise one is created.
						if(i == 0){
							if(MainApplication.mBitmapCache.containsKey(mCursor.getString(mDataColumnIndex))){
								media_video_iv.setImageBitmap(MainApplication.mBitmapCache.get(mCursor.getString(mDataColumnIndex)));
							}else{
								createBitmapFromVideo(mCursor.getString(mDataColumnIndex), 
										media_video_iv.getLayoutParams().width);
							}
						}
						mMediaVideoList.add(video);
					}

				}
				// Below API 14, the cursor is closed here; otherwise it stays open until onDestroy
				// closes it.
				if (Integer.valueOf(android.os.Build.VERSION.SDK) < 14) {
					if (!mCursor.isClosed()) {
						mCursor.close();
					}
				}
			} else {
				// Shown when the media store returns no video rows at all.
				ToastUtil.showToast(mContext,  "亲, 找不到视频哦~");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A video picked in the album replaces recording: it gets a new uuid, its path and duration
	 * are stored with a Blog in state 1, and the preview opens.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case MEDIA_VIDEO_REQUEST_CODE:
				// Acts only when an intent with extras came back; the extra "media_video" is read
				// as a Video.
				if(null != data && null != data.getExtras()){
					Video mediaVideo = (Video)data.getSerializableExtra("media_video");
					String uuid = StringUtil.generateUUID();
					mVideo.setUuid(uuid);
					mVideo.setPath(mediaVideo.getPath());
					mVideo.setVideoDuration(mediaVideo.getVideoDuration());

					VideoDataSource.getInstance(mContext).insertOrUpdateVideoToLocalDB(mVideo);

					Blog blog = new Blog();
					blog.setVideoUuid(mVideo.getUuid());
					blog.setUserId(mCurrentUserId);
					blog.setToken(LoginService.getInstance(mContext).getLoginedUserValidateCode());
					blog.setState(1);
					VideoDataSource.getInstance(mContext).insertOrUpdateBlogToLocalDB(blog);

					jumpToPreview();			
				}

				break;

			default:
				break;
			}
		}
	}
	/**
	 * Stores the recorded video and its blog under the shared uuid. The blog is written before the
	 * video, and both use insert-or-update calls.
	 */
	protected void saveBlogAndVideo(){

		if(null != mVideo){
	        // The stop position is read from LocationServer, which init started.
	        mVideo.setStopLatitude(LocationServer.getInstance().getLatitude());
	        mVideo.setStopLongitude(LocationServer.getInstance().getLontitude());
		}
		
		Blog blog = new Blog();
		blog.setVideoUuid(mVideo.getUuid());
		blog.setUserId(mCurrentUserId);
		blog.setToken(LoginService.getInstance(mContext).getLoginedUserValidateCode());
		blog.setState(1);

		// Blog content comes from the "default_content" intent extra when the caller supplied one.
		if(null != _defaultContent){
			blog.setContent(_defaultContent);
		}

		VideoDataSource.getInstance(mContext).insertOrUpdateBlogToLocalDB(blog);
		VideoDataSource.getInstance(mContext).insertOrUpdateVideoToLocalDB(mVideo);
	}

	/**
	 * The thumbnail is decoded on mHandler's thread, which is the main thread here, because the
	 * handler is built while the activity is constructed.
	 */
	protected void createBitmapFromVideo(final String url,final int width) {
		mHandler.post(new Runnable() {
			public void run() {
				try {
					Bitmap bitmap =  ThumbnailUtils.createVideoThumbnail(url,
							MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
					if (bitmap != null) {
						// The bitmap is scaled to a square of the given width, cached by path for
						// later launches, and handed to message 1 to be shown.
						bitmap = Bitmap.createScaledBitmap(bitmap, width, width, false);
						MainApplication.mBitmapCache.put(url, bitmap);
						Message msg = mHandler.obtainMessage();
						msg.what = 1;
						msg.obj = bitmap;
						mHandler.sendMessage(msg);
					}

				} catch (Exception e) {
					if (e != null) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	// joins the audio and video tracks of all recorded segments into one file
	protected void muxVideo(){  

		// Runs on the worker thread started by stopRecord.
		Movie result = new Movie();
		List<Movie> moviesList = new LinkedList<Movie>();


		try {
			// Segment files that no longer exist are skipped; each remaining file is parsed into a
			// Movie.
			for(String filePath:mVideoRecordPathList){
				File videoFile = new File(filePath);
				if(videoFile.exists()){
					moviesList.add(MovieCreator.build(filePath));
				}				
			}

			List<Track> videoTracks = new LinkedList<Track>();
			List<Track> audioTracks = new LinkedList<Track>();
			for (Movie m : moviesList) {
				for (Track t : m.getTracks()) {
					// "vide" and "soun" are the MP4 handler types of video and audio tracks.
					if (t.getHandler().equals("vide")) {
						videoTracks.add(t);
					}
					if (t.getHandler().equals("soun")) {
						audioTracks.add(t);
					}
				}
			}

			// AppendTrack joins same-kind tracks end to end, in segment order. Audio is added
			// before video, and a kind with no tracks is left out.
			if (audioTracks.size() > 0) {
				result.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
			}
			if (videoTracks.size() > 0) {
				result.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
			}

			// The joined movie is built in memory and written to mMuxVideoPath; the channel is
			// closed even if the write fails.
			Container out = new DefaultMp4Builder().build(result);

			FileChannel fc = new RandomAccessFile(mMuxVideoPath, "rw").getChannel();
			try {
				out.writeContainer(fc);
			} finally {
				fc.close();
			}

			// On success, message 3 lets the main thread save records and open the preview.
			Message message = mHandler.obtainMessage();
			message.what = 3;
			mHandler.sendMessage(message);

		} catch (IOException e) {
			e.printStackTrace();
			// On failure, the dialog is closed and an error toast is shown on the main thread. The
			// segment files are kept, and no records are saved.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mProgressDialog.dismiss();
					ToastUtil.showToast(mContext, "录制视频失败");
				}
			});
			return;
		}

		// The segment files are deleted only after a successful join.
		moviesList.clear();
		// Each segment file is deleted and the list cleared, so a later join cannot pick them up
		// again.
		if(null != mVideoRecordPathList){
			try {
				for (int i = 0; i < mVideoRecordPathList.size(); i++) {
					File videoFile = new File(mVideoRecordPathList.get(i));
					if(videoFile.exists()){
						videoFile.delete();
					}
				}			
				mVideoRecordPathList.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}  

	/**
	 * Messages come from the timer thread (2), the mux worker (3), and the thumbnail task (1);
	 * returning false lets the handler's own handleMessage run afterwards.
	 */
	protected Handler mHandler = new Handler( new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// The bitmap is set only if the view and bitmap are both present.
			if (msg.what == 1) {
				Bitmap bitmap = (Bitmap) msg.obj;
				if ((media_video_iv != null) && (bitmap != null)) {
					media_video_iv.setImageBitmap(bitmap);
				}
			} else if (msg.what == 2) { //refresh ui
				refreshRecordTime();
			}  else if(msg.what == 3){ //mux video
				mProgressDialog.dismiss();
				
				// The joined file becomes the video, and its start time goes back to the first
				// segment's start; stopRecord already set the summed duration.
				mVideo.setPath(mMuxVideoPath);
				mVideo.setStartTime(mStartRecordTime);
				
				stopCountDown();
				saveBlogAndVideo();
				jumpToPreview();
			}
			return false;
		}
	});

}
