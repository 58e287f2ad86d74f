/*
 * Drives the preview step after recording: it loads the recorded media object and its database
 * records, plays the clip on a theme surface with a chosen MV theme or filter, and builds a strip
 * of frames grabbed from the video. It also offers a local music picker and runs native encoding
 * before handing off to cover selection. Setup runs initData, then view lookup (which also starts
 * theme loading), then listeners, then a background thumbnail thread that reports to
 * PreviewHandler, then the MediaStore music query. Theme clicks and native callbacks feed
 * mHandler, which rebuilds playback or steps encoding. When encoding reaches 100, onEncodingEnd
 * saves state and redirects.
 */
package com.misanix.weipaipro.activity.record;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore.Audio.Media;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MisaNixBaseActivity;
import com.misanix.weipaipro.activity.record.helper.ThemeHelper;
import com.misanix.weipaipro.adapter.MusicAdapter;
import com.misanix.weipaipro.bean.record.POThemeSingle;
import com.misanix.weipaipro.bean.upload.Audio;
import com.misanix.weipaipro.bean.upload.Blog;
import com.misanix.weipaipro.bean.upload.Video;
import com.misanix.weipaipro.db.VideoDataSource;
import com.misanix.weipaipro.service.AssertService;
import com.misanix.weipaipro.util.ConstantUtil;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.FastBlur;
import com.misanix.weipaipro.util.FileUtils;
import com.misanix.weipaipro.util.IsUtils;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.StorageUtil;
import com.misanix.weipaipro.util.StringUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.view.ThemeGroupLayout;
import com.misanix.weipaipro.view.ThemeSufaceView;
import com.misanix.weipaipro.view.ThemeView;
import com.misanix.weipaipro.view.VideoScreenShotCell;
import com.misanix.weipaipro.widget.XsDialog;
import com.yixia.camera.model.MediaObject;
import com.yixia.camera.model.MediaThemeObject;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import io.vov.vitamio.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the native listener so the encoder can report through ndkNotify, which is registered
 * in onResume and cleared in onPause.
 */
public class NewPreviewActivity extends MisaNixBaseActivity implements View.OnClickListener, UtilityAdapter.OnNativeListener {
	private static final String TAG = NewPreviewActivity.class.getSimpleName();
	/**
	 * Slot in mThemeList where loadThemes inserts the "Empty" theme, so it becomes the default
	 * selection at index 0.
	 */
	private final static int NO_THEME_INDEX = 0;
	private final static Uri MEDIA_EXTERNAL_CONTENT_URI = Media.EXTERNAL_CONTENT_URI;

	/** 开始转码 */
	private final static int HANDLER_ENCODING_START = 100;
	/** 转码进度 */
	private final static int HANDLER_ENCODING_PROGRESS = 101;
	/** 结束转码 */
	private final static int HANDLER_ENCODING_END = 102;
	/**
	 * The two handlers read this value differently: on mHandler it only hides the loading view,
	 * while on PreviewHandler it builds the thumbnail strip.
	 */
	private final static int MESSAGE_LOAD_THUMBNAILS = 1;
	/**
	 * On mHandler this code rebuilds the filter playback; on PreviewHandler it updates the time
	 * label and seek bar from the message.
	 */
	private final static int RUN_TIME_TASK = 2;
	private MediaObject mMediaObject;
	/**
	 * Set by startEncoding and cleared in onEncodingEnd; loadThemes does nothing while it is true.
	 */
	private boolean mStartEncoding;
	/**
	 * Created in initData on the main thread, before createVideoThumbnails, which posts its result
	 * here from the worker thread.
	 */
	protected PreviewHandler mPreviewHandler;

	private ImageView mImgPicture;
	private ListView mMusicLv;

	/**
	 * The worker thread reads this only once, when it starts, so clearing it later does not stop
	 * an extraction already under way.
	 */
	private boolean mIsRunThumbnail;// 显示视频缩略图标记

	private Dialog mMusicDialog;

	private ImageView mBackIv;
	private Button mFinishBt;
	private LinearLayout video_screen_shot_ll; // 封面选择滚动图片容器
	private HorizontalScrollView video_screen_shot_sv; // 封面选择滚动图片容器
	/**
	 * Two per whole second of video, with a minimum of one; set by the thumbnail thread.
	 */
	private int mThumbnailNum = 0;// 缩略图数量
	/**
	 * The worker thread replaces this with a new list; releaseSource recycles every bitmap in it.
	 */
	private List<Bitmap> mThumbnails = new ArrayList<Bitmap>();
	private List<Audio> mMediaAudioList = new ArrayList<Audio>();
	/**
	 * Opened and closed inside initAudios; no other method reads it.
	 */
	private Cursor mCursor;
	private Video mVideoBean;
	private Blog mBlog;
	private int mScreenW;
	private int mScreenH;
	private int mPreviewH;
	// Layout parameters
	private int mWindowWidth;
	/**
	 * Left margin given to each item that addThemeItem adds to a theme or filter strip.
	 */
	private int mLeftMargin;
	// Views
	private ThemeGroupLayout mThemes;
	private ThemeSufaceView mThemeSufaceView;// 播放视频控件
	// Current theme
	private POThemeSingle mCurrentTheme;
	// Theme cache folder
	private File mThemeCacheDir;
	// Theme list
	private ArrayList<POThemeSingle> mThemeList;

	private ArrayList<POThemeSingle> mFilterList;

	// Video path
	private String mVideoPath;
	// Video cover path
	private String mCoverPath;

	/**
	 * Read from the "output" intent extra; MV themes use it as the surface's input video.
	 */
	private String mVideoTempPath;
	/**
	 * Key for the Video and Blog lookups in VideoDataSource, and the prefix of every thumbnail
	 * file name.
	 */
	private String mVideoUuid;

	// Duration of the video in millisecond
	private long mDurationMillisecond;
	// 当前音乐相关参数
	private int mAudioPosition;
	/**
	 * Plays the chosen local track alongside the preview. It loops, and its error listener resets
	 * it so that later calls start from the idle state.
	 */
	private MediaPlayer mMediaPlayer;
	private Audio mSelectAudio;
	/**
	 * Set in onPause only when the surface was playing; onResume restarts playback if this is set
	 * and then clears it.
	 */
	private boolean mNeedResume;

	// Author bitmap
	private String mAuthorBitmapPath;
	private ImageButton mVideoViewPlayPauseIb;// 视频播放暂停按钮
	private TextView mVideoViewTimeCurrent;// 视频当前播放时间
	private TextView mVideoViewTimeTotal;// 视频总播放时间
	private SeekBar mVideoViewSeekbar;// 视频播放进度条
	/**
	 * True after the user pauses. While it is set, a pending RUN_TIME_TASK will not rebuild
	 * playback; startVideo and restart clear it.
	 */
	private boolean mStopPlayer; // 是否停止播放
	private MusicAdapter mMusicAdapter;
	private String _mediaStorageDir; // 封面选择滚动预览图
	private TextView mVideoPreviewMusic;
	private String mCurrentMusicName;
	private String mCurrentMusicTitle;
	private String mCurrentMusicPath;

	// 滤镜
	private View mFilterLayout;
	private PopupWindow mFilterPop;
	private ThemeGroupLayout mFilters;

	// 主题
	private View mThemeLayout;
	private PopupWindow mThemePop;

	private CheckBox mVideoVolumn;
	private CheckBox mThemeVolumn;

	private TextView mTitleLeft;
	private TextView mTitleNext;
	private TextView mTitleText;
	// 加载图标
	private View mLoadingView;
	// 视频总时长
	private int mDuration;
	/**
	 * Paths of the saved thumbnail files in frame order. The worker fills it, SelectCoverActivity
	 * receives it, and the cancel dialog deletes the files.
	 */
	private List<String> mThumbNailPathList = new ArrayList<String>();
	// Handler
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Show loading view
			case 0:
				showLoading();
				break;
			// Hide loading view
			case MESSAGE_LOAD_THUMBNAILS:
				hideLoading();
				break;
			// Re-initialize the filter playback
			case RUN_TIME_TASK:
				// Skipped when the user has paused. release followed by initFilter makes the
				// surface pick up whatever theme or filter paths were set since the last build.
				if (!isFinishing() && !mStopPlayer) {
					showLoading();
					mThemeSufaceView.release();
					mThemeSufaceView.initFilter();
				}
				break;
			case 3:
				break;
			// 开始转码
			case HANDLER_ENCODING_START:
				if (!isFinishing()) {
					getProgressDialog(getString(R.string.record_preview_encoding));
					// Playback is torn down first, so the surface is no longer previewing while
					// startEncoding runs.
					releaseVideo();
					mThemeSufaceView.startEncoding();
					// Starts the polling loop that the progress case below keeps alive.
					sendEmptyMessage(HANDLER_ENCODING_PROGRESS);
				}
				break;
			// 进度
			case HANDLER_ENCODING_PROGRESS:
				// Each tick replaces the dialog with a new one that shows the latest percentage.
				dismissDialog();
				// The value is treated as a percentage. For example, 37 shows the formatted 37 and
				// polls again after 200 ms; 100 or more moves on to the end step.
				int val = UtilityAdapter.FilterParserInfo(4);
				getProgressDialog(String.format(getString(R.string.record_preview_encoding_format), val)).show();
				if (val < 100) {
					sendEmptyMessageDelayed(HANDLER_ENCODING_PROGRESS, 200);
				} else {
					sendEmptyMessage(HANDLER_ENCODING_END);
				}
				break;
			case HANDLER_ENCODING_END:
				// 转码结束
				mDuration = UtilityAdapter.FilterParserInfo(5);
				mThemeSufaceView.release();
				onEncodingEnd();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	// Theme clicking listener
	private View.OnClickListener mThemeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// addThemeItem stores the theme as each view's tag.
			POThemeSingle theme = (POThemeSingle) v.getTag();
			// Clicks are ignored until loadThemes has set the author logo path on its background
			// thread, because MV themes need it as the end clip.
			if (theme == null || mMediaObject == null || !StringUtil.isNotEmpty(mAuthorBitmapPath)) {
				return;
			}
			// 已选中的主题不重复处理
			if (mCurrentTheme != null && IsUtils.equals(mCurrentTheme.themeName, theme.themeName)) {
				return;
			}
			String key = theme.themeName;
			((ThemeGroupLayout) v.getParent()).mObservable.notifyObservers(key);
			mCurrentTheme = theme;
			if (mMediaObject.mThemeObject == null) {
				mMediaObject.mThemeObject = new MediaThemeObject();
			}
			// An MV theme resets the surface and sets all its inputs: the MV folder, the theme,
			// the author end clip, the temp input video, and the theme music. It also copies the
			// music fields into the current-music fields and sends "Empty" to the filter strip's
			// observers.
			if (theme.isMV()) {
				mMediaObject.mThemeObject.mMVThemeName = theme.themeName;
				mMediaObject.mThemeObject.mMusicThemeName = theme.musicName;
				mThemeSufaceView.reset();
				mThemeSufaceView.setMVPath(theme.themeFolder);
				mThemeSufaceView.setTheme(theme);
				mThemeSufaceView.setVideoEndPath(mAuthorBitmapPath);
				mThemeSufaceView.setInputPath(mVideoTempPath);
				mCurrentMusicPath = mCurrentTheme.musicPath;
				mCurrentMusicTitle = mCurrentTheme.musicTitle;
				mCurrentMusicName = mCurrentTheme.musicName;
				mThemeSufaceView.setMusicPath(mCurrentMusicPath);
				if (mFilters != null) {
					mFilters.mObservable.notifyObservers("Empty");
				}
			}
			// This is a separate check, not an else, so a theme that is both MV and filter runs
			// both branches.
			if (theme.isFilter()) {
				mMediaObject.mThemeObject.mFilterThemeName = theme.themeName;
				mThemeSufaceView.setFilterPath(theme.getFilterPath());
			}
			// Playback is not rebuilt here; restart posts a delayed rebuild, so several clicks
			// within 100 ms cause only one rebuild.
			restart();
		}
	};

	@Override
	protected void settingInfo() {
		supportFullScreen = true;
	}

	@Override
	protected void initCustomView(Bundle savedInstanceState) {
		// Without the "extra_media_object" extra, the activity shows a toast and finishes, and
		// init never runs.
		mMediaObject = (MediaObject) getIntent().getSerializableExtra("extra_media_object");
		if (mMediaObject == null) {
			Toast.makeText(this, R.string.record_read_object_faild, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			init();
		}
	}

	/**
	 * 主程序初始
	 */
	protected void init() {
		// Order matters: initData sets sizes, paths, DB records, mPreviewHandler and the player,
		// and view setup and the thumbnail thread read all of these.
		initData();
		setXsContentView(R.layout.new_activity_preview);
		findViewByIds();
		setListeners();

		mIsRunThumbnail = true;
		// 创建显示视频截图线程
		createVideoThumbnails();

		// 初始化音乐列表
		initAudios();

	}

	protected void initData() {
		mScreenW = DeviceUtil.getAppWidthAndHeight(mContext).widthPixels;
		mScreenH = DeviceUtil.getAppWidthAndHeight(mContext).heightPixels;

		int dip160 = DeviceUtil.dip2px(mContext, 160);
		// Preview height is the screen height minus 160 dp. For example, 1920 px with 160 dp = 480
		// px at density 3 gives 1440 px.
		mPreviewH = mScreenH - dip160;

		// Uses external cache only when it is mounted and not removable; otherwise theme files go
		// to internal cache.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && !isExternalStorageRemovable()) {
			mThemeCacheDir = new File(getExternalCacheDir(), "Theme");
		} else {
			mThemeCacheDir = new File(getCacheDir(), "Theme");
		}
		mVideoPath = mMediaObject.getOutputVideoPath();

		if (StringUtil.isNotEmpty(mVideoPath)) {
			// The cover path is the video path with ".mp4" replaced by ".jpg", so "/x/a.mp4"
			// becomes "/x/a.jpg"; String.replace changes every occurrence.
			mCoverPath = mVideoPath.replace(".mp4", ".jpg");
		}
		mVideoTempPath = getIntent().getStringExtra("output");

		mVideoUuid = getIntent().getExtras().getString("video_uuid");
		// 获取影片原始信息
		mBlog = VideoDataSource.getInstance(mContext).getBlog(mVideoUuid);

		// 获取视频信息
		mVideoBean = VideoDataSource.getInstance(mContext).getVideo(mVideoUuid);
		// finish() does not return from this method, so the setup below still runs.
		if (mVideoBean == null) {
			finish();
		}

		mPreviewHandler = new PreviewHandler();

		mMediaPlayer = new MediaPlayer();
		// Returning false from an error listener makes MediaPlayer also call its completion
		// listener.
		mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (mMediaPlayer != null) {
					mMediaPlayer.reset();
				}
				return false;
			}
		});

		mMediaPlayer.setVolume(5, 5);
		mMediaPlayer.setLooping(true);

		// The thumbnail folder under the DCIM storage dir is created once per activity, and its
		// absolute path is cached for the worker.
		if (_mediaStorageDir == null) {
			File mediaStorageDir = new File(StorageUtil.getStorageDcimDir(mContext) + ConstantUtil.VIDEO_THUMBNAIL_PATH);
			if (!mediaStorageDir.exists()) {
				mediaStorageDir.mkdirs();
			}
			_mediaStorageDir = mediaStorageDir.getAbsolutePath();
		}

	}

	protected void findViewByIds() {
		mBackIv = (ImageView) contentLayout.findViewById(R.id.back_iv);
		mFinishBt = (Button) contentLayout.findViewById(R.id.finish_edit_tv);
		// Disabled until PreviewHandler has built the thumbnail strip, so encoding cannot hand an
		// incomplete path list to cover selection.
		mFinishBt.setEnabled(false);
		mThemeSufaceView = (ThemeSufaceView) contentLayout.findViewById(R.id.preview_video_view);
		mVideoViewPlayPauseIb = (ImageButton) contentLayout.findViewById(R.id.mediacontroller_play_pause);
		mVideoViewTimeCurrent = (TextView) contentLayout.findViewById(R.id.mediacontroller_time_current);
		mVideoViewTimeTotal = (TextView) contentLayout.findViewById(R.id.mediacontroller_time_total);// 视频总播放时间
		mVideoViewSeekbar = (SeekBar) contentLayout.findViewById(R.id.mediacontroller_seekbar);// 视频播放进度条
		mVideoViewTimeCurrent.setText("00:00");

		video_screen_shot_sv = (HorizontalScrollView) contentLayout.findViewById(R.id.video_screen_shot_sv);
		video_screen_shot_ll = (LinearLayout) contentLayout.findViewById(R.id.video_screen_shot_ll);

		// The surface gets the intent, the final output path and the media object before any theme
		// is applied.
		mThemeSufaceView.setIntent(getIntent());

		mThemeSufaceView.setOutputPath(mVideoPath);
		mThemeSufaceView.setMediaObject(mMediaObject);
		// The shared "Common" filter folder is passed only when the theme cache folder passes
		// FileUtils.checkFile.
		if (FileUtils.checkFile(mThemeCacheDir)) {
			String fileTempPaths = new File(mThemeCacheDir, "Common").getAbsolutePath();
			mThemeSufaceView.setFilterCommomPath(fileTempPaths);
		}

		View preview_layout = findViewById(R.id.preview_layout);
		RelativeLayout.LayoutParams mPreviewParams = (RelativeLayout.LayoutParams) preview_layout.getLayoutParams();
		// The preview area's height is set to the screen width, which makes it square.
		mPreviewParams.height = mScreenW;

		View contentView = LayoutInflater.from(mContext).inflate(R.layout.filter_layout, null);
		mFilters = (ThemeGroupLayout) contentView.findViewById(R.id.filters);
		// Full-width, 100 dp high, focusable popup. A non-null background lets it close on outside
		// touches and on back press.
		mFilterPop = new PopupWindow(contentView, mScreenW, DeviceUtil.dip2px(mContext, 100), true);
		mFilterPop.setTouchable(true);
		mFilterPop.setBackgroundDrawable(new BitmapDrawable());
		mFilterPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});

		contentView = LayoutInflater.from(mContext).inflate(R.layout.theme_layout, null);
		mThemes = (ThemeGroupLayout) contentView.findViewById(R.id.themes);
		mThemePop = new PopupWindow(contentView, mScreenW, DeviceUtil.dip2px(mContext, 100), true);
		mThemePop.setTouchable(true);
		mThemePop.setBackgroundDrawable(new BitmapDrawable());
		mThemePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});

		// Runs last because its result fills mFilters and mThemes, which are created just above.
		loadThemes();

	}

	protected void setListeners() {
		contentLayout.findViewById(R.id.music_iv).setOnClickListener(this);
		contentLayout.findViewById(R.id.filter_iv).setOnClickListener(this);

		mBackIv.setOnClickListener(this);
		mFinishBt.setOnClickListener(this);
		mVideoViewPlayPauseIb.setOnClickListener(this);

		// On completion, the music stops, the surface is released and the controls reset.
		// mAudioPosition becomes 0, so playAudio will not resume music until pauseAudio records a
		// new position.
		mThemeSufaceView.setOnComplateListener(new ThemeSufaceView.OnComplateListener() {

			@Override
			public void onComplate() {
				if (!isFinishing()) {
					pauseAudio();
					mThemeSufaceView.release();
					mAudioPosition = 0;
					mVideoViewSeekbar.setProgress(0);
					mVideoViewTimeCurrent.setText("00:00");
					mVideoViewPlayPauseIb.setTag("play");
					mVideoViewPlayPauseIb.setImageResource(R.drawable.mediacontroller_play);
					for (int i = 0; i < video_screen_shot_ll.getChildCount(); i++) {
						VideoScreenShotCell tempCell = (VideoScreenShotCell) video_screen_shot_ll.getChildAt(i);
						tempCell.setSelected(false);
					}
				}

			}
		});

		mVideoViewSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back_iv:
			// Back goes through a confirmation dialog before anything is discarded.
			cancelPreviewDialog("确定要放弃该视频编辑吗?");
			break;

		// 播放音乐
		case R.id.music_iv:
			showMusicDialog();
			break;

		case R.id.filter_iv:
			// 选择视频滤镜
			showFilterPop();
			break;

		// The toggle follows the surface's own playing state, and music starts or pauses together
		// with the video.
		case R.id.mediacontroller_play_pause:
			// 播放暂停
			if (isPlaying()) {
				stopVideo();
				pauseAudio();
				mVideoViewPlayPauseIb.setImageResource(R.drawable.mediacontroller_play);
			} else {
				startVideo();
				playAudio();
				mVideoViewPlayPauseIb.setImageResource(R.drawable.mediacontroller_pause);
			}

			break;

		case R.id.finish_edit_tv:
			startEncoding();
			break;
		}
	}

	/**
	 * Pauses the preview, then clears any pending encoding messages before posting the start, so a
	 * second tap does not run two polling loops.
	 */
	private void startEncoding() {
		stopVideo();
		if (mMediaObject != null) {
			// 主题
			MediaThemeObject mThemeObject = mMediaObject.mThemeObject;
		}

		mStartEncoding = true;
		mHandler.removeMessages(HANDLER_ENCODING_START);
		mHandler.removeMessages(HANDLER_ENCODING_PROGRESS);
		mHandler.removeMessages(HANDLER_ENCODING_END);
		mHandler.sendEmptyMessage(HANDLER_ENCODING_START);
	}

	/**
	 * 转码结束后更新数据库中视频状态然后跳转到选择封面
	 */
	private void onEncodingEnd() {
		// Reloads the Video row so the saved record carries the final output path. It marks the
		// Blog with state 2 and its audio choice, then passes the thumbnail paths and uuid to
		// SelectCoverActivity and closes.
		dismissDialog();
		mStartEncoding = false;
		Video tempVideo = VideoDataSource.getInstance(mContext).getVideo(mVideoUuid);
		tempVideo.setPath(mVideoPath);
		VideoDataSource.getInstance(mContext).insertOrUpdateVideoToLocalDB(tempVideo);
		if (mBlog != null) {
			mBlog.setState(2);
			// A selected track with an empty uuid counts as no music; initAudios gives every
			// listed track a generated uuid.
			if (mSelectAudio != null && !TextUtils.isEmpty(mSelectAudio.getUuid())) {
				mBlog.setAudioUuid(mSelectAudio.getUuid());
				mBlog.setNeedAudio(true);
				VideoDataSource.getInstance(mContext).insertOrUpdateAudioToLocalDB(mSelectAudio);
			} else {
				mBlog.setAudioUuid("");
				mBlog.setNeedAudio(false);
			}
			VideoDataSource.getInstance(mContext).insertOrUpdateBlogToLocalDB(mBlog);
		}
		// The path list is passed as a Serializable under "thumbnails_bitmap_path", so it needs a
		// serializable List implementation such as ArrayList.
		Bundle bundle = new Bundle();
		// 传递缩略图路径列表与视频uuid
		bundle.putSerializable("thumbnails_bitmap_path", (Serializable) mThumbNailPathList);
		bundle.putSerializable("video_uuid", mVideoBean.getUuid());
		PageRedirectUtil.redirectTo(mContext, SelectCoverActivity.class, bundle, false);
		// Finish and return
		finish();
	}

	/**
	 * The native result is used directly as the message code and type is ignored. For example,
	 * result 102 runs the encoding-end step.
	 */
	@Override
	public void ndkNotify(int type, int result) {
		if (!isFinishing()) {
			mHandler.sendEmptyMessage(result);
		}
	}

	@Override
	protected void initCustomData() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseSource();
	}

	@Override
	public void onBackPressed() {
		cancelPreviewDialog("确定要放弃该视频编辑吗?");
	}

	/**
	 * Stops the thumbnail flag, stops and releases the music player, and recycles every thumbnail
	 * bitmap, including the ones the strip cells were given.
	 */
	protected void releaseSource() {
		mIsRunThumbnail = false;
		if (null != mMediaPlayer) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}

		if (mThumbnails != null) {
			for (int i = 0; i < mThumbnails.size(); i++) {
				Bitmap temp = mThumbnails.get(i);
				if (temp != null) {
					temp.recycle();
				}
			}
		}

	}

	/**
	 * pauseAudio saves the music position first. The native listener is then unregistered so no
	 * callbacks are posted while paused, and a playing surface is released and marked for resume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		pauseAudio(); // 暂停播放音乐
		mIsRunThumbnail = false;
		UtilityAdapter.registerNativeListener(null);

		if (mThemeSufaceView != null && mThemeSufaceView.isPlaying()) {
			mNeedResume = true;
			releaseVideo();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		playAudio();

		mIsRunThumbnail = true;
		UtilityAdapter.registerNativeListener(this);
		// Playback is rebuilt only if it was playing at pause time and a theme has already been
		// applied.
		if (mThemeSufaceView != null && mNeedResume && mCurrentTheme != null) {
			restart();
		}
		mNeedResume = false;
	}

	/**
	 * 播放音乐
	 */
	protected void playAudio() {
		// Does nothing unless a track is selected and pauseAudio recorded a nonzero position. It
		// rebuilds the player with a blocking prepare and seeks, so a pause at 12,345 ms resumes
		// at 12,345 ms. Failures are only printed.
		try {
			if (mMediaPlayer != null && mSelectAudio != null && mAudioPosition != 0) {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
				}
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(mSelectAudio.getPath());
				mMediaPlayer.prepare();
				mMediaPlayer.seekTo(mAudioPosition);
				mMediaPlayer.start();

			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 暂停音频 获取当前暂停位置
	 */
	protected void pauseAudio() {
		// Reads the position before stopping, because playAudio resumes from that value.
		if (mMediaPlayer != null) {
			mAudioPosition = mMediaPlayer.getCurrentPosition();
			mMediaPlayer.stop();
		}
	}

	/**
	 * 创建显示缓存截图
	 */
	private void createVideoThumbnails() {
		// Extraction runs on a plain thread. It only writes fields and files, and the strip itself
		// is built on the main thread once the message arrives.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (mIsRunThumbnail) {
					mThumbnails = new ArrayList<Bitmap>();
					// 每个小图的尺寸
					int cellWidth = DeviceUtil.dip2px(mContext, 26);
					// The 26×44 dp cell size matches the layout params that PreviewHandler gives
					// each strip cell.
					int cellHeight = DeviceUtil.dip2px(mContext, 44);

					if (mVideoBean != null) {
						Uri uri = null;
						MediaMetadataRetriever mr = null;
						try {
							uri = Uri.parse(mVideoBean.getPath());
							mr = new MediaMetadataRetriever(mContext);
							mr.setDataSource(mContext, uri);
							// 解析视频信息
							String duration = mr.extractMetadata("duration");
							mDurationMillisecond = Long.parseLong(duration); // 视频总时长

							// Whole seconds, rounded down. 7,800 ms gives 7 s and 14 thumbnails
							// spaced 557 ms apart (0, 557, … 7,241 ms). A clip under one second
							// gives one frame at 0.
							int durations = Integer.valueOf(duration) / 1000;
							// 每秒截取两张图
							mThumbnailNum = Math.max(durations * 2, 1); // 缩略图数量

							long oneThumbnailDuration = mDurationMillisecond / mThumbnailNum;
							// 循环截取图片

							for (int i = 0; i < mThumbnailNum; i++) {
								long thumialSec = oneThumbnailDuration * i;
								if (thumialSec > mDurationMillisecond) {
									break;
								}
								// The millisecond offset is multiplied by 1000, so the retriever
								// receives microseconds.
								Bitmap b = mr.getFrameAtTime(thumialSec * 1000);
								int wh = b.getWidth();
								int ht = b.getHeight();

								// The larger scale makes both sides at least cover the cell, and
								// the excess is cropped around the center. A 720×1280 frame with a
								// 78×132 px cell scales by 0.108 to about 78×138, and the crop
								// then starts 3 px down.
								float scaleWidth = (float) cellWidth / wh;
								float scaleHeight = (float) cellHeight / ht;
								float scale = Math.max(scaleWidth, scaleHeight);

								Matrix matrix = new Matrix();
								matrix.postScale(scale, scale);
								Bitmap scaleBitmap = Bitmap.createBitmap(b, 0, 0, wh, ht, matrix, true);

								// Bitmap.createBitmap can return its source unchanged; the source
								// is recycled only when a new bitmap was actually made.
								if (b != scaleBitmap) {
									b.recycle();
								}
								Bitmap finalBitmap = Bitmap.createBitmap(scaleBitmap, (scaleBitmap.getWidth() - cellWidth) / 2,
										(scaleBitmap.getHeight() - cellHeight) / 2, cellWidth, cellHeight);
								if (scaleBitmap != finalBitmap) {
									scaleBitmap.recycle();
								}
								// The file name is the uuid plus "Thumbnail" plus the index, with
								// no extension. The path is listed even if the save below fails,
								// because saveDrawableToCache only prints IOExceptions.
								String tempPath = _mediaStorageDir + File.separator + mVideoUuid + "Thumbnail" + i;
								mThumbNailPathList.add(tempPath);
								saveDrawableToCache(finalBitmap, tempPath);
								mThumbnails.add(finalBitmap);
							}
						} catch (Exception ex) {
							// Any exception ends extraction early but keeps the frames gathered so
							// far; the strip is then built from those.
							ex.printStackTrace();
						} finally {
							if (mr != null) {
								mr.release();
								mr = null;
							}
						}
						// Sent whether or not extraction succeeded, which means the finish button
						// is enabled even with a partial or empty strip.
						Message message = Message.obtain();
						message.what = MESSAGE_LOAD_THUMBNAILS;
						mPreviewHandler.sendMessage(message);
					}
				}
			}
		});
		thread.start();
	}

	/**
	 * 处理点选视频封面
	 * 
	 * @param cell
	 *            点击封面
	 */
	private void clickCoverCell(VideoScreenShotCell cell) {
		// Keeps a single selected cell by clearing all cells in the strip before marking the
		// tapped one.
		if (cell != null) {
			for (int i = 0; i < video_screen_shot_ll.getChildCount(); i++) {
				VideoScreenShotCell tempCell = (VideoScreenShotCell) video_screen_shot_ll.getChildAt(i);
				tempCell.setSelected(false);
			}
			cell.setSelected(true);
		}
	}

	/**
	 * 处理手机中音乐列表
	 */
	protected void initAudios() {
		// Rebuilds mMediaAudioList from external MediaStore audio, newest modified first. Each row
		// gets a fresh random uuid, so uuids differ between visits. Rows with duration "0" are
		// left out, and no results shows a toast.
		try {
			String projection[] = { Media.DATA, Media.DURATION, Media.TITLE, Media.DISPLAY_NAME, Media._ID, Media.SIZE, Media.IS_MUSIC };
			mCursor = mContext.getContentResolver().query(MEDIA_EXTERNAL_CONTENT_URI, projection, null, null, "date_modified DESC");
			int count = mCursor.getCount();
			mMediaAudioList.clear();
			if (count > 0) {
				int _dataColumnIndex = mCursor.getColumnIndex(Media.DATA);
				int _durationColumnIndex = mCursor.getColumnIndex(Media.DURATION);
				int _titleColumnIndex = mCursor.getColumnIndex(Media.TITLE);
				int _displayNameIndex = mCursor.getColumnIndex(Media.DISPLAY_NAME);
				int _sizeIndex = mCursor.getColumnIndex(Media.SIZE);
				int _isMusicIndex = mCursor.getColumnIndex(Media.IS_MUSIC);
				mCursor.moveToFirst();
				for (int i = 0; i < count; i++) {
					System.out.println("duration=" + mCursor.getString(_durationColumnIndex));
					Audio audio = new Audio();
					mCursor.moveToPosition(i);
					audio.setUuid(StringUtil.generateUUID());
					audio.setPath(mCursor.getString(_dataColumnIndex));
					audio.setDuration(mCursor.getString(_durationColumnIndex));
					audio.setTitle(mCursor.getString(_titleColumnIndex));
					audio.setName(mCursor.getString(_displayNameIndex));
					audio.setLength(mCursor.getString(_sizeIndex));
					audio.setMusic(mCursor.getString(_isMusicIndex));
					// Entries with a reported duration of "0" are kept out of the list shown to
					// the user.
					if (!mCursor.getString(_durationColumnIndex).equals("0")) {
						mMediaAudioList.add(audio);
					}
				}
				if (!mCursor.isClosed()) {
					mCursor.close();
				}
			} else {
				mCursor.close();
				ToastUtil.showToast(mContext, "亲, 找不到音乐哦~");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 显示音乐列表
	 */
	@SuppressWarnings("deprecation")
	protected void showMusicDialog() {
		// The dialog and its adapter are built only once. Each time it is shown, the current
		// screen is captured again and blurred behind the list.
		MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_AUDIO_LIST);
		if (mMusicDialog == null) {
			mMusicDialog = new Dialog(mContext, R.style.Dialog_Fullscreen1);
			View view = LayoutInflater.from(mContext).inflate(R.layout.music_layout, null);
			mMusicLv = (ListView) view.findViewById(R.id.local_music_lv);
			mImgPicture = (ImageView) view.findViewById(R.id.picture);
			ImageButton backBt = (ImageButton) view.findViewById(R.id.more_search_user_result_back_btn);
			backBt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mMusicDialog.dismiss();
				}
			});
			// Takes the first selected entry as mSelectAudio and keeps the current object if its
			// uuid matches. With nothing selected, every pass sets it to null, so music is
			// cleared.
			Button finishBt = (Button) view.findViewById(R.id.more_search_user_result_right_btn);
			finishBt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mMusicDialog.dismiss();

					for (int i = 0; i < mMediaAudioList.size(); i++) {
						Audio temp = mMediaAudioList.get(i);
						if (temp.isSelect()) {
							if (mSelectAudio == null || (mSelectAudio != null && !temp.getUuid().equals(mSelectAudio.getUuid()))) {
								mSelectAudio = temp;
							}
							break;
						} else {
							mSelectAudio = null;
						}
					}
				}
			});
			mMusicDialog.setContentView(view);

			mMusicAdapter = new MusicAdapter(mContext);
			// A selected entry becomes mSelectAudio and plays from the start; an unselected one
			// stops the player. Every other entry is deselected, which keeps at most one selection
			// in the list.
			mMusicAdapter.setOnItemClickListener(new MusicAdapter.OnItemClickListener() {

				@Override
				public void onItemClick(Audio audio) {
					for (int i = 0; i < mMediaAudioList.size(); i++) {
						Audio temp = mMediaAudioList.get(i);
						if (temp.getUuid().equals(audio.getUuid())) {
							try {
								if (temp.isSelect()) {
									mSelectAudio = temp;
									if (mMediaPlayer.isPlaying()) {
										mMediaPlayer.stop();
									}
									mMediaPlayer.reset();
									mMediaPlayer.setDataSource(temp.getPath());
									mMediaPlayer.prepare();
									mMediaPlayer.start();
								} else {
									if (mMediaPlayer.isPlaying()) {
										mMediaPlayer.stop();
									}
									mMediaPlayer.reset();
								}
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (SecurityException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						} else {
							temp.setSelect(false);
						}
					}
					mMusicAdapter.notifyDataSetChanged();
				}
			});
			mMusicAdapter.setList(mMediaAudioList);
			mMusicLv.setAdapter(mMusicAdapter);

		}
		// The full-screen capture becomes the image's background, and applyBlur then builds the
		// list's blurred background from it.
		mImgPicture.setBackground(new BitmapDrawable(getCurrentScreenImage()));
		applyBlur(mImgPicture, mMusicLv);
		if (!mContext.isFinishing()) {
			mMusicDialog.show();
		}
	}

	/**
	 * Waits for the next pre-draw, when the image has a drawing cache. The listener removes
	 * itself, so each call blurs once.
	 */
	private void applyBlur(final ImageView image, final View text) {
		image.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				image.getViewTreeObserver().removeOnPreDrawListener(this);
				image.buildDrawingCache();
				Bitmap bmp = image.getDrawingCache();
				blur(bmp, text);
				return true;
			}
		});
	}

	private void blur(Bitmap bkg, View view) {
		float scaleFactor = 8;
		float radius = 2;
		// The overlay is one-eighth of the target view's size; a 1080×1600 list gives 135×200.
		Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor), (int) (view.getMeasuredHeight() / scaleFactor),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		// Offsets and scales the canvas so that the area of bkg under the view lands on the small
		// overlay.
		canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);

		// A radius of 2 on the one-eighth bitmap blurs more strongly once the result is stretched
		// back over the full view.
		overlay = FastBlur.doBlurJniArray(overlay, (int) radius, true);
		view.setBackground(new BitmapDrawable(getResources(), overlay));
	}

	/**
	 * The result is the decor view's drawing cache, which replaces the bitmap allocated a few
	 * lines above.
	 */
	private Bitmap getCurrentScreenImage() {
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		View decorview = getWindow().getDecorView();
		decorview.setDrawingCacheEnabled(true);
		bmp = decorview.getDrawingCache();
		return bmp;
	}

	/** 写入本地 */
	private void saveDrawableToCache(Bitmap bitmap, String filePath) {
		// Saves as JPEG at quality 100. IOExceptions are printed and not passed to the caller.
		try {
			File file = new File(filePath);
			file.createNewFile();
			OutputStream outStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.flush();
			outStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 删除临时截图 */
	private void deleteBitmapFromCache() {
		// Deletes each listed thumbnail file that exists, then closes the activity from inside the
		// same try.
		try {
			for (int i = 0; i < mThumbNailPathList.size(); i++) {
				File file = new File(mThumbNailPathList.get(i));
				if (file.exists()) {
					file.delete();
				}
			}
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * OK stops thumbnail work, deletes the saved thumbnails and finishes. Cancel only closes the
	 * dialog.
	 */
	private void cancelPreviewDialog(String text) {
		final XsDialog mDialog = new XsDialog(mContext, "小秘书提示", text, true, true, true);
		mDialog.setBtnOkText("确定");
		mDialog.setBtnOklistener(new XsDialog.BtnOKListener() {

			@Override
			public void clickOk() {
				mDialog.dismiss();
				mIsRunThumbnail = false;
				deleteBitmapFromCache();
			}
		});
		mDialog.setBtnCancelListener(new XsDialog.BtnCancelListener() {

			@Override
			public void clickCancel() {
				mDialog.dismiss();
			}
		});

		if (!mContext.isFinishing()) {
			mDialog.show();
		}
	}

	/**
	 * Does nothing while mLoadingView is null, as does hideLoading.
	 */
	private void showLoading() {
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.VISIBLE);
		}
	}

	private void hideLoading() {
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.GONE);
		}
	}

	private boolean isPlaying() {
		return mThemeSufaceView.isPlaying();
	}

	/**
	 * Debounce: each call drops the pending rebuild and schedules a new one 100 ms later. It also
	 * clears the paused flag so the rebuild is allowed to run.
	 */
	private synchronized void restart() {
		mStopPlayer = false;
		mHandler.removeMessages(RUN_TIME_TASK);
		mHandler.sendEmptyMessageDelayed(RUN_TIME_TASK, 100);
	}

	/**
	 * Stops surface playback the way onPause and the encoding start need before the surface is
	 * reused.
	 */
	private void releaseVideo() {
		mThemeSufaceView.pauseClearDelayed();
		mThemeSufaceView.release();
	}

	private void startVideo() {
		MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_PREVIEW_PLAY);
		mStopPlayer = false;
		mThemeSufaceView.start();
	}

	/**
	 * Setting mStopPlayer also blocks any rebuild that restart has already scheduled.
	 */
	private void stopVideo() {
		MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_PREVIEW_PAUSE);
		mStopPlayer = true;
		mThemeSufaceView.pause();
	}

	/**
	 * Created on the main thread, so its work runs there and may touch views fed by the thumbnail
	 * thread.
	 */
	class PreviewHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MESSAGE_LOAD_THUMBNAILS) {
				// Reads mThumbnails only after the worker has finished and posted, so the list is
				// no longer being written.
				int thumbnailsNum = mThumbnails.size();
				for (int i = 0; i < thumbnailsNum; i++) {
					Bitmap thumbnail = mThumbnails.get(i);
					final VideoScreenShotCell cell = (VideoScreenShotCell) LayoutInflater.from(mContext).inflate(R.layout.video_screen_shot_cell_layout, null);
					cell.setThumbnail(thumbnail);
					cell.setSelected(false);
					cell.setIndex(i);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceUtil.dip2px(mContext, 26), DeviceUtil.dip2px(mContext, 44));
					// The first cell gets 13 dp on the left and the last gets 13 dp on the right,
					// half the 26 dp cell width. A single cell gets both.
					if (i == 0) {
						params.leftMargin = DeviceUtil.dip2px(mContext, 13);
					} else {
						params.leftMargin = 0;
					}
					if (i == thumbnailsNum - 1) {
						params.rightMargin = DeviceUtil.dip2px(mContext, 13);
					} else {
						params.rightMargin = 0;
					}
					params.gravity = Gravity.CENTER_VERTICAL;
					video_screen_shot_ll.addView(cell, params);
					// 点击选中封面
					cell.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							clickCoverCell((VideoScreenShotCell) v);
						}
					});

				}
				// 设置跳转可点
				mFinishBt.setEnabled(true);

				// The total time rounds partial seconds up: 7,800 ms shows 8 s and 8,000 ms shows
				// 8 s. The seek bar maximum rounds down, to 7 for 7,800 ms.
				mVideoViewTimeTotal.setText(DateUtil.convertToMinutes(mDurationMillisecond / 1000 + ((mDurationMillisecond % 1000 != 0) ? 1 : 0)));
				mVideoViewSeekbar.setMax((int) (mDurationMillisecond / 1000)); // 做播放设置
			} else if (msg.what == RUN_TIME_TASK) {
				// This message is expected to carry the time label text in obj and the seek bar
				// progress in arg2.
				mVideoViewTimeCurrent.setText(String.valueOf(msg.obj));
				mVideoViewSeekbar.setProgress(msg.arg2);
			}
		}

	}

	// 主题
	private void loadThemes() {
		// Skipped while finishing or encoding. The background work polls every 500 ms until
		// AssertService stops, then prepares the theme cache, parses MV themes and filters, and
		// renders the author logo. onPostExecute rebuilds the strips.
		if (!isFinishing() && !mStartEncoding) {
			new AsyncTask<Void, Void, File>() {

				@Override
				protected File doInBackground(Void... params) {
					while (AssertService.isRunning()) {
						SystemClock.sleep(500);
					}
					File result = ThemeHelper.prepareTheme(mContext, mThemeCacheDir);
					if (result != null) {
						// mThemeList is assigned only when theme preparation succeeded; otherwise
						// it keeps its previous value.
						mThemeList = ThemeHelper.parseTheme(mContext, mThemeCacheDir, "MusicVideoAssets", R.array.theme_order);

						POThemeSingle orgiTheme = ThemeHelper.loadThemeJson(mThemeCacheDir, new File(mThemeCacheDir, "Empty"));
						if (orgiTheme != null) {
							mThemeList.add(NO_THEME_INDEX, orgiTheme);
						}
					}
					// Filters are parsed even when theme preparation returned null.
					mFilterList = ThemeHelper.parseTheme(mContext, mThemeCacheDir, "FilterAssets", R.array.theme_filter_order);
					mAuthorBitmapPath = ThemeHelper.updateVideoAuthorLogo(mThemeCacheDir, getString(R.string.record_camera_author,
							getString(R.string.app_name)), false);
					return null;
				}

				@Override
				protected void onPostExecute(File result) {
					super.onPostExecute(result);
					// UPDATE THE UI INTERFACE
					mFilters.removeAllViews();

					for (POThemeSingle theme : mFilterList) {
						addThemeItem(mFilters, theme, -1);
					}
					// The theme strip is rebuilt only when preparation succeeded. Selection falls
					// back from the current theme to the intent's "theme" extra to index 0.
					if (result != null && !isFinishing()) {
						mThemes.removeAllViews();

						int selected = 0;
						int index = 0;
						String theme = getIntent().getStringExtra("theme");
						if (mCurrentTheme != null) {
							theme = mCurrentTheme.themeName;
						}
						for (POThemeSingle item : mThemeList) {

							addThemeItem(item, -1);
							if (StringUtil.isNotEmpty(theme) && IsUtils.equals(item.themeName, theme)) {
								selected = index;
							}
							index++;
						}

						// Clearing this first stops the click listener's duplicate check from
						// ignoring the reselect.
						mCurrentTheme = null;
						// Runs the same listener as a user tap, which sets up the surface and
						// schedules restart.
						mThemes.getChildAt(selected).performClick();
					}
				}
			}.execute();
		}

	}

	/**
	 * Adds the theme to the MV theme strip.
	 */
	private ThemeView addThemeItem(POThemeSingle theme, int index) {
		return addThemeItem(mThemes, theme, index);
	}

	private ThemeView addThemeItem(ThemeGroupLayout layout, POThemeSingle theme, int index) {
		ThemeView view = new ThemeView(mContext, theme);
		// An icon resource id above zero takes priority over an icon path; with neither, the view
		// keeps its default icon.
		if (theme.themeIconResource > 0) {
			view.getIcon().setImageResource(theme.themeIconResource);
		} else if (StringUtil.isNotEmpty(theme.themeIcon)) {
			view.getIcon().setImagePath(theme.themeIcon);
		}
		view.setOnClickListener(mThemeClickListener);
		view.setTag(theme);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = mLeftMargin;
		// An index of -1 appends the item; any other value inserts it at that position.
		if (index == -1) {
			layout.addView(view, lp);
		} else {
			layout.addView(view, index, lp);
		}
		return view;
	}

	/**
	 * This method tell us that the external storage is on the device itself or we should consider it as removable forever
	 * 
	 * @return TRUE, the storage is removable<br>
	 *         FALSE, the storage cannot be removed
	 */
	@TargetApi(9)
	public static boolean isExternalStorageRemovable() {
		// On Gingerbread and later the platform answer is used; on older versions only the
		// "removed" storage state counts as removable.
		if (DeviceUtil.hasGingerbread()) {
			return Environment.isExternalStorageRemovable();
		} else {
			return "removed".equals(Environment.getExternalStorageState());
		}
	}

	/**
	 * Anchored to the preview surface and moved up 114 dp, so the 100 dp popup sits over the lower
	 * part of the preview.
	 */
	protected void showFilterPop() {
		mFilterPop.showAsDropDown(mThemeSufaceView, 0, -DeviceUtil.dip2px(mContext, 114));
	}

	/**
	 * Same placement as the filter popup, for the MV theme strip.
	 */
	protected void showThemePop() {
		mThemePop.showAsDropDown(mThemeSufaceView, 0, -DeviceUtil.dip2px(mContext, 114));
	}

}
