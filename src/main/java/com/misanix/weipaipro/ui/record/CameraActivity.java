/*
 * Runs a full-screen portrait camera screen that records a video of up to five minutes, stores it
 * as a pending blog entry with start and stop times and locations, then opens the preview screen.
 * onCreate picks a camera index, binds the upload service and wires the buttons; onResume opens
 * the camera and attaches a CameraPreview; onPause discards any recording in progress and releases
 * the recorder and camera. A recording goes startRecord, then prepareVideoRecorder (which unlocks
 * the camera and builds the output path), then the once-a-second countdown, whose ticks reach
 * refreshRecordTime on the main thread through handler, then stopRecord, which writes the Blog and
 * Video rows in one transaction. The flags _isRecording and _isFinished decide whether a stop or a
 * resume jumps to the preview.
 */
package com.misanix.weipaipro.ui.record;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.db.upload.VideoDataSource;
import com.misanix.weipaipro.service.LocationBaiduService;
import com.misanix.weipaipro.ui.MyBaseActivity;
import com.misanix.weipaipro.upload.Blog;
import com.misanix.weipaipro.upload.UploadService;
import com.misanix.weipaipro.upload.Video;
import com.misanix.weipaipro.util.FileUtils;
import com.misanix.weipaipro.util.Globals;
import com.misanix.weipaipro.util.LogUtil;
import com.misanix.weipaipro.util.StringUtils;
import com.misanix.weipaipro.util.UIHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.jraf.android.backport.switchwidget.Switch;

public class CameraActivity extends MyBaseActivity
{
	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;
	private static final String PreferencesCameraSettings = "camera_settings";

	private static final String TAG = "CameraActivity";

	private static final int RecordMaxSec = 60 * 5; // 录制视频，最长5分钟
	private static final int RecordMinSec = 6; // 录制视频最少6秒钟

	private Camera _camera;
	private MediaRecorder _mediaRecorder;
	private Button _switchButton;
	private Button _stopButton;
	private Button _closeButton;
	private Button _flashButton;
	private Switch _uploadSwitch;
	/**
	 * Index of the camera in use, from 0 to _numberOfCameras - 1; index 0 shows the flash button
	 * and gets orientation hint 90, every other index gets 270 and no flash button.
	 */
	private int _cameraCurrentlyLocked;
	private boolean _isFlashOn;
	/**
	 * True only after stopRecord has stopped the recorder; if it is still true in onResume, the
	 * screen goes straight to the preview.
	 */
	private boolean _isFinished;
	private boolean _isRecording;
	private int _numberOfCameras;
	private int _defaultCameraId;
	private Timer _timer;
	private TimerTask _timerTask;
	private View _countdownView;
	private TextView _countdownRemainTimeView;
	private Video _video;
	private BDLocation _location;
	private String _uuid;
	private String _videoPath;
	/**
	 * Static, so it is shared by every instance and built once per process by generateUuid.
	 */
	static String _mediaStorageDir = null;
	private String _defaultContent;
	/**
	 * Incremented on the timer thread and read on the main thread by refreshRecordTime.
	 */
	private int _recordedSec;
	private Button _recordButton;
	private ImageView _recordButtonActionView;
	private CameraPreview _cameraPreview;
	private UploadService _uploadService;
	private ServiceConnection _serviceConnection;

	FrameLayout cameraPreviewFrame;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The window feature must be requested before setContentView, which comes further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.activity_camera);

		// finish() does not return, so the else branch is what keeps the rest of setup from
		// running on a device without a camera.
		if (!hasCameraHardware()) {
			Toast.makeText(this, "未找到摄像头", Toast.LENGTH_LONG).show();
			finish();
		}
		else {
			_defaultContent = getIntent().getStringExtra("default_content");
			LocationBaiduService.getInstance()
			        .startLocationBaiduService();
			// Only chooses the camera index; the camera itself is opened in onResume through
			// resetCamera.
			initCamera();
			// The location may still be null here; startRecord and stopRecord read it again when
			// they need it.
			_location = LocationBaiduService.getInstance().mLocation;
			_countdownView = findViewById(R.id.activity_camera_countdown);
			_countdownRemainTimeView = (TextView) findViewById(R.id.activity_camera_remain_time);
			initCountDown();

			_recordButton = (Button) findViewById(R.id.activity_camera_capture_button);
			_recordButtonActionView = (ImageView) findViewById(R.id.activity_preview_shadow);
			_stopButton = (Button) findViewById(R.id.activity_camera_stop_button);
			_closeButton = (Button) findViewById(R.id.activity_camera_close_button);
			_flashButton = (Button) findViewById(R.id.activity_camera_flash_button);
			_switchButton = (Button) findViewById(R.id.activity_camera_switch_button);
			// When the binding completes, the switch is set to the upload state the service
			// already holds.
			_serviceConnection = new ServiceConnection() {

				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {
					_uploadService = ((UploadService.UploadBinder) service)
					        .getService();
					boolean isSwitchOn = _uploadService.isUploadSwitchOn();
					if (_uploadSwitch != null) {
						_uploadSwitch.setChecked(isSwitchOn);
					}
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
					_uploadService = null;
				}
			};
			Intent service = new Intent(this, UploadService.class);
			bindService(service, _serviceConnection, BIND_AUTO_CREATE);

			_uploadSwitch = (Switch) findViewById(R.id.activity_camera_upload_switch);
			_uploadSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
				        boolean isChecked) {
					if (_uploadService != null) {
						_uploadService.setUploadSwitchOn(isChecked);
					}
					if (isChecked) {
						Toast toast = Toast.makeText(CameraActivity.this,
						        "上传打开", Toast.LENGTH_SHORT);
						toast.show();
					}
					else {
						Toast toast = Toast.makeText(CameraActivity.this,
						        "上传关闭", Toast.LENGTH_SHORT);
						toast.show();
					}
				}
			});
			// Binding completes asynchronously, so this branch runs only if the service is already
			// connected; otherwise onServiceConnected sets the switch.
			if (_uploadService != null) {
				boolean isSwitchOn = _uploadService.isUploadSwitchOn();
				if (_uploadSwitch != null) {
					_uploadSwitch.setChecked(isSwitchOn);
				}
			}

			showFlashButton();

			_recordButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					MobclickAgent.onEvent(CameraActivity.this,
					        "camera_record_video_button");
					Resources res = getResources();
					// Greys out the camera switch button, since the switch click handler ignores
					// clicks while recording.
					_switchButton.setBackgroundDrawable(res
					        .getDrawable(R.drawable.misanix_record_button_turned_disable));
					startRecord();
				}
			});

			_stopButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					MobclickAgent.onEvent(CameraActivity.this,
					        "camera_stop_video_button");
					CameraActivity.this.stopRecord();
					// _isFinished stays false when stopping failed, and the screen then stays on
					// the camera.
					if (_isFinished) {
						jumpToPreview();
					}
				}
			});

			_closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					// While recording, close discards the recording and keeps the screen open; the
					// stop button is disabled first so that it cannot save the recording being
					// thrown away.
					if (_isRecording) {
						_stopButton.setEnabled(false);
						CameraActivity.this.cancelRecord();
					}
					else finish();
				}
			});

			_flashButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v)
				{
					switchFlashlight();
				}
			});

			_switchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v)
				{
					if (!_isRecording) {
						switchCamera();
					}
				}
			});

		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// A recording in progress is stopped and its file deleted; _isFinished is cleared so that
		// onResume reopens the camera instead of jumping to the preview.
		if (_isRecording) {
			try {
				_mediaRecorder.stop();
			}
			catch (RuntimeException e) {
				LogUtil.w(TAG, "Failed to stop MediaRecorder", e);
			}
			cancelRecord();
			_isFinished = false;
		}

		// Releases the camera every time the activity pauses, so onResume must always open it
		// again.
		releaseResources();
		MobclickAgent.onPageEnd("CameraActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Reached when a recording was saved before the pause, for example by the automatic stop
		// at the time limit.
		if (_isFinished) {
			jumpToPreview();
		}
		else {
			_stopButton.setEnabled(false);
			// The old preview view is removed and dropped, so resetCamera builds a new
			// CameraPreview and sizes it for the new camera.
			FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
			preview.removeView(_cameraPreview);
			_cameraPreview = null;
			resetCamera();
		}
		MobclickAgent.onPageStart("CameraActivity");
		MobclickAgent.onResume(this);
	}

	protected void onDestroy()
	{
		LocationBaiduService.getInstance()
		        .stopLocationBaiduService();
		// _serviceConnection is null when onCreate stopped early for lack of a camera, so there is
		// then nothing to unbind.
		if (_serviceConnection != null) {
			this.unbindService(_serviceConnection);
		}
		super.onDestroy();
	}

	/** A safe way to get an instance of the Camera object. */
	private static Camera getCameraInstance(int id)
	{
		// Any exception from Camera.open is swallowed; resetCamera treats the null result as
		// failure.
		Camera c = null;
		try {
			c = Camera.open(id); // attempt to get a Camera instance
		}
		catch (Exception e) {
			// Camera is not available (in use or does not exist)
		}
		return c; // returns null if camera is unavailable
	}

	private void jumpToPreview()
	{
		// Needs _video from startRecord; only the uuid travels in the intent, and the rest is in
		// the rows written by stopRecord.
		Intent intent = new Intent(this, PreviewActivity.class);
		intent.putExtra("video_uuid", _video.getUuid());
		startActivity(intent);

		finish();
	}

	private void initCountDown()
	{
		_countdownView.setVisibility(View.GONE);
	}

	private void startCountDown()
	{
		// Counting restarts at zero, so the label first shows 5'0".
		_recordedSec = 0;
		refreshRecordTime();
		if (_countdownView.getVisibility() != View.VISIBLE) {
			_countdownView.setVisibility(View.VISIBLE);
		}

		if (_timerTask == null) {
			// The task runs on the timer thread, so it only counts and posts a message; the views
			// are updated by handler.
			_timerTask = new TimerTask() {
				@Override
				public void run()
				{ // 每秒钟走一次
					_recordedSec++;
					Message message = new Message();
					handler.sendMessage(message);
				}
			};
		}

		if (_timer == null) {
			// A daemon timer, so it does not keep the process alive.
			_timer = new Timer(true);
		}

		// Zero delay makes the first tick fire at once, so _recordedSec is 1 right after the
		// start.
		_timer.schedule(_timerTask, 0, 1000);
	}

	private void stopCountDown()
	{
		initCountDown();

		// A cancelled TimerTask or Timer cannot be scheduled again, so both are dropped and
		// startCountDown creates new ones next time.
		if (_timerTask != null) {
			_timerTask.cancel();
			_timerTask = null;
		}

		if (_timer != null) {
			_timer.cancel();
			_timer = null;
		}
	}

	private void pauseCountDown()
	{
		if (_timer != null) {
			_timer.cancel();
		}
	}

	private void resumeCountDown()
	{
		if (_timer == null) {
			_timer = new Timer(true);
		}
		else {
			_timer.cancel();
		}
		_timer.schedule(_timerTask, 0, 1000);
	}

	/**
	 * Created on the main thread when the activity is built, so handleMessage runs where views may
	 * be touched; each empty message stands for one tick.
	 */
	final Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			refreshRecordTime();
			super.handleMessage(msg);
		}
	};

	private void refreshRecordTime()
	{
		// Example: after 75 ticks remainSec is 225, which shows as 3'45".
		int remainSec = RecordMaxSec - _recordedSec;
		int min = remainSec / 60;
		int sec = remainSec % 60;
		_countdownRemainTimeView.setText(String.format("%d'%d\"", min, sec));
		// The stop button becomes usable from the 7th tick, which is the first value above
		// RecordMinSec.
		if (_recordedSec > RecordMinSec) {
			_stopButton.setEnabled(true);
		}
		// At 300 ticks the recording stops by itself and, if it was saved, the preview opens.
		if (remainSec <= 0) {
			stopRecord();
			if (_isFinished) {
				jumpToPreview();
			}
		}
	}

	private void switchFlashlight()
	{
		_isFlashOn = !_isFlashOn;
		Camera.Parameters parameters = _camera.getParameters();
		if (_isFlashOn) {
			// Torch mode keeps the light on for the whole video; the button is visible only for
			// camera index 0.
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			_flashButton
			        .setBackgroundResource(R.drawable.misanix_record_button_flash_open_normal);
		}
		else {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			_flashButton
			        .setBackgroundResource(R.drawable.misanix_record_button_flash_open_disable);
		}
		_camera.setParameters(parameters);
	}

	/** Check if this device has a camera */
	private boolean hasCameraHardware()
	{
		return getPackageManager().hasSystemFeature(
		        PackageManager.FEATURE_CAMERA);
	}

	private void initCamera()
	{
		_numberOfCameras = Camera.getNumberOfCameras();

		SharedPreferences settings = getSharedPreferences(
		        PreferencesCameraSettings, MODE_PRIVATE);

		// 系统设置的默认前后摄像头是前摄像头
		int defaultid = settings.getInt("camera_facing_id", -1);
		// -1 means no saved choice; the loop then takes the first front-facing camera, or the last
		// index if none faces front, e.g. back at 0 and front at 1 gives 1. With zero cameras it
		// stays -1.
		if (defaultid == -1) {
			// 设置摄像头为前摄像头
			CameraInfo cameraInfo = new CameraInfo();
			for (int i = 0; i < _numberOfCameras; i++) {
				Camera.getCameraInfo(i, cameraInfo);
				defaultid = i;
				if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
					break;
				}
			}
		}

		_defaultCameraId = defaultid;

		_cameraCurrentlyLocked = _defaultCameraId;

	}

	private void resetCamera()
	{
		releaseCamera();
		_camera = getCameraInstance(_cameraCurrentlyLocked);
		// A camera that cannot be opened ends the activity.
		if (_camera == null) {
			Toast.makeText(this, "初始化摄像头失败", Toast.LENGTH_SHORT).show();
			releaseCamera();
			finish();
		}
		else {
			CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(_cameraCurrentlyLocked, info);

			int rotation;
			// Front cameras are mirrored, so their rotation is counted the other way: orientation
			// 270 gives 360 - 270 = 90, while a back camera with orientation 90 gives (90 + 360) %
			// 360 = 90.
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				rotation = (info.orientation) % 360;
				rotation = (360 - rotation) % 360;
			}
			else {
				rotation = (info.orientation + 360) % 360;
			}
			_camera.setDisplayOrientation(rotation);

			// A live preview view just takes the new camera; otherwise a new one is inserted at
			// index 0 so that it lies beneath the buttons in the frame.
			if (_cameraPreview != null) {
				_cameraPreview.setNewCamera(_camera);
			}
			else {
				_cameraPreview = new CameraPreview(this, _camera);
				cameraPreviewFrame = (FrameLayout) findViewById(R.id.camera_preview);
				cameraPreviewFrame.addView(_cameraPreview, 0);

				resizePreview();

			}
			showFlashButton();
			// A newly opened camera starts with the flash off, so the flag is reset to match.
			_isFlashOn = false;
		}
	}

	private void resizePreview()
	{
		Parameters params = _camera.getParameters();
		Size vS = params.getPreviewSize();
		if (vS != null) {
			// 转换过了
			int previewW = vS.height;
			int previewH = vS.width;

			Log.e("previewW", String.valueOf(previewW));
			Log.e("previewH", String.valueOf(previewH));

			if (previewW > 0 && previewH > 0) {
				int pW = Globals.getInstance()
				        .getScreenWidth();

				// The usable height is the screen height minus 54 dp.
				int pH = Globals.getInstance()
				        .getScreenHeight()
				        - UIHelper.dip2px(54);

				Log.e("pW", String.valueOf(pW));
				Log.e("pH", String.valueOf(pH));

				// The preview first fills the screen width at the camera's aspect ratio and falls
				// back to the full usable height if it is too tall. Example: a 640x480 preview
				// gives previewW 480 and previewH 640; on a 720-pixel-wide screen pH1 = 720 * 640
				// / 480 = 960, so the view is 720x960 if pH is at least 960. Integer division
				// truncates.
				int pH1 = pW * previewH / previewW;
				int pW1 = pW;

				if (pH1 > pH) {
					pW1 = pH * previewW / previewH;
					pH1 = pH;
				}

				android.widget.FrameLayout.LayoutParams ps = new FrameLayout.LayoutParams(
				        pW1, pH1);
				ps.gravity = Gravity.CENTER;
				_cameraPreview.setLayoutParams(ps);
			}
		}
	}

	private void releaseMediaRecorder()
	{
		// Setting the field to null makes later calls do nothing, so callers may release more than
		// once.
		if (_mediaRecorder != null) {
			_mediaRecorder.reset(); // clear recorder configuration
			_mediaRecorder.release(); // release the recorder object
			_mediaRecorder = null;
		}
	}

	private void releaseCamera()
	{
		if (_camera != null) {
			// Takes the camera back from MediaRecorder after the unlock in prepareVideoRecorder,
			// before the preview is stopped.
			_camera.lock();
			_camera.stopPreview();
			_camera.release(); // release the camera for other applications
			_camera = null;
			// cameraPreviewFrame is set in resetCamera when the first preview view is created.
			cameraPreviewFrame.removeView(_cameraPreview);
		}
	}

	void releaseResources()
	{
		// The recorder is released before the camera because it uses the camera while recording.
		releaseMediaRecorder(); // if you are using MediaRecorder, release it
		// first
		releaseCamera(); // release the camera immediately on pause event
	}

	private void switchCamera()
	{
		// stop recording and release camera
		releaseCamera(); // release the camera for other applications
		releaseMediaRecorder(); // if you are using MediaRecorder, release it
		// first

		_cameraCurrentlyLocked = (_cameraCurrentlyLocked + 1)
		        % _numberOfCameras;
		// The index cycles through the cameras, e.g. with two cameras 0, 1, 0; the saved choice is
		// what initCamera reads on the next launch.
		SharedPreferences settings = getSharedPreferences(
		        PreferencesCameraSettings, MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = settings.edit();
		prefEditor.putInt("camera_facing_id", _cameraCurrentlyLocked);
		prefEditor.commit();

		FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
		// The preview is dropped so that resetCamera builds a new one and resizes it for the other
		// camera.
		preview.removeView(_cameraPreview);
		_cameraPreview = null;

		resetCamera();
		showFlashButton();
		_isFlashOn = false;

	}

	private void showFlashButton()
	{
		if (_flashButton != null) {
			if (_cameraCurrentlyLocked == 0) {
				_flashButton.setVisibility(View.VISIBLE);
			}
			else {
				_flashButton.setVisibility(View.GONE);
			}
		}
	}

	private void startRecord()
	{
		// Repeated taps while recording are ignored.
		if (!_isRecording) {
			_isRecording = true;
			_isFinished = false;

			// initialize video camera
			if (prepareVideoRecorder()) {

				_recordButton.setVisibility(View.GONE);
				_recordButtonActionView.setVisibility(View.GONE);
				// The stop button stays disabled until refreshRecordTime counts past RecordMinSec.
				_stopButton.setEnabled(false);
				// _uuid and _videoPath were just set by generateUuid inside prepareVideoRecorder.
				_video = new Video(_uuid);
				_video.setPath(_videoPath);
				_location = LocationBaiduService.getInstance().mLocation;
				if (_location != null) {
					_video.setStartLatitude(_location.getLatitude());
					_video.setStartLongitude(_location.getLongitude());
				}
				// The start time is kept in whole seconds since the epoch.
				_video.setStartTime(new Date().getTime() / 1000);
				startCountDown();
				// Camera is available and unlocked, MediaRecorder is prepared,
				// now you can start recording
				try {
					_mediaRecorder.start();
					Toast.makeText(this, "开始录像", Toast.LENGTH_SHORT)
					        .show();
					resizePreview();
				}
				catch (Exception e) {
					LogUtil.w(TAG, "Failed to prepare MediaRecorder", e);
					Toast.makeText(this, "录制视频失败", Toast.LENGTH_SHORT)
					        .show();
					// If start fails, the recorder is released and the partial file deleted,
					// returning the screen to the ready state.
					releaseMediaRecorder();
					cancelRecord();
				}
			}
			else {
				// prepareVideoRecorder has already released the recorder on failure.
				_isRecording = false;
			}
		}
	}

	private void stopRecord()
	{

		assert (_mediaRecorder != null);

		try {
			// Set before stop so that a successful stop leaves it true; the catch block clears it
			// again.
			_isFinished = true;
			_mediaRecorder.stop(); // stop the recording
			Toast.makeText(this, "视频录制成功", Toast.LENGTH_SHORT)
			        .show();
			_stopButton.setEnabled(false);
		}
		catch (RuntimeException e) {
			// RuntimeException is thrown when stop() is called immediately after
			// start().
			LogUtil.w(TAG, "Failed to record", e);
			_isFinished = false;
			// The failed clip is deleted, and the return skips saving; the finally block still
			// releases the recorder.
			cancelRecord();
			return;
		}
		finally {
			releaseMediaRecorder();
		}

		// The stop location and time are read only after a successful stop.
		_location = LocationBaiduService.getInstance().mLocation;
		if (_location != null) {
			_video.setStopLatitude(_location.getLatitude());
			_video.setStopLongitude(_location.getLongitude());
		}
		_video.setStopTime(new Date().getTime() / 1000);

		// The Blog and Video rows share the video's uuid and are written in one transaction; the
		// blog starts with state 1 and carries the current user's id and token.
		VideoDataSource dataSource = new VideoDataSource(this);
		dataSource.open();
		dataSource.beginTrans();
		Blog blog = new Blog(_video.getUuid());
		blog.setUserId(App.getInstance()
		        .getCurMisanixUser()
		        .getUserId());
		blog.setToken(App.getInstance()
		        .getCurMisanixUser()
		        .getToken());
		blog.setState(1);
		if (_defaultContent != null) {
			blog.setContent(_defaultContent);
		}
		dataSource.saveBlog(blog);
		dataSource.saveVideo(_video);
		dataSource.endTrans();
		dataSource.close();

		stopCountDown();
		_stopButton.setEnabled(false);
		// Clearing this lets startRecord run again.
		_isRecording = false;
	}

	/**
	 * Same reset as cancelRecord, except that the recorded file is kept.
	 */
	private void rebootRecord()
	{
		stopCountDown();
		_recordButton.setVisibility(View.VISIBLE);
		_recordButtonActionView.setVisibility(View.VISIBLE);
		releaseMediaRecorder();
		_isRecording = false;
	}

	private void cancelRecord()
	{
		stopCountDown();
		_recordButton.setVisibility(View.VISIBLE);
		_recordButtonActionView.setVisibility(View.VISIBLE);
		releaseMediaRecorder();
		// Deletes the partial file and clears the path, so the next recording gets a new one.
		if (_videoPath != null) {
			File file = new File(_videoPath);
			file.delete();
			_videoPath = null;
		}
		_isRecording = false;
	}

	private void generateUuid()
	{
		// The DCIM subfolder is resolved once; a failed mkdirs is only logged.
		if (CameraActivity._mediaStorageDir == null) {
			File mediaStorageDir = new File(
			        FileUtils.getStorageDcimDir(this)
			                + "/MisaNix");

			if (!mediaStorageDir.exists()) {
				if (!mediaStorageDir.mkdirs()) {
					LogUtil.d(TAG, "failed to create directory");
				}
			}
			CameraActivity._mediaStorageDir = mediaStorageDir
			        .getAbsolutePath();
		}
		_uuid = StringUtils.uuid();
		// Example result: <DCIM dir>/MisaNix/VID_<uuid>.mp4.
		_videoPath = CameraActivity._mediaStorageDir + File.separator
		        + "VID_" + _uuid + ".mp4";
	}

	private File getOutputMediaFile()
	{
		// Builds a path only when none exists yet.
		if (_videoPath == null) {
			generateUuid();
		}

		return new File(_videoPath);
	}

	private Uri getOutputMediaFileUri()
	{
		return Uri.fromFile(getOutputMediaFile());
	}

	@SuppressLint("NewApi")
	private boolean prepareVideoRecorder()
	{
		boolean result = false;

		// MediaRecorder can take the camera only after it is unlocked; releaseCamera locks it
		// again.
		_camera.unlock();
		_mediaRecorder = new MediaRecorder();

		// Step 1: Unlock and set camera to MediaRecorder
		_mediaRecorder.setCamera(_camera);

		// The hint rotates the stored video to portrait: 90 for camera index 0, 270 for the
		// others.
		if (_cameraCurrentlyLocked == 0) {
			_mediaRecorder.setOrientationHint(90);
		}
		else {
			_mediaRecorder.setOrientationHint(270);
		}

		// Step 2: Set sources
		_mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		_mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

		// Step 3: Set a CamcorderProfile or the encoders, by API level and model

		final int API = android.os.Build.VERSION.SDK_INT;
		final String MODEL = android.os.Build.MODEL;

		// On API 11 and up the first profile found among 480P, 720P and LOW is used; the profile
		// sets the format and encoders, and for 480P or 720P the size is then set explicitly and
		// the bitrate to 1 Mbit/s.
		if (API >= 11) {
			if (CamcorderProfile.hasProfile(_cameraCurrentlyLocked,
			        CamcorderProfile.QUALITY_480P)) {
				LogUtil.d(TAG, "API 11+ 480P");
				_mediaRecorder.setProfile(CamcorderProfile.get(_cameraCurrentlyLocked,
				        CamcorderProfile.QUALITY_480P));
				_mediaRecorder.setVideoSize(640, 480);
				_mediaRecorder.setVideoEncodingBitRate(1 * 1000 * 1000);
			}
			else if (CamcorderProfile.hasProfile(_cameraCurrentlyLocked,
			        CamcorderProfile.QUALITY_720P)) {
				_mediaRecorder.setProfile(CamcorderProfile.get(_cameraCurrentlyLocked,
				        CamcorderProfile.QUALITY_720P));
				_mediaRecorder.setVideoSize(1280, 720);
				_mediaRecorder.setVideoEncodingBitRate(1 * 1000 * 1000);
			}
			else {
				LogUtil.d(TAG, "API 11+ LOW");
				_mediaRecorder.setProfile(CamcorderProfile.get(_cameraCurrentlyLocked,
				        CamcorderProfile.QUALITY_LOW));
			}
		}
		else if (API < 11 && !MODEL.equals("GT-S5830")
		        && !MODEL.equals("vision")) {
			// Below API 11, except on two listed models, MPEG-4 video and AAC audio go into an
			// MPEG-4 file at 640x480 and 500 kbit/s.
			_mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

			LogUtil.d(TAG, "API 9 device, defaulting");

			_mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
			_mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			_mediaRecorder.setVideoSize(640, 480);
			_mediaRecorder.setVideoEncodingBitRate(500 * 1000);
		}
		else if ((API < 11 && MODEL.equals("GT-S5830"))
		        || MODEL.equals("vision")) {
			// The two listed models get the same settings but with H.264 video.
			_mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			_mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			_mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			_mediaRecorder.setVideoSize(640, 480);
			_mediaRecorder.setVideoEncodingBitRate(500 * 1000);
		}

		// Step 4: Set output file
		generateUuid();
		// A new uuid and path are made for every recording, replacing any earlier path.
		_mediaRecorder.setOutputFile(getOutputMediaFile().toString());

		// Step 5: Set the preview output
		_mediaRecorder.setPreviewDisplay(_cameraPreview.getHolder()
		        .getSurface());

		// Step 6: Prepare configured MediaRecorder
		try {
			// prepare must come after every setting above; if it fails the recorder is released
			// and false is returned.
			_mediaRecorder.prepare();
			result = true;
		}
		catch (IllegalStateException e) {
			LogUtil.d(TAG,
			        "IllegalStateException preparing MediaRecorder: "
			                + e.getMessage());
			releaseMediaRecorder();
		}
		catch (IOException e) {
			LogUtil.d(TAG,
			        "IOException preparing MediaRecorder: " + e.getMessage());
			releaseMediaRecorder();
		}

		return result;
	}

	final String FILE_NAME = "RecordCurrentCameraId";

	private String readLastCameraId()
	{
		try {
			// Any exception, such as a missing file, is printed and null is returned.
			FileInputStream fis = this.openFileInput(FILE_NAME);
			byte[] buff = new byte[1];
			StringBuilder sb = new StringBuilder("");
			int hasRead = 0;
			// Reads one byte at a time and decodes each byte on its own.
			while ((hasRead = fis.read(buff)) > 0) {
				sb.append(new String(buff, 0, hasRead));
			}
			fis.close();

			return sb.toString();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void writeLastCameraId(String content)
	{
		try {
			FileOutputStream fos = this
			        .openFileOutput(FILE_NAME, Context.MODE_APPEND);
			PrintStream ps = new PrintStream((fos));
			ps.println(content);
			ps.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

}
