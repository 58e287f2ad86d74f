/*
 * Previews a just-recorded video, lets the user lay a local MP3 under it as background music, and
 * builds a strip of frame thumbnails before handing off to cover selection. The video and blog
 * records are loaded by the uuid in the launching intent. A background thread extracts frames,
 * saves them as JPEG files and keeps the bitmaps, then posts MESSAGE_LOAD_THUMBNAILS so
 * PreviewHandler builds the clickable strip and enables the next button. A Timer posts the play
 * position every 300 ms so the handler can update the seek bar and time label. mThumbNailPathList
 * doubles as the lock that, with mStopThumbnail, keeps the thumbnail thread from adding files or
 * bitmaps while release or delete code runs.
 */
package com.misanix.weipaipro.activity.record;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MisaNixBaseActivity;
import com.misanix.weipaipro.adapter.MusicAdapter;
import com.misanix.weipaipro.bean.upload.Audio;
import com.misanix.weipaipro.bean.upload.Blog;
import com.misanix.weipaipro.bean.upload.Video;
import com.misanix.weipaipro.db.VideoDataSource;
import com.misanix.weipaipro.util.ConstantUtil;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.FastBlur;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.StorageUtil;
import com.misanix.weipaipro.util.StringUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.view.SurfaceVideoView;
import com.misanix.weipaipro.view.VideoScreenShotCell;
import com.misanix.weipaipro.widget.XsDialog;

import io.vov.vitamio.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 预览视频
 */
public class PreviewActivity extends MisaNixBaseActivity implements SurfaceVideoView.OnPlayStateListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener {

    private static final String TAG = "PreviewActivity";

    /**
     * Message code the thumbnail thread sends once extraction ends, success or not; the handler
     * then builds the strip on the main thread.
     */
    private static final int MESSAGE_LOAD_THUMBNAILS = 0x0001;

    /**
     * Device audio table that initAudios queries for candidate background tracks.
     */
    private static final Uri MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    /**
     * Message code for timer-driven position updates: arg2 carries whole seconds for the seek bar
     * and obj the formatted label.
     */
    private static final int RUN_TIME_TASK = 0x0002;

    /**
     * 生成视频缩略图数量*
     */
    private int mThumbnailNum = 0;

    /**
     * 选中的缩略图index*
     */
    private int mSelectCover;

    /**
     * 音频时间播放位置
     */
    private int mAudioPosition;

    /**
     * 音频时间播放位置,根据video播放的时间
     */
    private int mSelectSec = 0;

    /**
     * 视频播ao暂停时间位置
     */
    private int mPausePosition;

    /**
     * 照相机旋转角度
     */
    private int mRotate;

    /**
     * 所有缩略图**
     */
    private List<Bitmap> mThumbnails = new ArrayList<Bitmap>();

    /**
     * 选中的音频**
     */
    private Audio mSelectAudio;

    /**
     * 返回键**
     */
    private ImageView mBackIv;

    /**
     * 环绕音效弹出层**
     */
    private Dialog mMusicDialog;

    /**
     * 本地音频listView**
     */
    private ListView mMusicLv;

    /**
     * 本地音频适配器**
     */
    private MusicAdapter mMusicAdapter;

    /**
     * 环绕音效图片展示**
     */
    private ImageView mImgPicture;

    /**
     * 播放audio**
     */
    private MediaPlayer mMediaPlayer;

    /**
     * 本地音频列表**
     */
    private List<Audio> mMediaAudioList = new ArrayList<Audio>();

    /**
     * 视频Uuid*
     */
    private String mVideoUuid;

    /**
     * 播放视频view**
     */
    private SurfaceVideoView mVideoView;

    /**
     * 下一步按钮**
     */
    private Button mFinishBt;

    /**
     * 预览VideoView的高度**
     */
    private int mPreviewH;

    /**
     * 手机屏幕高度尺寸**
     */
    private int mScreenH;

    /**
     * 手机屏幕宽度尺寸**
     */
    private int mScreenW;

    /**
     * 截屏LinearLayout视图**
     */
    private LinearLayout video_screen_shot_ll;

    /**
     * 截屏ScrollView视图**
     */
    private HorizontalScrollView video_screen_shot_sv;

    /**
     * 生产缩图颗粒的时间(毫秒)**
     */
    private long interval;

    /**
     * 视频总时长(毫秒)**
     */
    private long mDurationMillisecond;

    /**
     * SD卡路径**
     */
    private String _mediaStorageDir;
    /**
     * 加载video缩图精灵**
     */
    private ProgressBar preview_progress_load;
    /**
     * 是否创建完毕**
     */
    private boolean mHasCreated;

    /**
     * 播放暂停**
     */
    private ImageButton mVideoViewPlayPauseIb;

    /**
     * 时间tip
     */
    private TextView mVideoViewTimeCurrent, mVideoViewTimeTotal;

    /**
     * 进度条**
     */
    private SeekBar mVideoViewSeekbar;

    /**
     * 是否跑Timer*
     */
    private boolean mRunTimerTask;

    /**
     * 各种参数**
     */
    private Video mVideoBean;

    /**
     * Blog record loaded by the video uuid; the next button sets its state and music fields and
     * writes it back to the local database.
     */
    private Blog mBlog;

    /**
     * Cursor over device audio from initAudios; it stays open on API 14 and later and is closed in
     * releaseSource.
     */
    private Cursor mCursor;

    /**
     * Created in startTimeTask, then cancelled and nulled in releaseSource.
     */
    private Timer mTimer;

    /**
     * 是否运行生产缩图**
     */
    private boolean mIsRunThumbnail;

    /**
     * Set when the video is discarded or the screen is destroyed; the thumbnail thread then ends.
     */
    private volatile boolean mStopThumbnail;

    /**
     * Created in initData only when the video record exists; the timer and thumbnail threads post
     * through it so view updates run on the thread whose looper it was built with.
     */
    protected PreviewHandler mPreviewHandler;

    /**
     * 本地缩略图路径*
     */
    private List<String> mThumbNailPathList = new ArrayList<String>();

    @Override
    protected void settingInfo() {
        // Tells the base activity to use full-screen mode.
        this.supportFullScreen = true;
    }

    @Override
    protected void initCustomView(Bundle savedInstanceState) {
        // The window flag is set before the content view is attached.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setXsContentView(R.layout.activity_preview);
        init();
    }

    @Override
    protected void initCustomData() {;
    }

    /**
     * Order matters: initData fills mVideoBean, mPreviewH and the handler that findViewByIds and
     * the timer need, and setListeners needs the views found before it. mIsRunThumbnail must be
     * true before createVideoThumbnails, because the thread reads it only once, when it starts.
     */
    protected void init() {
        initTitle();

        initData();

        findViewByIds();

        setListeners();

        startTimeTask();

        mIsRunThumbnail = true;

        createVideoThumbnails();

        initAudios();
    }

    protected void initTitle() {
    }

    protected void initData() {
        // Expects the intent to carry video_uuid and camera_rotate extras. The same intent is
        // reused later to return to the camera.
        mVideoUuid = getIntent().getExtras().getString("video_uuid");
        mRotate = getIntent().getExtras().getInt("camera_rotate");
        // Both records share the uuid. When no video is found, the handler, music player and
        // thumbnail directory are all left unset.
        mBlog = VideoDataSource.getInstance(mContext).getBlog(mVideoUuid);
        mVideoBean = VideoDataSource.getInstance(mContext).getVideo(mVideoUuid);

        if (mVideoBean != null) {
            mPreviewHandler = new PreviewHandler();

            mScreenW = DeviceUtil.getAppWidthAndHeight(mContext).widthPixels;

            mScreenH = DeviceUtil.getAppWidthAndHeight(mContext).heightPixels;

            // The preview height is the screen height less 160 dp. For example, if dip2px gives
            // 480 px, a 1920 px tall screen leaves 1440 px.
            mPreviewH = mScreenH - DeviceUtil.dip2px(mContext, 160);

            // A separate player for the background music, independent of the video view's own
            // playback.
            mMediaPlayer = new MediaPlayer();

            // Resetting on error returns the player to its idle state, so the next playAudio can
            // set a fresh data source. Returning false means the error is not marked handled.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (null != mMediaPlayer) {
                        mMediaPlayer.reset();
                    }
                    return false;
                }
            });

            AudioManager audioManage = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManage.getStreamVolume(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setVolume(5.0f, 5.0f);

            // Looping keeps a short track playing under the video until it is paused or stopped.
            mMediaPlayer.setLooping(true);

            // The thumbnail directory is resolved once. mkdirs also creates any missing parent
            // folders.
            if (_mediaStorageDir == null) {
                File mediaStorageDir = new File(StorageUtil.getStorageDcimDir(mContext)
                        + ConstantUtil.VIDEO_THUMBNAIL_PATH);

                if (!mediaStorageDir.exists()) {
                    mediaStorageDir.mkdirs();
                }

                _mediaStorageDir = mediaStorageDir.getAbsolutePath();
            }
        }
    }

    protected void findViewByIds() {
        mBackIv = (ImageView) contentLayout.findViewById(R.id.back_iv);

        mFinishBt = (Button) contentLayout.findViewById(R.id.finish_edit_tv);

        // Stays disabled until the thumbnail handler enables it.
        mFinishBt.setEnabled(false);

        mVideoView = (SurfaceVideoView) contentLayout.findViewById(R.id.preview_video_view);

        // Width follows height at a 3:4 ratio; a 1440 px preview becomes 1080 px wide.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
        lp.height = mPreviewH;
        lp.width = (int) (mPreviewH * 3 / (4.f));

        mVideoView.setLayoutParams(lp);

        mVideoView.setOnPreparedListener(this);

        mVideoView.setOnPlayStateListener(this);

        mVideoView.setOnErrorListener(this);

        mVideoView.setOnInfoListener(this);

        mVideoView.setOnCompletionListener(this);

        if (mVideoBean != null) {
            String videoPath = mVideoBean.getPath();
            mVideoView.setVideoPath(videoPath);
        }

        // Playback starts from second 0 until the seek bar, a thumbnail or onPause changes it.
        mSelectSec = 0;

        mVideoView.requestFocus();

        // The play/pause button's tag ("play" or "pause") is the state setPlayOrPauseButton reads.
        // onPause and onCompletion put it back to "play".
        mVideoViewPlayPauseIb = (ImageButton) contentLayout.findViewById(R.id.mediacontroller_play_pause);
        mVideoViewTimeCurrent = (TextView) contentLayout.findViewById(R.id.mediacontroller_time_current);
        mVideoViewTimeTotal = (TextView) contentLayout.findViewById(R.id.mediacontroller_time_total);
        mVideoViewSeekbar = (SeekBar) contentLayout.findViewById(R.id.mediacontroller_seekbar);

        mVideoViewTimeCurrent.setText("00:00");

        video_screen_shot_sv = (HorizontalScrollView) contentLayout.findViewById(R.id.video_screen_shot_sv);

        video_screen_shot_ll = (LinearLayout) contentLayout.findViewById(R.id.video_screen_shot_ll);

        preview_progress_load = (ProgressBar) contentLayout.findViewById(R.id.preview_progress_load);
    }

    protected void setListeners() {
        contentLayout.findViewById(R.id.music_iv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showMusicDialog();
            }
        });

        mBackIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelPreviewDialog("确定要放弃该视频编辑吗?");
            }
        });

        mFinishBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mHasCreated is set in the thumbnail thread's finally block, so the check only
                // waits for extraction to end, not for it to succeed.
                if (!mHasCreated) {
                    ToastUtil.showToast(mContext, "请稍等，努力加载视频中...");
                } else {
                    if (mBlog != null) {
                        // Records the music choice. An audio with a non-empty uuid is linked and
                        // saved locally; otherwise the link is cleared and no audio is needed.
                        mBlog.setState(2);

                        if (mSelectAudio != null && !TextUtils.isEmpty(mSelectAudio.getUuid())) {
                            mBlog.setAudioUuid(mSelectAudio.getUuid());
                            mBlog.setNeedAudio(true);

                            VideoDataSource.getInstance(mContext).insertOrUpdateAudioToLocalDB(mSelectAudio);
                        } else {
                            mBlog.setAudioUuid("");
                            mBlog.setNeedAudio(false);
                        }
                    }

                    if (mBlog != null) {
                        VideoDataSource.getInstance(mContext).insertOrUpdateBlogToLocalDB(mBlog);
                    }

                    Bundle bundle = new Bundle();
                    // Only the file paths are passed on, as the bitmaps are recycled when this
                    // screen is destroyed. The list is passed as Serializable along with the uuid
                    // and rotation.
                    bundle.putSerializable("thumbnails_bitmap_path", (Serializable) mThumbNailPathList);
                    bundle.putSerializable("video_uuid", mVideoBean.getUuid());
                    bundle.putInt("camera_rotate", mRotate);

                    PageRedirectUtil.redirectTo(mContext, SelectCoverActivity.class, bundle, false);

                    // Finishing triggers onDestroy and releaseSource, which stops the music and
                    // recycles the in-memory thumbnails.
                    finish();
                }
            }
        });

        mVideoViewPlayPauseIb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag string is the current button state; setPlayOrPauseButton switches on it.
                String vTag = v.getTag().toString();
                setPlayOrPauseButton(vTag);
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
                // Fires for user drags and for setProgress calls from the handler alike. Either
                // way the value is stored in seconds, so the next play seeks there.
                mSelectSec = progress;
                mVideoViewSeekbar.setProgress(mSelectSec);

                String sec = converCurrentTime(mSelectSec);

                mVideoViewTimeCurrent.setText(sec);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer, the music player and the thumbnail thread, and frees the bitmaps and
        // cursor.
        releaseSource();
        System.gc();
    }

    @Override
    public void onBackPressed() {
        cancelPreviewDialog("确定要放弃该视频编辑吗?");
    }

    /**
     * 释放资源
     */
    protected void releaseSource() {
        // Clearing mRunTimerTask makes any tick still pending stop reporting the position before
        // the timer is cancelled.
        mIsRunThumbnail = false;

        mRunTimerTask = false;

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        // Setting mStopThumbnail under the list lock makes the thread break before its next add.
        // Recycling happens inside the same lock, so it cannot free a bitmap the thread is adding.
        synchronized (mThumbNailPathList) {
            mStopThumbnail = true;

            if (mThumbnails != null) {
                for (int i = 0; i < mThumbnails.size(); i++) {
                    Bitmap temp = mThumbnails.get(i);

                    if (temp != null) {
                        temp.recycle();
                    }
                }
            }
        }

        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
    }

    /**
     * Runs on the Timer thread every 300 ms from the start. While mRunTimerTask is true it reports
     * the current second; otherwise it pauses the video and seeks it to 0.
     */
    private void startTimeTask() {
        if (mTimer == null) {
            mTimer = new Timer();
        }

        mTimer.schedule(new TimerTask() {

            public void run() {
                if (mRunTimerTask) {
                    if (mVideoView != null) {
                        // Milliseconds become whole seconds; 4300 ms reports 4.
                        setCurrentTime(mVideoView.getCurrentPosition() / 1000);
                    }
                } else {
                    if (mVideoView != null) {
                        mVideoView.pause();
                        mVideoView.seekTo(0);
                    }
                }
            }
        }, 0, 300);
    }

    /**
     * The label is formatted on the timer thread, then sent to the handler, because views may only
     * be changed on the main thread.
     */
    protected void setCurrentTime(int secondeTime) {
        Message msg = mPreviewHandler.obtainMessage();
        msg.what = RUN_TIME_TASK;
        msg.obj = converCurrentTime(secondeTime);
        msg.arg2 = secondeTime;
        mPreviewHandler.sendMessage(msg);
    }

    /**
     * Formats secondeTime as mm:ss: 5 gives "00:05", 42 gives "00:42", 75 gives "01:15".
     */
    protected String converCurrentTime(int secondeTime) {
        String sec = "";

        if (secondeTime < 10) {
            sec = "00:0" + secondeTime;
        } else if (secondeTime >= 10 && secondeTime < 60) {
            sec = "00:" + secondeTime;
        } else {
            // Past one minute, the time splits into minutes and seconds; 75 gives 1 and 15.
            int m = secondeTime / 60;
            int s = secondeTime % 60;

            if (s < 10) {
                sec = "0" + m + ":0" + s;
            } else {
                sec = "0" + m + ":" + s;
            }
        }

        return sec;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseAudio saves the music position so playAudio can resume from it.
        pauseAudio();

        mIsRunThumbnail = false;

        mRunTimerTask = false;

        if (mVideoView != null) {
            // Saves the video position in ms before pausing, because the timer seeks to 0 once
            // mRunTimerTask is false.
            mPausePosition = mVideoView.getCurrentPosition();
            mSelectSec = mPausePosition / 1000;

            mVideoView.pause();
            mVideoViewPlayPauseIb.setTag("play");
            mVideoViewPlayPauseIb.setImageResource(R.drawable.mediacontroller_play);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Has no effect on a thumbnail thread already running, which read the flag only when it
        // started.
        mIsRunThumbnail = true;

        // Restores the saved position only when one was recorded; 0 means nothing was saved or
        // playback was at the start.
        if (mVideoView != null && mPausePosition != 0) {
            mVideoView.seekTo(mPausePosition);
            mSelectSec = mPausePosition / 1000;
            mVideoViewSeekbar.setProgress(mSelectSec);
        }

        mRunTimerTask = true;
    }

    /**
     * 播放音频
     */
    protected void playAudio() {
        // Does a full reset, set-source and prepare each time, since pauseAudio stops the player
        // and a stopped MediaPlayer must be prepared again before start. prepare blocks the
        // calling thread. On any listed exception the failure is logged and no music plays.
        try {
            if (mMediaPlayer != null && mSelectAudio != null) {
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
     * 暂停音频
     */
    protected void pauseAudio() {
        if (mMediaPlayer != null) {
            // The position is read before stop, so playAudio can seek back to it; onCompletion
            // sets it back to 0.
            mAudioPosition = mMediaPlayer.getCurrentPosition();
            mMediaPlayer.stop();
        }
    }

    /**
     * 创建本地缓存，视频截取的帧
     */
    private void createVideoThumbnails() {
        // Stays visible until the handler hides it after the strip is built.
        preview_progress_load.setVisibility(View.VISIBLE);

        Thread thread = new Thread(new Runnable() {

            public void run() {
                // Checked once on entry. Later stops come through mStopThumbnail inside the loop.
                if (mIsRunThumbnail) {
                    // Replaces the list the handler, showMusicDialog and releaseSource later read
                    // through the field.
                    mThumbnails = new ArrayList<Bitmap>();

                    Bitmap bitmap = null;

                    // The cell size in pixels; the handler lays cells out at the same 26 x 44 dp.
                    final int targetWidth = DeviceUtil.dip2px(mContext, 26);
                    final int targetHeight = DeviceUtil.dip2px(mContext, 44);

                    if (mVideoBean != null) {
                        MediaMetadataRetriever retriever = null;

                        try {
                            Uri uri = Uri.parse(mVideoBean.getPath());

                            retriever = new MediaMetadataRetriever(mContext);

                            retriever.setDataSource(mContext, uri);

                            String timeString = retriever.extractMetadata("duration");

                            // The duration metadata is in milliseconds. An empty value becomes 0.
                            mDurationMillisecond = Long.parseLong(TextUtils.isEmpty(timeString) ? "0" : timeString);

                            // Videos up to 12 s get 15 frames, longer ones 30.
                            int videoTime = Integer.valueOf(timeString) / 1000;

                            if (videoTime <= 12) {
                                mThumbnailNum = 15;
                            } else {
                                mThumbnailNum = 30;
                            }

                            // For example, 9000 ms over 15 frames gives 600 ms, so frames come
                            // from 0, 600 up to 8400, with the last forced to 9000.
                            interval = mDurationMillisecond / mThumbnailNum;

                            for (int i = 0; i < mThumbnailNum; i++) {
                                long time = interval * i;

                                if (time > mDurationMillisecond) {
                                    break;
                                }

                                // The last frame is taken at the exact end rather than one
                                // interval short of it.
                                if (i == mThumbnailNum - 1) {
                                    time = mDurationMillisecond;
                                }

                                // 参数是微秒，所以乘以1000
                                bitmap = retriever.getFrameAtTime(time * 1000);

                                final int srcWidth = bitmap.getWidth();
                                final int srcHeight = bitmap.getHeight();

                                final float scaleWidth = ((float) targetWidth) / srcWidth;
                                final float scaleHeight = ((float) targetHeight) / srcHeight;

                                // Using the larger scale makes the frame cover both target sides.
                                // A 480 x 640 frame aimed at 78 x 132 px gets 0.1625 and 0.206,
                                // takes 0.206 and comes out about 99 x 132.
                                float scale = Math.max(scaleWidth, scaleHeight);

                                Matrix matrix = new Matrix();
                                matrix.postScale(scale, scale);
                                // Rotation is applied after scaling, by the camera angle passed in
                                // the intent.
                                matrix.postRotate(1.f * mRotate);

                                Bitmap tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix,
                                        true);

                                // createBitmap can hand back the source itself when no transform
                                // is needed, so the source is recycled only when a new bitmap was
                                // made.
                                if (bitmap != tempBitmap) {
                                    bitmap.recycle();
                                }

                                // One file per frame index, named by video uuid and index with no
                                // extension.
                                String tempPath = _mediaStorageDir + File.separator + mVideoUuid + "Thumbnail_"
                                        + i;

                                // Adding the path, writing the file and keeping the bitmap in one
                                // locked block means releaseSource or deleteBitmapFromCache see
                                // either all or none of a frame.
                                synchronized (mThumbNailPathList) {
                                    if (mStopThumbnail) {
                                        break;
                                    }

                                    mThumbNailPathList.add(tempPath);

                                    saveDrawableToCache(tempBitmap, tempPath);

                                    mThumbnails.add(tempBitmap);
                                }

                            }
                        } catch (Exception ex) {
                            // Any failure, such as a missing frame, ends the loop, keeping the
                            // frames made so far.
                            ex.printStackTrace();
                        } finally {
                            if (retriever != null) {
                                retriever.release();
                            }

                            // Set even after a failure, so the next button can proceed with a
                            // partial or empty strip.
                            mHasCreated = true;
                        }

                        // Sent after every attempt, success or failure, so the loading spinner is
                        // always hidden.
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
     * 滑动到指定位置
     * 
     * @param cell
     */
    private void clickCoverCell(VideoScreenShotCell cell) {
        // Selects only the tapped cell, then turns its index into a second. The last cell maps to
        // the full duration; any other is index times interval, so index 5 at 600 ms gives second
        // 3.
        if (cell != null) {
            for (int i = 0; i < video_screen_shot_ll.getChildCount(); i++) {
                VideoScreenShotCell tempCell = (VideoScreenShotCell) video_screen_shot_ll.getChildAt(i);
                tempCell.setSelected(false);
            }

            mSelectCover = cell.getIndex();

            cell.setSelected(true);

            mSelectSec = mSelectCover == mThumbnailNum - 1 ? (int) (mDurationMillisecond / 1000) : (int) (mSelectCover
                    * interval / 1000);

            setPlayOrPauseButton(mVideoView.getTag().toString());

            String sec = converCurrentTime(mSelectSec);

            mVideoViewTimeCurrent.setText(sec);
            // Keeps the label and seek bar on the chosen second that the next play seeks to.
            mVideoViewSeekbar.setProgress(mSelectSec);

            setPlayOrPauseButton(mVideoView.getTag().toString());
        }
    }

    /**
     * 设置播放状态
     */
    protected void setPlayOrPauseButton(String tag) {
        // "play" starts the music and seeks the video to mSelectSec seconds (times 1000 for ms),
        // then lets the timer report. Any other tag pauses, and only when the video is actually
        // playing. Each branch logs an analytics event.
        if (tag.equals("play")) {
            playAudio();

            MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_PREVIEW_PLAY);

            mRunTimerTask = true;

            mVideoView.seekTo(mSelectSec * 1000);
            mVideoView.start();

            mVideoViewPlayPauseIb.setTag("pause");
            mVideoViewPlayPauseIb.setImageResource(R.drawable.mediacontroller_pause);

        } else {
            if (mVideoView.isPlaying()) {
                pauseAudio();

                MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_PREVIEW_PAUSE);

                mRunTimerTask = false;

                mVideoView.pause();

                mVideoViewPlayPauseIb.setTag("play");
                mVideoViewPlayPauseIb.setImageResource(R.drawable.mediacontroller_play);
            }
        }
    }

    /**
     * 初始化本地音频
     */
    protected void initAudios() {
        // Loads device audio newest first. Rows are kept only when their duration is non-empty and
        // not "0" and their display name ends in ".mp3". Each kept audio gets a fresh uuid on
        // every load, so uuids only identify items within this list. A failed query is caught and
        // logged.
        try {
            String[] proj = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media._ID, MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media.IS_MUSIC };

            mCursor = mContext.getContentResolver().query(MEDIA_EXTERNAL_CONTENT_URI, proj, null, null,
                    MediaStore.Audio.Media.DATE_MODIFIED + " DESC");

            int count = mCursor.getCount();

            mMediaAudioList.clear();

            if (count > 0) {
                int dataColumnIndex = mCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int durationColumnIndex = mCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                int titleColumnIndex = mCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int displayNameColumnIndex = mCursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                int sizeColumnIndex = mCursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                int isMusicColumnIndex = mCursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC);

                mCursor.moveToFirst();

                for (int i = 0; i < count; i++) {
                    System.out.println("duration=" + mCursor.getString(durationColumnIndex));

                    Audio audio = new Audio();

                    // Each row is read only after moving the cursor to it.
                    mCursor.moveToPosition(i);

                    audio.setUuid(StringUtil.generateUUID());

                    audio.setPath(mCursor.getString(dataColumnIndex));
                    audio.setDuration(mCursor.getString(durationColumnIndex));

                    if (!TextUtils.isEmpty(audio.getDuration()) && !audio.getDuration().equals("0")) {

                        audio.setTitle(mCursor.getString(titleColumnIndex));
                        audio.setName(mCursor.getString(displayNameColumnIndex));

                        if (!TextUtils.isEmpty(audio.getName()) && audio.getName().endsWith(".mp3")) {
                            audio.setLength(mCursor.getString(sizeColumnIndex));
                            audio.setMusic(mCursor.getString(isMusicColumnIndex));

                            mMediaAudioList.add(audio);
                        }
                    }
                }

                // The cursor is closed here only below API 14. Later versions keep it until
                // releaseSource.
                if (Integer.valueOf(android.os.Build.VERSION.SDK) < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    if (!mCursor.isClosed()) {
                        mCursor.close();
                    }
                }

            } else {
                // Nothing matched, so the list stays empty and the user is told.
                ToastUtil.showToast(mContext, "亲, 找不到音乐哦~");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出环绕音效弹出层
     */
    protected void showMusicDialog() {
        // The dialog, adapter and listeners are built on the first call only. Later calls reuse
        // them and just refresh the blurred background.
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

            Button finishBt = (Button) view.findViewById(R.id.more_search_user_result_right_btn);

            finishBt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Walks the list in order. The first selected item becomes mSelectAudio, and
                    // each unselected item before it sets it to null, so with nothing selected the
                    // result is null.
                    mMusicDialog.dismiss();

                    for (int i = 0; i < mMediaAudioList.size(); i++) {
                        Audio temp = mMediaAudioList.get(i);

                        if (temp.isSelect()) {
                            if (mSelectAudio == null) {
                                mSelectAudio = temp;
                            } else {
                                if (mSelectAudio != null && !temp.getUuid().equals(mSelectAudio.getUuid())) {
                                    mSelectAudio = temp;
                                }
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

            mMusicAdapter.setOnItemClickListener(new MusicAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(Audio audio) {
                    // Keeps at most one item selected by clearing every other item. The tapped
                    // item's own flag decides whether its track starts from the beginning as a
                    // preview or the player is stopped and reset.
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

                            } catch (Exception e) {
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

        // Uses the chosen cover frame as backdrop. The size check skips it when no thumbnails
        // exist.
        if (mSelectCover < mThumbnails.size()) {
            mImgPicture.setBackground(new BitmapDrawable(mThumbnails.get(mSelectCover)));
        }

        // The blur waits for a draw pass, because it needs measured sizes.
        applyBlur(mImgPicture, mMusicLv);

        if (!mContext.isFinishing()) {
            mMusicDialog.show();
        }
    }

    /**
     * Blur the given bitmap and add it to the
     * passed in view
     */
    private void applyBlur(final ImageView image, final View text) {
        // A pre-draw listener runs once views are measured. It removes itself first, so the blur
        // happens only once per registration.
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

    /**
     * Draws the image at one eighth scale behind the target view, then blurs that with radius 2,
     * which is cheaper than blurring at full size. A 1080 x 1440 view gives a 135 x 180 overlay.
     * The translate shifts by the view's left and top, also divided by 8, so the part of the image
     * under the view is what gets drawn.
     */
    private void blur(Bitmap bkg, View view) {
        float scaleFactor = 8;

        float radius = 2;

        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
                (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(overlay);

        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);

        canvas.scale(1 / scaleFactor, 1 / scaleFactor);

        Paint paint = new Paint();

        paint.setFlags(Paint.FILTER_BITMAP_FLAG);

        canvas.drawBitmap(bkg, 0, 0, paint);

        overlay = FastBlur.doBlurJniArray(overlay, (int) radius, true);

        view.setBackground(new BitmapDrawable(getResources(), overlay));
    }

    /**
     * Turns on the decor view's drawing cache and returns that cache. The bitmap allocated first
     * is replaced by it.
     */
    private Bitmap getCurrentScreenImage() {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        int w = display.getWidth();
        int h = display.getHeight();

        Bitmap Bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        View decorview = this.getWindow().getDecorView();

        // 允许当前窗口保存缓存信息
        decorview.setDrawingCacheEnabled(true);

        Bmp = decorview.getDrawingCache();

        return Bmp;

    }

    /**
     * 保存缩列图到本地
     * 
     * @param bitmap
     * @param filePath
     */
    private void saveDrawableToCache(Bitmap bitmap, String filePath) {
        // Writes a full-quality JPEG. createNewFile does nothing if the file exists, and the
        // stream then overwrites it. IO errors are only logged, and the caller has already
        // recorded the path.
        File file;
        OutputStream outStream = null;
        try {
            file = new File(filePath);
            file.createNewFile();

            outStream = new FileOutputStream(file);

            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除本地保存的缩列图
     */
    private void deleteBitmapFromCache() {
        // Under the list lock it sets mStopThumbnail so the thread adds no paths after deletion,
        // then deletes every saved file. It then finishes and restarts CameraActivity with the
        // original intent, extras included, using CLEAR_TOP.
        try {
            synchronized (mThumbNailPathList) {
                mStopThumbnail = true;

                for (int i = 0; i < mThumbNailPathList.size(); i++) {
                    File file = new File(mThumbNailPathList.get(i));
                    file.delete();
                }
            }

            finish();// 结束preview

            Intent intent = getIntent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(mContext, CameraActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * video放弃编辑事件
     * 
     */
    private void cancelPreviewDialog(String text) {
        // Asks for confirmation before discarding. OK stops thumbnail work and deletes the cached
        // files; cancel only closes the dialog.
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
        // The dialog is not shown when the activity is already finishing, because its window would
        // be going away.
        if (!mContext.isFinishing()) {
            mDialog.show();
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {

        // On rendering start the video view's background is cleared so the first frame shows.
        // Buffering start pauses the video. Buffering end clears the background only when the
        // activity is finishing. Returning false leaves each info event unhandled.
        switch (what) {

        case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
            if (DeviceUtil.hasJellyBean()) {
                mVideoView.setBackground(null);
            } else {
                mVideoView.setBackgroundDrawable(null);
            }

            break;

        case MediaPlayer.MEDIA_INFO_BUFFERING_START: {

            if (!isFinishing()) {
                mVideoView.pause();
            }

            break;
        }
        case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
            if (isFinishing()) {
                if (DeviceUtil.hasJellyBean()) {
                    mVideoView.setBackground(null);
                } else {
                    mVideoView.setBackgroundDrawable(null);
                }
            }
            break;
        }

        }

        return false;
    }

    @Override
    public void onStateChanged(boolean isPlaying) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stops the music and rewinds it and the video to the start. It also resets the label,
        // button and seek bar and deselects every thumbnail cell.
        pauseAudio();

        mAudioPosition = 0;
        mSelectSec = 0;

        mRunTimerTask = false;

        mVideoView.seekTo(mSelectSec);

        mVideoViewSeekbar.setProgress(mSelectSec);

        mVideoViewTimeCurrent.setText("00:00");

        mVideoViewPlayPauseIb.setTag("play");
        mVideoViewPlayPauseIb.setImageResource(R.drawable.mediacontroller_play);

        for (int i = 0; i < video_screen_shot_ll.getChildCount(); i++) {
            VideoScreenShotCell tempCell = (VideoScreenShotCell) video_screen_shot_ll.getChildAt(i);
            tempCell.setSelected(false);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Applies the system volume to the video view once it is prepared.
        float volume = mVideoView.getSystemVolumn(this);

        mVideoView.setVolume(volume);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // Shows the failure toast only when the activity is not finishing. Returning false leaves
        // the error unhandled.
        if (!isFinishing()) {
            ToastUtil.showToast(mContext, "播放失败");
        }

        return false;
    }

    /**
     * Handles both message codes on the thread whose looper it was created with.
     */
    class PreviewHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_LOAD_THUMBNAILS) {
                // Reads the list the thumbnail thread filled; its size may be below mThumbnailNum
                // if extraction stopped early.
                List<Bitmap> bitmapList = mThumbnails;

                final int thumbnailsNum = bitmapList.size();

                for (int i = 0; i < thumbnailsNum; i++) {
                    Bitmap thumbnail = bitmapList.get(i);

                    VideoScreenShotCell cell = (VideoScreenShotCell) LayoutInflater.from(mContext).inflate(
                            R.layout.video_screen_shot_cell_layout, null);

                    cell.setThumbnail(thumbnail);
                    cell.setSelected(false);
                    cell.setIndex(i);

                    // Each cell is 26 x 44 dp, the size frames were scaled to. Only the first and
                    // last cells get a 13 dp outer margin.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            DeviceUtil.dip2px(mContext, 26), DeviceUtil.dip2px(mContext, 44));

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

                    cell.setOnClickListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            clickCoverCell((VideoScreenShotCell) v);
                        }
                    });
                }

                // Enables the next button once the strip exists.
                mFinishBt.setEnabled(true);

                // Seeking to 1 ms shows a first frame instead of a blank surface.
                mVideoView.seekTo(1);

                mVideoViewTimeTotal.setText(DateUtil.convertToMinutes(mDurationMillisecond / 1000));

                // The maximum is in seconds, the same unit as mSelectSec and the timer's arg2.
                mVideoViewSeekbar.setMax((int) (mDurationMillisecond / 1000));

                preview_progress_load.setVisibility(View.GONE);
            } else if (msg.what == PreviewActivity.RUN_TIME_TASK) {

                mVideoViewSeekbar.setProgress(msg.arg2);
                mVideoViewTimeCurrent.setText(String.valueOf(msg.obj));
            }
        }
    }

}
