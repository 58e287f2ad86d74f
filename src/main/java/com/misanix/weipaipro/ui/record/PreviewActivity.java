/*
 * Previews a recorded clip found by the uuid in the starting intent, lets the user pick cover
 * frames and a music entry, then either publishes or discards the record. onCreate loads the blog
 * and video rows, builds the sliding select bar and the music cells, and starts a worker thread
 * that samples frames from the clip. That thread fills mThumbnails and posts a message, and
 * PreviewHandler then builds the cover cells on the main thread and enables the complete button.
 * Cover picks collect as indices in mSelectedThumbnails, which processCover completes to three,
 * writes to disk and stores as cover rows before PublishActivity opens.
 */
package com.misanix.weipaipro.ui.record;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.db.upload.VideoDataSource;
import com.misanix.weipaipro.hud.ProgressHUD;
import com.misanix.weipaipro.ui.MyBaseActivity;
import com.misanix.weipaipro.upload.Blog;
import com.misanix.weipaipro.upload.Video;
import com.misanix.weipaipro.upload.VideoCover;
import com.misanix.weipaipro.util.FileUtils;
import com.misanix.weipaipro.util.Globals;
import com.misanix.weipaipro.util.LogUtil;
import com.misanix.weipaipro.util.PhotoUtil;
import com.misanix.weipaipro.util.UIHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PreviewActivity extends MyBaseActivity implements PreviewSelectMusicCell.PreviewSelectMusicCellClickListener{
    private static final String TAG = "PreviewActivity";
	
    /**
     * Which content bar is showing; tapping that same button again toggles the bar instead of
     * switching content.
     */
    enum SelectContentType {
    	SelectCover,
    	SelectMusic
    }
    
    /**
     * Sent by the thumbnail worker when sampling ends, so the handler builds the cover cells.
     */
    private static final int MESSAGE_LOAD_THUMBNAILS = 1;
    private static final int MESSAGE_LOAD_MUSIC = 2;
    
    /**
     * clickCoverCell ignores further picks once this many are selected.
     */
    private static final int COVER_NUM = 3; // 几张可以选为封面
    /**
     * Only the first THUMBNAIL_NUM - 2 slices are sampled, so at most 14 frames exist, with
     * indices 0 to 13.
     */
    private static final int THUMBNAIL_NUM = 16; // 按此数等分视频时长截取预览图
    
    /**
     * Request code for the audio chooser, matched in onActivityResult.
     */
    private static final int RESULT_LOAD_AUDIO = 3;
    
	// 拿到get过来的参数
	private String mVideoUuid;
	// 一条微拍
	private Blog mBlog; 
	// 这条微拍对应的视频
	private Video mVideo;
	
	private ProgressHUD _progressHUD;
	private Button _completeButton;
	/**
	 * Must exist before the worker thread starts, because the worker posts its completion message
	 * here.
	 */
	protected PreviewHandler _handler;
	private VideoView _previewVideoView;
	private Button _playButton;
	private TextView _songNameView;
	
	/**
	 * Filled by the worker thread in frame order; each cover cell's index is its position in this
	 * list.
	 */
	private List<Bitmap> mThumbnails; // 预览小图
	/**
	 * Indices into mThumbnails in the order they were tapped; reset to empty when the cover cells
	 * are built.
	 */
	private List<Integer> mSelectedThumbnails; //封面用的
	
	private VideoDataSource mVideoDataSource;
	
	private String _videoUrl;
		
	private View _selectButtonBarView;
	private View _selectContentBarView;

	private boolean _showSelectContent;
	private SelectContentType _selectContentType;
	/**
	 * Top margins of the button bar, in pixels, with the content bar hidden and shown; their
	 * difference is the slide distance.
	 */
	private int _selectButtonBarTopNotShowContent;
	private int _selectButtonBarTopShowContent;
	private View _selectCoverButton;
	private View _selectMusicButton;
	private View _selectCoverBar;
	private View _selectMusicBar;
	private LinearLayout _selectCoverScrollViewContainer;
	private LinearLayout _selectMusicScrollViewContainer;
	
	private PreviewSelectMusicCell _selectedMusicCell;
	private TextView _selectCoverHintView;
	private TextView textView;

	/**
	 * Clip length read from metadata on the worker thread; it sets the sampling interval.
	 */
	private long mDurationMillisecond;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		
		// 拿到get过来的参数
		mVideoUuid = getIntent().getStringExtra("video_uuid");
		// 拿到数据库我们需要的blog
		mVideoDataSource = new VideoDataSource(this);
		// The data source is opened only around each use and closed straight after.
		mVideoDataSource.open();
		mBlog = mVideoDataSource.getBlog(mVideoUuid);
		// 拿到对应的video
		mVideo = mVideoDataSource.getVideo(mVideoUuid);
		mVideoDataSource.close();
		
		initSelectBar();
		
		_completeButton = (Button)findViewById(R.id.activity_preview_ok_button);
		// The handler gets the complete button so it can enable it once the cover cells exist.
		_handler = new PreviewHandler(this, _completeButton);
		
		_videoUrl = mVideo.getPath();

		_previewVideoView = (VideoView)findViewById(R.id.activity_preview_video_view);
		_previewVideoView.setVideoURI(Uri.parse(_videoUrl));
		
		// 定位到视频开头以显示首帧
		_previewVideoView.seekTo(1);
		
		_previewVideoView.requestFocus();
		
		// Rewinding to the start and showing the play button again lets the next tap replay the
		// clip.
		_previewVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				_previewVideoView.seekTo(0);
				_playButton.setVisibility(View.VISIBLE);
			}
		});
		_previewVideoView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// One touch delivers several events (down, moves, up); the flag lets only the
				// first toggle playback and ignores the rest until the posted runnable clears it
				// 100 ms later.
				if(!_videoIsBeingTouched) {
					_videoIsBeingTouched = true;

					if(_previewVideoView.isPlaying()) {
						_previewVideoView.pause();
					} else {
						_playButton.setVisibility(View.GONE);
						_previewVideoView.start();
					}

					_handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							_videoIsBeingTouched = false;
						}
					}, 100);
				}
				// Returning true consumes every touch event on the video view.
				return true;
			}
		});
		
		// The listeners above read _playButton only when they fire, by which time it is assigned
		// here.
		_playButton = (Button)findViewById(R.id.activity_preview_play);
		_playButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				_playButton.setVisibility(View.GONE);
				
				_previewVideoView.seekTo(0);
				_previewVideoView.start();
			}
		});
		
		// Runs after _handler is created, since the worker thread posts to it.
		this.createVideoThumbnails();
		
		this.initMusicBar();
		
		_completeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mVideoDataSource.open();
				mVideoDataSource.beginTrans();

				// The blog is saved with state 2 in its own transaction before the cover files are
				// written.
				mBlog.setState(2);
				mVideoDataSource.saveBlog(mBlog);

				mVideoDataSource.endTrans();
				mVideoDataSource.close();
				
				// processCover reads mThumbnails, so it depends on the thumbnails having loaded,
				// which is when the handler enables this button.
				processCover();
				
				Intent i = new Intent(PreviewActivity.this, PublishActivity.class);
				i.putExtra("video_uuid", mVideoUuid);
				PreviewActivity.this.startActivity(i);
				
				PreviewActivity.this.finish();
				
				// Disabling the button keeps a second tap from repeating the save and navigation
				// while the activity finishes.
				_completeButton.setEnabled(false);
			}
		});
		
		Button cancelButton = (Button)findViewById(R.id.activity_preview_cancel_button);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mVideoDataSource.open();
				mVideoDataSource.beginTrans();

				// Cancel removes the blog record in a transaction and leaves without opening
				// another screen.
				mVideoDataSource.deleteBlog(mBlog);

				mVideoDataSource.endTrans();
				mVideoDataSource.close();

				PreviewActivity.this.finish();
			}
		});
		
		// Records an analytics event for opening the preview.
		MobclickAgent.onEvent(this, "preview_video");		
	}
	
	
	/**
	 * File paths of the single-frame cover images saved by processCover, one per selected index.
	 */
	List<String> paths;
	public String myScrShotDir;// 微拍临时文件文件夹
	/**
	 * Debounce flag set by the video touch listener and cleared by a delayed runnable.
	 */
	private boolean _videoIsBeingTouched = false;

	/**
	 * 
	 * 将封面图生成缩略图，存入本地
	 */
	private void processCover(){

		paths = new ArrayList<String>();
		// Default frame indices for any cover slot the user left empty; all three lie within the
		// 14 sampled frames.
		int first = 4;
		int second = 8;
		int third = 12;
		if (mSelectedThumbnails == null) {
			mSelectedThumbnails = new ArrayList<Integer>();
		}
		
		// Completes the picks to three indices; with no picks the list becomes [4, 8, 12].
		switch (mSelectedThumbnails.size()) {
		case 0:// 什么都没选
			mSelectedThumbnails.add(first);
			mSelectedThumbnails.add(second);
			mSelectedThumbnails.add(third);
			break;
		case 1:// 选了一张
			int c1 = mSelectedThumbnails.get(0);
			// A single pick replaces the default whose range it falls in and keeps the other two,
			// e.g. 3 gives [3, 8, 12], 6 gives [4, 6, 12] and 10 gives [4, 8, 10].
			if(c1 <= first){
				first = c1;
				mSelectedThumbnails.add(second);
				mSelectedThumbnails.add(third);
			}else if(c1 <= second){
				second = c1;
				mSelectedThumbnails.add(0, first);
				mSelectedThumbnails.add(third);
			}else{
				third = c1;
				mSelectedThumbnails.add(0, second);
				mSelectedThumbnails.add(0, first);
			}
			break;
		case 2:// 选了两张
			c1 = mSelectedThumbnails.get(0);
			int c2 = mSelectedThumbnails.get(1);
			//如果c1大，交换一下
			if(c1 > c2) {
				mSelectedThumbnails.set(0, c2);
				mSelectedThumbnails.set(1, c1);
				c1 = mSelectedThumbnails.get(0);
				c2 = mSelectedThumbnails.get(1);
			}
			first = c1;
			second = c2;
			mSelectedThumbnails.add(third);
			break;
		case 3:// 选了三张，按顺序排列
			c1 = mSelectedThumbnails.get(0);
			c2 = mSelectedThumbnails.get(1);
			int c3 = mSelectedThumbnails.get(2);
			//如果c1大，交换一下
			if(c1 > c2) {
				int swap = c1;
				c1 = c2;
				c2 = swap;
				
			}
			if(c2 > c3) {
				int swap = c2;
				c2 = c3;
				c3 = swap;
				
			}
			
			if(c1 > c2) {
				int swap = c1;
				c1 = c2;
				c2 = swap;
			}
			
			// The sorted values are written back so the saved files and cover rows follow frame
			// order.
			mSelectedThumbnails.set(0, c1);
			mSelectedThumbnails.set(1, c2);
			mSelectedThumbnails.set(2, c3);
			first = c1;
			second = c2;
			third = c3;
			
			break;

		default:
			break;
		}
		// The trailing slash lets file names be appended directly to the directory.
		myScrShotDir = FileUtils.getCacheScreenshotDir(this) + "/";
			
		for(int tmp: mSelectedThumbnails){
			Bitmap thumbnail = mThumbnails.get(tmp);
			// The name is the current time to the second plus the frame index, so frames saved
			// within the same second still differ by their index suffix.
			String filename = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
			filename = filename + tmp;
			paths.add(myScrShotDir + filename);
			PhotoUtil.saveBitmap(myScrShotDir, filename, thumbnail, true);
			if (thumbnail != null && thumbnail.isRecycled ()) {
				    thumbnail.recycle ();
				  }
		}
		
		// first, second and third hold the final three indices; those frames are merged into one
		// image saved under the video uuid as its file name.
		Bitmap thumbnail1 = mThumbnails.get(first);
		Bitmap thumbnail2 = mThumbnails.get(second);
		Bitmap thumbnail3 = mThumbnails.get(third);
		thumbnail2 = PhotoUtil.add2Bitmap(thumbnail1, thumbnail2, thumbnail3);

		String filename = mBlog.getVideoUuid();
		PhotoUtil.saveBitmap(myScrShotDir, filename, thumbnail2, true);
		String smallPhotoPath = myScrShotDir + filename;

		mVideoDataSource.open();
		mVideoDataSource.beginTrans();
		
		// One cover row per saved single-frame file, each marked as not uploaded, all inside one
		// transaction.
		for(String tmp: paths){
			VideoCover cover = new VideoCover();
			cover.setVideoUuid(mBlog.getVideoUuid());
			cover.setCoverPath(tmp);
			cover.setUploaded(false);
			mVideoDataSource.saveVideoCover(cover);
		}
		mVideoDataSource.endTrans();
		mVideoDataSource.close();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Ending the analytics page here pairs with the page start in onResume.
		MobclickAgent.onPageEnd("PreviewActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();	
		MobclickAgent.onPageStart("PreviewActivity");
		MobclickAgent.onResume(this);
	}

	private void createVideoThumbnails() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The list is created on the worker thread; the handler reads it only after the
				// completion message arrives.
				mThumbnails = new ArrayList<Bitmap>();

				// Target size in pixels, the same size PreviewHandler gives each cover cell.
				int oWidth = UIHelper.dip2px(54), oHeight = UIHelper.dip2px(70);
				
			    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			    try {
			    	Uri uri = Uri.parse(_videoUrl);
			    	retriever.setDataSource(App.getInstance().getApplicationContext(), uri);
			    	String timeString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			    	mDurationMillisecond = Long.parseLong(timeString);
			    	
			    	// E.g. an 8000 ms clip gives an interval of 500 ms, so frames are taken at 0,
			    	// 500, and so on up to 6500 ms.
			    	long interval = mDurationMillisecond / THUMBNAIL_NUM;
			    	for(int i = 0; i < THUMBNAIL_NUM - 2; i++) {
			    		long frameTime = interval * i;
			    		if(frameTime > mDurationMillisecond) {
			    			break;
			    		}
			    		
			    		
		                // getFrameAtTime takes microseconds, hence the multiply by 1000.
		                Bitmap bitmap = retriever.getFrameAtTime(((int)frameTime) * 1000);
		                
		                int width = bitmap.getWidth();
		                int height = bitmap.getHeight();

		                float scaleWidth = ((float) oWidth) / width;
		                float scaleHeight = ((float) oHeight) / height;
		                // The larger scale makes the frame cover the whole target box, and the
		                // overflow is cropped next; e.g. a 640x480 frame with a 108x140 target
		                // gives scales 0.169 and 0.292, so it becomes 186x140.
		                float scaleFinal = Math.max(scaleWidth, scaleHeight);
		                Matrix matrix = new Matrix();
		                matrix.postScale(scaleFinal, scaleFinal);
		                
		                Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, (int)(width * scaleFinal), (int)(height * scaleFinal), true);
		                LogUtil.i(TAG, String.format("width:%d,height:%d", width, height));
		                // When the scaled bitmap is a new object, the full-size frame is recycled
		                // to free its memory.
		                if(bitmap != resizedBitmap) {
		                	bitmap.recycle();
		                }
		                
		                // Crops the centred target-size window; in the 186x140 example the x
		                // offset is (186 - 108) / 2 = 39 and the y offset is 0.
		                Bitmap bitmapCropped = Bitmap.createBitmap(resizedBitmap, 
		         	            (resizedBitmap.getWidth() - oWidth)/2,
		         	            (resizedBitmap.getHeight() - oHeight)/2, oWidth, oHeight);

		                if(resizedBitmap != bitmapCropped) {
		                	resizedBitmap.recycle();
		                }
		                
		                mThumbnails.add(bitmapCropped);
			    	}
			    } finally {
			        // The retriever is released whether or not sampling succeeds; the checked
			        // IOException from release is ignored.
			        try {
			            retriever.release();
			        } catch (java.io.IOException e) {
			        }
			    }
				// The message carries no data; the handler reads mThumbnails from the activity.
				Message msg = Message.obtain();
				msg.what = MESSAGE_LOAD_THUMBNAILS;
				_handler.sendMessage(msg);
			}
		});
		thread.start();
	}
	
	/**
	 * Holds the activity through a weak reference so queued messages don't keep it alive; it is
	 * created in onCreate, so it handles messages on the main thread.
	 */
	static class PreviewHandler extends Handler {
		WeakReference<PreviewActivity> mPreviewActivity;
		Button mCompleteButton;
		
		/**
		 * This constructor leaves mCompleteButton null, and then no button is enabled when loading
		 * ends.
		 */
		public PreviewHandler(PreviewActivity activity) {
			mPreviewActivity = new WeakReference<PreviewActivity>(activity);
		}
		
		public PreviewHandler(PreviewActivity activity, Button completeButton) {
			mPreviewActivity = new WeakReference<PreviewActivity>(activity);
			mCompleteButton = completeButton;
		}
		
		@Override
		public void handleMessage(Message msg) {
			final PreviewActivity activity = mPreviewActivity.get();
			
			if(msg.what == MESSAGE_LOAD_THUMBNAILS) {
				// A fresh pick list each time the cover cells are built, so no picks carry over.
				activity.mSelectedThumbnails = new ArrayList<Integer>();
				
				int thumbnailsNum = activity.mThumbnails.size();
				
				for(int i = 0; i < thumbnailsNum; i++) {
					final Bitmap thumnail = activity.mThumbnails.get(i);
					
					PreviewSelectCoverCell cell = 
							(PreviewSelectCoverCell)LayoutInflater.from(activity).inflate(R.layout.preview_thumbnail_cell, null);
					cell.setThumbnail(thumnail);
					cell.setSelected(false);
					// The cell's index is its position in mThumbnails, so a tap maps back to that
					// frame.
					cell.setIndex(i);
					
	                LinearLayout.LayoutParams imageParams = 
	                		new LinearLayout.LayoutParams(
	                				UIHelper.dip2px(54), 
	                				UIHelper.dip2px(70));
	                imageParams.leftMargin = UIHelper.dip2px(8);
	                imageParams.topMargin = UIHelper.dip2px(5);
	                activity._selectCoverScrollViewContainer.addView(cell, imageParams);
	                
	                cell.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							activity.clickCoverCell((PreviewSelectCoverCell)v);
						}
					});
				}
				
				// The complete button is enabled only now, after every cover cell is in place.
				if(mCompleteButton != null) {
					mCompleteButton.setEnabled(true);
				}
			}
		}	
	}
	
	private void initSelectBar() {
		_selectButtonBarView = findViewById(R.id.activity_preview_selectbuttonbar);
		_selectContentBarView = findViewById(R.id.activity_preview_selectcontentbar);
		_selectCoverButton = findViewById(R.id.activity_preview_selectcover);
		_selectMusicButton = findViewById(R.id.activity_preview_selectmusic);
		_selectCoverBar = findViewById(R.id.activity_preview_select_cover_bar);
		_selectMusicBar = findViewById(R.id.activity_preview_select_music_bar);
		_selectCoverScrollViewContainer = (LinearLayout)findViewById(R.id.activity_preview_select_cover_scrollview_container);
		_selectMusicScrollViewContainer = (LinearLayout)findViewById(R.id.activity_preview_select_music_scrollview_container);
		_selectCoverHintView = (TextView)findViewById(R.id.activity_preview_select_cover_hint);

		_selectCoverButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.i(TAG, "选择封面");
				
				clickSelect(SelectContentType.SelectCover, true);
			}
		});
		
		_selectMusicButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.i(TAG, "选择音乐");
				
				clickSelect(SelectContentType.SelectMusic, true);
			}
		});
		
		// measure(0, 0) passes unspecified specs, so both bars report their natural heights before
		// the first layout pass.
		_selectButtonBarView.measure(0, 0);
		_selectContentBarView.measure(0, 0);
		int height = Globals.getInstance().getScreenHeight() - Globals.getInstance().getStatusBarHeight();
		
		int selectButtonBarViewHeight = _selectButtonBarView.getMeasuredHeight();
		int selectContentBarViewHeight = _selectContentBarView.getMeasuredHeight();
		
		// E.g. with a usable height of 1200 px, 108 px for the 54 dp margin and an 80 px button
		// bar, the hidden offset is 1012; a 200 px content bar makes the shown offset 812.
		_selectButtonBarTopNotShowContent = height - UIHelper.dip2px(54) - selectButtonBarViewHeight;
		_selectButtonBarTopShowContent = _selectButtonBarTopNotShowContent - selectContentBarViewHeight;
		
		// _showSelectContent starts false, so this call isn't skipped and places the bar at the
		// content-shown offset without animation.
		showSelectBar(true, false);
		
		// Showing the cover bar sets the type to SelectCover, so a first tap on the cover button
		// toggles the bar instead of switching.
		showSelectCoverBar(true, false);
		showSelectMusicBar(false, false);
	}
	
	private void clickSelect(SelectContentType select, boolean animated) {
		if(select == _selectContentType) {
			showSelectBar(_showSelectContent?false:true, animated);
		} else {
			// Switching content changes only which bar is visible; the bar's slide position stays
			// as it is.
			showSelectCoverBar(select == SelectContentType.SelectCover?true:false, animated);
			showSelectMusicBar(select == SelectContentType.SelectCover?false:true, animated);
		}
	}
	
	private void showSelectBar(boolean showContent, boolean animated) {
		// Repeating the current state returns early, so a bar never slides twice in the same
		// direction.
		if(_showSelectContent == showContent) {
			return;
		}
		
		if(!animated) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)_selectButtonBarView.getLayoutParams();
			
			if(showContent) {
				layoutParams.topMargin = _selectButtonBarTopShowContent;
			} else {
				layoutParams.topMargin = _selectButtonBarTopNotShowContent;
			}
			_selectButtonBarView.setLayoutParams(layoutParams);
		} else {
			if(showContent) {
				// A negative delta moves up; with the offsets above, 812 - 1012 = -200 slides both
				// bars up 200 px.
				slideview(_selectButtonBarView, 0f, 0f, 0f, _selectButtonBarTopShowContent - _selectButtonBarTopNotShowContent);
				slideview(_selectContentBarView, 0f, 0f, 0f, _selectButtonBarTopShowContent - _selectButtonBarTopNotShowContent);
			} else {
				slideview(_selectButtonBarView, 0f, 0f, 0f, _selectButtonBarTopNotShowContent - _selectButtonBarTopShowContent);
				slideview(_selectContentBarView, 0f, 0f, 0f, _selectButtonBarTopNotShowContent - _selectButtonBarTopShowContent);		  
			}
		}
		
		_showSelectContent = showContent;
	}
	
	private void showSelectCoverBar(boolean show, boolean animated) {
		if(show) {
			// Both show methods write their title into the same header view.
			textView = (TextView) findViewById(R.id.video_waterfall_cell_duration);
			textView.setText("选择封面");
			_selectContentType = SelectContentType.SelectCover;
			
			
			_selectCoverBar.setVisibility(View.VISIBLE);
		} else {
			
			_selectCoverBar.setVisibility(View.GONE);
		}
	}
	
	private void showSelectMusicBar(boolean show, boolean animated) {
		if(show) {
			
			textView = (TextView) findViewById(R.id.video_waterfall_cell_duration);
			textView.setText("音乐");
			
			_selectContentType = SelectContentType.SelectMusic;
			_selectMusicBar.setVisibility(View.VISIBLE);
		} else {
			_selectMusicBar.setVisibility(View.GONE);
		}
	}
	
	private void slideview(final View view, final float fromXDelta, final float toXDelta, 
                           final float fromYDelta, final float toYDelta) {
		// Moves the view by the given deltas over 500 ms with an overshoot at the end.
		TranslateAnimation mHiddenAction = new TranslateAnimation(fromXDelta, toXDelta, 
				fromYDelta, toYDelta);
		mHiddenAction.setInterpolator(new OvershootInterpolator());
		mHiddenAction.setDuration(500);
		mHiddenAction.setStartOffset(0);
		
		mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // The animation only draws the view offset. Clearing it and re-laying out the view at
            // the moved bounds keeps the view where the animation ended instead of snapping back.
            // The button bar's margins are updated too, so later layout passes keep it there.
            @Override
            public void onAnimationEnd(Animation animation) {
                int left = view.getLeft() + (int) (toXDelta - fromXDelta);
                int top = view.getTop() + (int) (toYDelta - fromYDelta);
                int width = view.getWidth();
                int height = view.getHeight();

                view.clearAnimation();
                if(view == _selectButtonBarView) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
                    layoutParams.leftMargin += (int) (toXDelta - fromXDelta);
                    layoutParams.topMargin += (int) (toYDelta - fromYDelta);
                    view.setLayoutParams(layoutParams);
                }
                view.layout(left, top, left + width, top + height);
            }
        });
        view.startAnimation(mHiddenAction);
	}
	
	/**
	 * Toggles a cover cell and keeps mSelectedThumbnails and the hint text in step with it.
	 */
	private void clickCoverCell(PreviewSelectCoverCell cell) {
		if(cell.getSelected()) {
			cell.setSelected(false);
			
			// Casting to Integer calls List.remove(Object), which removes the value itself rather
			// than the element at that position; e.g. for index 5 in [5], remove(int 5) would be
			// out of range.
			mSelectedThumbnails.remove((Integer)cell.getIndex());
		} else if(mSelectedThumbnails.size() < COVER_NUM){
			cell.setSelected(true);
			
			mSelectedThumbnails.add((Integer)cell.getIndex());
		}
		
		_selectCoverHintView.setText(String.format("可以选择3张图片做视频的封面(已选择%d张)", (Integer)mSelectedThumbnails.size()));
	}
	
	private void initMusicBar() {
		LinearLayout.LayoutParams imageParams = 
        		new LinearLayout.LayoutParams(
        				UIHelper.dip2px(57), 
        				LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParams.leftMargin = UIHelper.dip2px(4);
        imageParams.topMargin = UIHelper.dip2px(6);
		
		PreviewSelectMusicCell live = 
				(PreviewSelectMusicCell)LayoutInflater.from(PreviewActivity.this).inflate(R.layout.preview_music_cell, null);
		// The live-sound cell starts selected and is the first _selectedMusicCell.
		live.setType(PreviewSelectMusicCell.SelectType.SelectTypeLive, "现场音");
		live.setSelected(true);
		live.setClickListener(this);
		_selectMusicScrollViewContainer.addView(live, imageParams);
		
		_selectedMusicCell = live;
		
		PreviewSelectMusicCell select = 
				(PreviewSelectMusicCell)LayoutInflater.from(PreviewActivity.this).inflate(R.layout.preview_music_cell, null);
		// This cell only opens the audio chooser; clickMusicCell never selects it.
		select.setType(PreviewSelectMusicCell.SelectType.SelectTypeSelect, "本地");
		select.setSelected(false);
		select.setClickListener(this);
		_selectMusicScrollViewContainer.addView(select, imageParams);
	}
	
	@Override
	public void clickMusicCell(PreviewSelectMusicCell cell) {
		// The chooser result arrives in onActivityResult under RESULT_LOAD_AUDIO.
		if(cell.getType() == PreviewSelectMusicCell.SelectType.SelectTypeSelect){
			Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
			innerIntent.setType("audio/*");
			Intent wrapperIntent = Intent.createChooser(innerIntent, null);
			this.startActivityForResult(wrapperIntent, RESULT_LOAD_AUDIO);
		} else {
			// Moves the highlight only when a different cell is tapped, so exactly one music cell
			// stays selected.
			if(_selectedMusicCell != cell) {
				_selectedMusicCell.setSelected(false);
				cell.setSelected(true);
				
				_selectedMusicCell = cell;
			}
			
			// The song name view is looked up on first use and kept.
			if(_songNameView == null) {
				_songNameView = (TextView)findViewById(R.id.activity_preview_song_name);
			}
			
			_songNameView.setText(_selectedMusicCell.getTitle());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	 
	    // Only a successful result for the audio request adds a song cell.
	    if (resultCode == RESULT_OK){
	        if (requestCode == RESULT_LOAD_AUDIO){
				Uri selectedAudio = data.getData();
				
				MediaMetadataRetriever mmr = new MediaMetadataRetriever();
				String title;
				try {
					mmr.setDataSource(this, selectedAudio);
					
					title = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
				} finally {
					try {
						mmr.release();
					} catch (java.io.IOException e) {
					}
				}
				// Without a title tag, the last segment of the URI path is used as the title.
				if(title == null) {
					File file = new File(selectedAudio.getPath());
					title = file.getName();
				}
				
				PreviewSelectMusicCell select = 
						(PreviewSelectMusicCell)LayoutInflater.from(PreviewActivity.this).inflate(R.layout.preview_music_cell, null);
				select.setType(PreviewSelectMusicCell.SelectType.SelectTypeSong, title);
				select.setUrl(selectedAudio.getPath());
				select.setSelected(false);
				select.setClickListener(this);
		        LinearLayout.LayoutParams imageParams = 
		        		new LinearLayout.LayoutParams(
		        				UIHelper.dip2px(57), 
		        				LinearLayout.LayoutParams.WRAP_CONTENT);
		        imageParams.leftMargin = UIHelper.dip2px(4);
		        imageParams.topMargin = UIHelper.dip2px(6);
				_selectMusicScrollViewContainer.addView(select, imageParams);
				// Going through clickMusicCell selects the new cell and shows its title, just like
				// a tap would.
				this.clickMusicCell(select);
	        }
	    }
	}
	
	private void dismissHUD() {
		// Clearing the field after dismissing makes further calls do nothing.
		if(_progressHUD != null) {
			_progressHUD.dismiss();
			_progressHUD = null;
		}
	}

}
