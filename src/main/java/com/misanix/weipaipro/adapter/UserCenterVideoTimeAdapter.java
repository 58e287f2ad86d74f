/*
 * Lays out a user's videos two per list row, mixing local upload entries built from the upload
 * service's task list with any other beans in mList. convertToVideoBaseBean turns each task whose
 * video is found in the local database into a bean marked with blog id "-1", and fillData uses
 * that mark to choose between a local cover with upload controls and a remote cover loaded by the
 * image loader. Two broadcast receivers, added by registerReceiver and removed by
 * unregisterReceiver, drive updates: a progress broadcast redraws at most one cell's progress bar
 * through updateView, and a count broadcast rebuilds the upload entries and asks the fragment to
 * reload. Taps go to an OnItemClickListener, and setListView must be called before progress
 * broadcasts arrive, since updateView finds rows through mListView.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.activity.UserCenterActivity;
import com.misanix.weipaipro.bean.VideoBaseBean;
import com.misanix.weipaipro.bean.upload.Task;
import com.misanix.weipaipro.bean.upload.UploadService;
import com.misanix.weipaipro.bean.upload.Video;
import com.misanix.weipaipro.bean.upload.VideoCover;
import com.misanix.weipaipro.db.VideoDataSource;
import com.misanix.weipaipro.fragment.UserCenterVideoTimeFragment;
import com.misanix.weipaipro.util.BitmapUtil;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.widget.NewCircleImageView;
import com.misanix.weipaipro.widget.XsListView;
import com.misanix.weipaipro.widget.RationRelativeLayout;
import com.misanix.weipaipro.widget.SelectableRoundedImageView;
import com.misanix.weipaipro.widget.XsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人视频自定义ListView的adapter
 * 
 */
public class UserCenterVideoTimeAdapter extends XsCustomerBaseAdapter<VideoBaseBean> {

	/**
	 * 上传进度发生变化
	 */
	public static final int MSG_PROGRESS_CHANGE = 1;
	/**
	 * 上传任务数量发生变化
	 */
	public static final int MSG_NUM_CHANGE = 2;

	
	/**
	 * Receives taps and upload actions; every handler checks it for null, so taps do nothing until
	 * setOnItemClickListener is called.
	 */
	private OnItemClickListener mOnItemClickListener;
	/**
	 * Read by the progress receiver and passed to updateView, so it must be set before a progress
	 * broadcast arrives.
	 */
	private XsListView mListView;

	public void setListView(XsListView listView) {
		mListView = listView;
	}
	/**
	 * Sizes shared by fillData and updateView for the cell and progress bar geometry.
	 */
	private int screenWidth;
	private int screenshotWidth;
	private int screenshotHeight;
	
	private Context mContext;
	private Fragment mFragment;
	/**
	 * 文件上传Service类对象
	 */
	private UploadService _uploadService;

	/**
	 * Snapshot of the service's tasks taken by the last convertToVideoBaseBean call.
	 */
	private List<Task> _taskList;

	/**
	 * 本地视频VideoBaseBeanList
	 */
	private List<VideoBaseBean> mLocalVideoBaseBeanList=new ArrayList<VideoBaseBean>();
	/***
	 * 上传任务数量
	 */
	private int mUploadNum;

	/**
	 * Builds an adapter with no upload service, so no upload entries are created and mUploadNum
	 * stays 0.
	 */
	public UserCenterVideoTimeAdapter(Fragment fragment, Activity context){
		super(context);
		mContext = context;
		this.mFragment=fragment;
		mList = new ArrayList<VideoBaseBean>();
		
		//初始化高度
		screenWidth = DeviceUtil.getAppWidthAndHeight(context).widthPixels;
		// For example, on a 1080-pixel-wide screen where DeviceUtil.dip2px returns 27 for 9, the
		// width is 1053.
		screenshotWidth = screenWidth - DeviceUtil.dip2px(context, 9);
		// Height keeps a 4:3 ratio to the width: 1053 gives (int)1404.0 = 1404.
		screenshotHeight = (int) (screenshotWidth*4/3f);
	}

	/**
	 * Builds the adapter with upload entries taken from the service, placed in the fresh mList
	 * before any other beans.
	 */
	public UserCenterVideoTimeAdapter(Fragment fragment, Activity context,
			UploadService uploadService) {
		super(context);
		mContext = context;
		_uploadService = uploadService;
		this.mFragment=fragment;
		mList = new ArrayList<VideoBaseBean>();
		
		// A null service leaves mList empty here and makes the count receiver store nothing.
		if (uploadService != null) {
			convertToVideoBaseBean();
		}
		
		//初始化高度
		screenWidth = DeviceUtil.getAppWidthAndHeight(context).widthPixels;
		screenshotWidth = screenWidth -DeviceUtil.dip2px(context, 9);
		screenshotHeight = (int) (screenshotWidth*4/3f);
	}

	/**
	 * 将上传任务转换为VideoBaseBean对象
	 */
	protected void convertToVideoBaseBean() {
		// mUploadNum counts every task, even those skipped below because their video row is
		// missing, so it can exceed the number of upload beans.
		_taskList = _uploadService.getTaskList();
		mUploadNum=_taskList.size();

		// Cleared so repeated calls do not pile up duplicates in the local list; mList itself is
		// only appended to, so callers clear it first.
		mLocalVideoBaseBeanList.clear();
		if (_taskList.size() > 0) {
			for (int i = 0; i < _taskList.size(); i++) {

				Task tempTask = _taskList.get(i);
				String tempVideoUuid = tempTask.getVideoUuid();
				
				// Tasks whose video is not found in the database produce no bean.
				Video tempVideo=VideoDataSource.getInstance(mContext).getVideo(tempVideoUuid);
				
				if(tempVideo!=null){
					VideoBaseBean tempVideoBaseBean = new VideoBaseBean();
					// "-1" is the marker fillData checks to treat a bean as a local upload rather
					// than a remote item.
					tempVideoBaseBean.setBlog_id("-1");
					//视频截图
					List<VideoCover> tempVideoCoverList=VideoDataSource.getInstance(mContext).getVideoCovers(tempVideoUuid);
					// Stays empty when the video has no cover, so BitmapFactory.decodeFile later
					// gets an empty path and the cell shows no bitmap.
					String tempCoverPath="";
					if (tempVideoCoverList.size() > 0) {
						VideoCover tempVideoCover=tempVideoCoverList.get(0);
						if(tempVideoCover!=null){
							tempCoverPath = tempVideoCover.getCoverPath();
						}
					}
					
					tempVideoBaseBean.setVideo_screenshot(tempCoverPath);
					tempVideoBaseBean.setVideo_url(tempVideo.getPath());
					tempVideoBaseBean.setTask(tempTask);
					mLocalVideoBaseBeanList.add(tempVideoBaseBean);
				}
			}
			
			// Appends rather than replaces, so the count receiver clears mList before calling
			// this.
			mList.addAll(mLocalVideoBaseBeanList);
		}
	}

	/**
	 * May be set at any time; handlers read the field when a tap happens, not when the row was
	 * bound.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	// 每行显示两个视频
	@Override
	public int getCount() {
		// Rows hold two beans, rounded up: 5 beans give (int)(2.5 + 0.5) = 3 rows, 4 give (int)2.5
		// = 2, and an empty list gives 0.
		return mList != null ? (int)(mList.size() * 1f / 2 + 0.5) : 0;
	}

	/**
	 * A row stands for two beans, so there is no single item to return here.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates and tags a new row only when the list has no recycled view to reuse.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_second_lv_square,
					null);
			ViewHolder viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);

		}
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		// Row p shows mList items 2p and 2p+1; row 1 shows items 2 and 3.
		VideoBaseBean bean1 = mList.get(position * 2);
		VideoBaseBean bean2 = null;
		// On the last row of an odd-sized list only the left bean exists, and fillData hides the
		// right half for a null bean2.
		if (position * 2 + 1 < mList.size()) {
			bean2 = mList.get(position * 2 + 1);
		}
		viewHolder.fillData(bean1, bean2);


		return convertView;
	}
	
	/**
	 * 文件上传进度发生变化时，更新Item
	 * 
	 * @param absView
	 * @param itemIndex
	 */
	public void updateView(AbsListView absView, int itemIndex) {
		// Returns early when the item's row is scrolled off screen, since there is no view to
		// move.
		int visiblePos = absView.getFirstVisiblePosition();
		int lastVisiblePos = absView.getLastVisiblePosition();

		if (itemIndex / 2 < visiblePos || itemIndex / 2 > lastVisiblePos) {
			return;
		}

		// Children are numbered from the first visible row, so item 7 (row 3) with first visible
		// row 2 is child 1.
		View view = absView.getChildAt(itemIndex / 2 - visiblePos);
		Object tagObj = view.getTag();
		
		if(tagObj instanceof ViewHolder){
			ViewHolder mViewHolder=(ViewHolder) tagObj;
			VideoBaseBean tempBean = mList.get(itemIndex);
			Task _task = tempBean.getTask();
			int newPercent = _task.getPercent();
			
			if (_task != null) {
				int percent = 0;
				// Even indexes sit in the left cell, odd ones in the right.
				if (itemIndex % 2 == 0) {
					// The bar's tag holds the highest percent drawn so far; a lower new value is
					// ignored so a late broadcast cannot move the bar back.
					percent = Integer.parseInt(mViewHolder.progress_bar_left.getTag().toString());
					if(newPercent>=percent){
						mViewHolder.progress_bar_left.setTag(newPercent);
						mViewHolder.progress_bar_left.setVisibility(View.VISIBLE);
						// Top edge is (50 - percent) * screenshotHeight / 100: with a height of
						// 1404, percent 0 gives 702, 20 gives (int)421.2 = 421, 50 gives 0.
						mViewHolder.progress_bar_left.layout(0, (int)((50-newPercent) * screenshotHeight/100f), screenshotWidth/2, screenshotHeight);
					}
				} else {
					percent = Integer.parseInt(mViewHolder.progress_bar_right.getTag().toString());
					if(newPercent >= percent){
						percent = Integer.parseInt(mViewHolder.progress_bar_right.getTag().toString());
						mViewHolder.progress_bar_right.setTag(newPercent);
						mViewHolder.progress_bar_right.setVisibility(View.VISIBLE);
						mViewHolder.progress_bar_right.layout(0, (int)((50-newPercent) * screenshotHeight/100f), screenshotWidth/2, screenshotHeight);
					}
				}
			}
		}
	}
	
	/** 上传进度广播接收器 */
	private BroadcastReceiver _uploadServiceProgressReceiver;
	/** 任务数量广播接收器 */
	private BroadcastReceiver _uploadServiceNumReceiver;
		
	/**
	 * 注册广播接收器
	 */
	public void registerReceiver() {
		// Each receiver is created and registered only while its field is null, so repeated calls
		// register once.
		if (_uploadServiceProgressReceiver == null) {

			_uploadServiceProgressReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					String videoUuid = intent.getStringExtra("video_uuid");
					int percent = intent.getIntExtra("percent", 0);
					System.out.println("video_uuid="+videoUuid+"; percent = "+percent);
					// Scans mList for a bean whose task carries the broadcast's uuid; beans
					// without a task are skipped.
					for (int i = 0; i < mList.size(); i++) {
						int index=i;
						VideoBaseBean tempBean = mList.get(i);
						Task _task = tempBean.getTask();
						if (_task != null
								&& videoUuid.equals(_task.getVideoUuid())) {

							// A zero percent stops the search without drawing anything.
							// Only the first task with a matching uuid is redrawn. The task is the
							// service's own: its percent is the upload's, never this broadcast's,
							// which may be older by the time it arrives.
							if(percent==0){
								break;
							}

							// The index passed here is the item index in mList, which updateView
							// maps to its list row.
							updateView(mListView, index);
							break;
						}
					}
				}
			};

			// 注册上传进度广播
			IntentFilter progressFilter = new IntentFilter();
			progressFilter
					.addAction("com.misanix.weipaipro.bean.upload.uploadservice.progress");
			// Registered on the adapter's context, so unregisterReceiver must be called on the
			// same context before it goes away.
			if(_uploadServiceProgressReceiver!=null){
				mContext.registerReceiver(_uploadServiceProgressReceiver,
						progressFilter);
			}

		}

		// Count broadcasts carry the current number of tasks and the last percent reached.
		if (_uploadServiceNumReceiver == null) {

			_uploadServiceNumReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					int num = intent.getIntExtra("num", 0);
					int percent = intent.getIntExtra("percent", 0);
					
					// This only reacts when the task count drops below the last known count. A
					// higher count is stored. With the constructor that takes no service,
					// mUploadNum stays 0, so these broadcasts are always ignored.
					if(num<mUploadNum&&mUploadNum!=0){
						
						// A finished upload (percent 100) shows a notice before the list is
						// rebuilt.
						if(percent==100){
							uploadDialog("上传完毕， 服务端转码中， 请稍后刷新～");
						}
						
						// Cleared first because convertToVideoBaseBean appends; without this every
						// upload entry and server item would be listed twice.
						mList.clear();
						// The fragment is cast to UserCenterVideoTimeFragment to reset its cursor
						// and request the list again, so this adapter needs that fragment type.
						convertToVideoBaseBean();

						((UserCenterVideoTimeFragment)mFragment).setmNextCursor();
						((UserCenterVideoTimeFragment)mFragment).getUserCenterVideoRequest();
					} else if (_uploadService != null) {
						// Remembers the new count so a later drop can be detected.
						mUploadNum = num;
					}
				}
			};

			// 注册上传任务数量广播
			IntentFilter numFilter = new IntentFilter();
			numFilter.addAction("com.misanix.weipaipro.bean.upload.uploadservice.num");
			// Both receivers listen for broadcasts with these two actions only.
			mContext.registerReceiver(_uploadServiceNumReceiver, numFilter);

		}
	}

	/**
	 * 注销广播接收器
	 */
	public void unregisterReceiver() {
		// Fields are set back to null so a later registerReceiver can register fresh receivers.
		if (_uploadServiceProgressReceiver != null) {
			mContext.unregisterReceiver(_uploadServiceProgressReceiver);
			_uploadServiceProgressReceiver = null;
		}

		if (_uploadServiceNumReceiver != null) {
			mContext.unregisterReceiver(_uploadServiceNumReceiver);
			_uploadServiceNumReceiver = null;
		}
	}

	public List<VideoBaseBean> getLocalVideoList() {
		// Returns the adapter's own list, so later rebuilds are visible to the caller.
		return mLocalVideoBaseBeanList==null?new ArrayList<VideoBaseBean>():mLocalVideoBaseBeanList;
	}
	
	/**
	 * Callbacks for a tap on a remote item and for pause, start, retry and delete on an upload
	 * entry.
	 */
	public interface OnItemClickListener {
		void onItemClick(VideoBaseBean bean);
		void onItemPauseTask(VideoBaseBean bean);
		void onItemStartTask(VideoBaseBean bean);
		void onItemRestartTask(VideoBaseBean bean);
		void onItemDeleteTask(VideoBaseBean bean);
	}


	/**
	 * Holds both cells of a row and acts as the tap listener for their cover images.
	 */
	private final class ViewHolder implements View.OnClickListener {
		public RationRelativeLayout leftParentLayout;
		public SelectableRoundedImageView ivPic1;
		public TextView tvDuration1;
		public RationRelativeLayout rightParentLayout;
		public SelectableRoundedImageView ivPic2;
		public TextView tvDuration2;
		private NewCircleImageView circleIv1;
		private NewCircleImageView circleIv2;
		private ImageView progress_bar_left;
		private ImageView progress_bar_right;

		private ImageView iv_item_cancel_upload_left;
		private ImageView iv_item_pause_upload_left;
		private LinearLayout iv_item_upload_ll_left;

		private ImageView iv_item_cancel_upload_right;
		private ImageView iv_item_pause_upload_right;
		private LinearLayout iv_item_upload_ll_right;

		/**
		 * Reset by fillData on every bind, so listeners read the bean bound now, not the one bound
		 * when the listener was set.
		 */
		private VideoBaseBean mBean1;
		private VideoBaseBean mBean2;

		/**
		 * Looks up both cells' views once per inflated row.
		 */
		public ViewHolder(View view) {
			leftParentLayout = (RationRelativeLayout) view
					.findViewById(R.id.v_item_show_room_left);
			rightParentLayout = (RationRelativeLayout) view
					.findViewById(R.id.v_item_show_room_right);
			ivPic1 = (SelectableRoundedImageView) view
					.findViewById(R.id.iv_item_cover1);
			ivPic2 = (SelectableRoundedImageView) view
					.findViewById(R.id.iv_item_cover2);
			tvDuration1 = (TextView) view.findViewById(R.id.tv_item_duration1);
			tvDuration2 = (TextView) view.findViewById(R.id.tv_item_duration2);
			circleIv1 = (NewCircleImageView) view
					.findViewById(R.id.iv_item_head_1);
			circleIv2 = (NewCircleImageView) view
					.findViewById(R.id.iv_item_head_2);
			
			progress_bar_left = (ImageView) view
					.findViewById(R.id.progress_bar_left);

			progress_bar_right = (ImageView) view
					.findViewById(R.id.progress_bar_right);

			iv_item_upload_ll_left = (LinearLayout) view.findViewById(R.id.iv_item_upload_ll_left);
			iv_item_upload_ll_right = (LinearLayout) view.findViewById(R.id.iv_item_upload_ll_right);
			iv_item_cancel_upload_left = (ImageView) view.findViewById(R.id.iv_item_cancel_upload_left);
			iv_item_cancel_upload_right = (ImageView) view.findViewById(R.id.iv_item_cancel_upload_right);
			iv_item_pause_upload_left = (ImageView) view.findViewById(R.id.iv_item_pause_upload_left);
			iv_item_pause_upload_right = (ImageView) view.findViewById(R.id.iv_item_pause_upload_right);
			
			progress_bar_left.setVisibility(View.GONE);
			progress_bar_left.setVisibility(View.GONE);
			// Starts the left bar with zero height at the bottom of the cell (top and bottom both
			// screenshotHeight).
			progress_bar_left.layout(0, screenshotHeight, screenshotWidth/2, screenshotHeight);
			progress_bar_left.layout(0, screenshotHeight, screenshotWidth/2, screenshotHeight);
		}

		/**
		 * Binds the left bean and, if present, the right bean; bean1 must not be null.
		 */
		public void fillData(VideoBaseBean bean1, VideoBaseBean bean2) {
			mBean1 = bean1;
			mBean2 = bean2;
			
			progress_bar_left.setVisibility(View.GONE);
			progress_bar_left.setVisibility(View.GONE);
			
			// Recomputes the same values as screenshotWidth and screenshotHeight.
			int imageWidth = screenWidth -DeviceUtil.dip2px(mContext, 9);
			int imageHeight = (int) (imageWidth*4/3f);

			String mScreenShotPic1 = bean1.getVideo_screenshot();
			mScreenShotPic1 = BitmapUtil
					.getThumbnailScreenshotUrl(mScreenShotPic1,
							"c", imageWidth,
							imageHeight, true);

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivPic1
					.getLayoutParams();
			// Each cell is half the width and two-thirds of it tall: 1053 gives 526 by 702.
			lp.width = (int) (imageWidth / 2f);
			lp.height = (int) (imageWidth * 2 / 3f);
			ivPic1.setLayoutParams(lp);

			RelativeLayout.LayoutParams progressLeftlp = (RelativeLayout.LayoutParams) progress_bar_left
					.getLayoutParams();
			progressLeftlp.width = (int) (imageWidth / 2f);
			progressLeftlp.height = (int) (imageWidth * 2 / 3f);
			progress_bar_left.setLayoutParams(progressLeftlp);
			
			// Local upload entries decode the cover file directly instead of going through the
			// image loader.
			if (bean1.getBlog_id().equals("-1")) {
				
				Bitmap bitmap = BitmapFactory.decodeFile(bean1.getVideo_screenshot());
				// Corners stay square for a missing bitmap, a square or landscape one, or one
				// narrower than 3:4: 720x1280 (0.5625) and 1280x720 are square, 900x1200 (0.75) is
				// rounded.
				if(bitmap==null||(bitmap.getWidth() >= bitmap.getHeight())||(((bitmap.getWidth() * 1f) / bitmap.getHeight()) < (3 / 4f))){
					ivPic1.setCornerRadiiDP(0, 0, 0, 0);
				}else{
					ivPic1.setCornerRadiiDP(2.5f, 2.5f, 2.5f, 2.5f);
				}
				ivPic1.setImageBitmap(bitmap);
			} else {
				// The bean's color is prefixed with "#" and must parse as a color, or
				// Color.parseColor throws.
				ColorDrawable cd1 = new ColorDrawable(Color.parseColor("#"
						+ bean1.getColor()));
				
				// The color is shown while loading, for an empty URI and on failure; the same
				// corner rule runs when loading completes.
				MainApplication.mImageLoader.displayImage(bean1.getVideo_screenshot(), ivPic1,
						new DisplayImageOptions.Builder().showImageOnLoading(cd1)
						.showImageForEmptyUri(cd1).showImageOnFail(cd1)
						.cacheInMemory(true).cacheOnDisk(true).cacheInMemory(true)
						.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
						.build(), new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								
							}
							
							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
								
							}
							
							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {

								if (view instanceof SelectableRoundedImageView){
									
									if((loadedImage.getWidth() >= loadedImage.getHeight())||(((loadedImage.getWidth() * 1f) / loadedImage.getHeight()) < (3 / 4f))){
										((SelectableRoundedImageView) view).setCornerRadiiDP(0, 0, 0, 0);
									}else{
										((SelectableRoundedImageView) view).setCornerRadiiDP(2.5f, 2.5f, 2.5f, 2.5f);
									}
								}
							}
							
							@Override
							public void onLoadingCancelled(String imageUri, View view) {

							}
						});
			}
			
			if (bean1.getBlog_id().equals("-1")) {
				Task _task = bean1.getTask();

				// Task state picks the button tag, which drives the tap handler: 1 gives retry, 3
				// gives start, 2 gives pause; any other state leaves the previous tag.
				if (_task.getState() == 1) {
					iv_item_pause_upload_left.setTag("retry");
					iv_item_pause_upload_left.setImageResource(R.drawable.re_upload);
				} else if (_task.getState() == 3) {
					iv_item_pause_upload_left.setTag("start");
					iv_item_pause_upload_left.setImageResource(R.drawable.start_upload);
					
					// Only state 3 places the bar at the task's current percent during binding.
					progress_bar_left.layout(0, (int)((50-_task.getPercent()) * screenshotHeight/100f), screenshotWidth/2, screenshotHeight);
				} else if (_task.getState() == 2){
					iv_item_pause_upload_left.setTag("pause");
					iv_item_pause_upload_left.setImageResource(R.drawable.pause_upload);
				}

				// Upload controls are shown and the cover tap is removed while percent is at most
				// 100.
				if (_task.getPercent() <= 100) {
					progress_bar_left.setVisibility(View.VISIBLE);
					iv_item_upload_ll_left.setVisibility(View.VISIBLE);
					
					// Each tap calls the listener and then flips the tag and icon, so pause leads
					// to start and start or retry leads to pause.
					iv_item_pause_upload_left.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							String vTag = v.getTag().toString();
							if (mOnItemClickListener != null) {
								
								if(vTag.equals("pause")){
									
									ViewHolder.this.iv_item_pause_upload_left.setTag("start");
									mOnItemClickListener.onItemPauseTask(ViewHolder.this.mBean1);
									ViewHolder.this.iv_item_pause_upload_left.setImageResource(R.drawable.start_upload);
								}else if(vTag.equals("start")){
									ViewHolder.this.iv_item_pause_upload_left.setTag("pause");
									mOnItemClickListener.onItemStartTask(ViewHolder.this.mBean1);
									ViewHolder.this.iv_item_pause_upload_left.setImageResource(R.drawable.pause_upload);
								}else if(vTag.equals("retry")){
									ViewHolder.this.iv_item_pause_upload_left.setTag("pause");
									mOnItemClickListener.onItemRestartTask(ViewHolder.this.mBean1);
									ViewHolder.this.iv_item_pause_upload_left.setImageResource(R.drawable.pause_upload);
								}
							}
						}
					});
					// Deletion needs confirmation in a dialog before onItemDeleteTask is called.
					iv_item_cancel_upload_left.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							final XsDialog mDialog = new XsDialog(mContext,
                                    "删除上传",
                                    "确定删除本次上传吗？", true, true, true);
							mDialog.setBtnOkText("确定");
							mDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
								
								@Override
								public void clickOk() {
									if (mOnItemClickListener != null) {
										mOnItemClickListener.onItemDeleteTask(ViewHolder.this.mBean1);
									}
									mDialog.dismiss();
								}
							});
							mDialog.setBtnCancelListener(new XsDialog.BtnCancelListener() {

								@Override
								public void clickCancel() {
									mDialog.dismiss();
								}
							});
							// The dialog is not shown once the activity is finishing.
							if(!((Activity)mContext).isFinishing()){
								mDialog.show();
							}
						}
					});
					
					// Upload entries cannot be opened, so the cover's tap listener is cleared.
					ivPic1.setOnClickListener(null);
				}
			}else{
				// Remote items hide the upload overlay and open on a cover tap through this
				// holder's onClick.
				progress_bar_left.setVisibility(View.GONE);
				iv_item_upload_ll_left.setVisibility(View.GONE);
				ivPic1.setOnClickListener(this);
			}
			circleIv1.setVisibility(View.GONE);
			if (bean2 == null) {
				// INVISIBLE rather than GONE keeps the left cell at half width.
				rightParentLayout.setVisibility(View.INVISIBLE);
			} else {
				mScreenShotPic1 = bean2.getVideo_screenshot();
				mScreenShotPic1 = BitmapUtil
						.getThumbnailScreenshotUrl(mScreenShotPic1,
								"c", imageWidth,
								imageHeight, true);
				rightParentLayout.setVisibility(View.VISIBLE);
				
				
				RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) ivPic2
						.getLayoutParams();
				lp1.width = (int) (imageWidth / 2f);
				lp1.height = (int) (imageWidth * 2 / 3f);
				ivPic2.setLayoutParams(lp1);

				RelativeLayout.LayoutParams progressRightlp = (RelativeLayout.LayoutParams) progress_bar_right
						.getLayoutParams();
				progressRightlp.width = (int) (imageWidth / 2f);
				progressRightlp.height = (int) (imageWidth * 2 / 3f);
				progress_bar_right.setLayoutParams(progressRightlp);

				// The right cell follows the same steps as the left one, using mBean2 and its own
				// views.
				if (bean2.getBlog_id().equals("-1")) {
					
					Bitmap bitmap = BitmapFactory.decodeFile(bean2.getVideo_screenshot());
					if(bitmap==null||(bitmap.getWidth() >= bitmap.getHeight())||(((bitmap.getWidth() * 1f) / bitmap.getHeight()) < (3 / 4f))){
						ivPic2.setCornerRadiiDP(0, 0, 0, 0);
					}else{
						ivPic2.setCornerRadiiDP(2.5f, 2.5f, 2.5f, 2.5f);
					}
					ivPic2.setImageBitmap(bitmap);
				} else {
					ColorDrawable cd2 = new ColorDrawable(Color.parseColor("#"
							+ bean2.getColor()));
					
					MainApplication.mImageLoader.displayImage(bean2.getVideo_screenshot(), ivPic2,
							new DisplayImageOptions.Builder().showImageOnLoading(cd2)
							.showImageForEmptyUri(cd2).showImageOnFail(cd2)
							.cacheInMemory(true).cacheOnDisk(true).cacheInMemory(true)
							.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
							.build(), new ImageLoadingListener() {
								
								@Override
								public void onLoadingStarted(String imageUri, View view) {
									
								}
								
								@Override
								public void onLoadingFailed(String imageUri, View view,
										FailReason failReason) {
									
								}
								
								@Override
								public void onLoadingComplete(String imageUri, View view,
										Bitmap loadedImage) {

									if (view instanceof SelectableRoundedImageView){
										
										if((loadedImage.getWidth() >= loadedImage.getHeight())||(((loadedImage.getWidth() * 1f) / loadedImage.getHeight()) < (3 / 4f))){
											((SelectableRoundedImageView) view).setCornerRadiiDP(0, 0, 0, 0);
										}else{
											((SelectableRoundedImageView) view).setCornerRadiiDP(2.5f, 2.5f, 2.5f, 2.5f);
										}
									}
								}
								
								@Override
								public void onLoadingCancelled(String imageUri, View view) {

								}
							});
				}
				if (bean2.getBlog_id().equals("-1")) {
					Task _task = bean2.getTask();

					if (_task.getState() == 1) {
						iv_item_pause_upload_right.setTag("retry");
						iv_item_pause_upload_right.setImageResource(R.drawable.re_upload);
					} else if (_task.getState() == 3) {
						iv_item_pause_upload_right.setTag("start");
						iv_item_pause_upload_right
								.setImageResource(R.drawable.start_upload);
						
						progress_bar_right.layout(0, (int)((50-_task.getPercent()) * screenshotHeight/100f), screenshotWidth/2, screenshotHeight);
					} else if (_task.getState() == 2){
						iv_item_pause_upload_right.setTag("pause");
						iv_item_pause_upload_right
								.setImageResource(R.drawable.pause_upload);
					}

					// Same percent rule as the left cell: controls shown while percent is at most
					// 100.
					if (_task.getPercent() <= 100) {
						progress_bar_right.invalidate();
						progress_bar_right.setVisibility(View.VISIBLE);
						iv_item_upload_ll_right.setVisibility(View.VISIBLE);
						
						// Same tag cycle as the left button, acting on mBean2.
						iv_item_pause_upload_right.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								String vTag = v.getTag().toString();
								if (mOnItemClickListener != null) {
									
									if(vTag.equals("pause")){
										ViewHolder.this.iv_item_pause_upload_right.setTag("start");
										mOnItemClickListener.onItemPauseTask(ViewHolder.this.mBean2);	
										ViewHolder.this.iv_item_pause_upload_right.setImageResource(R.drawable.start_upload);
									}else if(vTag.equals("start")){
										ViewHolder.this.iv_item_pause_upload_right.setTag("pause");
										mOnItemClickListener.onItemStartTask(ViewHolder.this.mBean2);	
										ViewHolder.this.iv_item_pause_upload_right.setImageResource(R.drawable.pause_upload);
									}else if(vTag.equals("retry")){
										ViewHolder.this.iv_item_pause_upload_right.setTag("pause");
										mOnItemClickListener.onItemRestartTask(ViewHolder.this.mBean2);
										ViewHolder.this.iv_item_pause_upload_right.setImageResource(R.drawable.pause_upload);										
									}
								}
							}
						});
						// Same delete confirmation as the left cell, acting on mBean2.
						iv_item_cancel_upload_right.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								final XsDialog mDialog = new XsDialog(mContext,
                                        "删除上传",
                                        "确定删除本次上传吗？", true, true, true);
								mDialog.setBtnOkText("确定");
								mDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
									
									@Override
									public void clickOk() {
										if (mOnItemClickListener != null) {
											mOnItemClickListener.onItemDeleteTask(ViewHolder.this.mBean2);
										}
										mDialog.dismiss();
									}
								});
								mDialog.setBtnCancelListener(new XsDialog.BtnCancelListener() {

									@Override
									public void clickCancel() {
										mDialog.dismiss();
									}
								});
								if(!((Activity)mContext).isFinishing()){
									mDialog.show();
								}
							}
						});
						ivPic2.setOnClickListener(null);
					}
				}else{
					// Remote item on the right: overlay hidden, cover tap opens mBean2.
					progress_bar_right.setVisibility(View.GONE);
					iv_item_upload_ll_right.setVisibility(View.GONE);
					ivPic2.setOnClickListener(this);
				}
				
				circleIv2.setVisibility(View.GONE);
			}

		}

		@Override
		public void onClick(View v) {
			// Matches the tapped view against the two covers; only covers bound to remote items
			// have this listener.
			if (ivPic1 == v) {
				if (mBean1 != null && mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(mBean1);
				}

			} else if (ivPic2 == v) {
				if (mBean2 != null && mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(mBean2);
				}
			}
		}

	}
	
	/*************************************** 自定义对话框 ******************************************************/
	
	private void uploadDialog(String textStr){
        // Keeps the dialog in mDialog so dismissDialog can close it; a new call replaces the
        // reference.
        mDialog = new XsDialog(mContext,
                "小秘书提示",
                textStr, true, false, true);
        mDialog.setBtnOkText("我知道了");
        mDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
			
			@Override
			public void clickOk() {
				mDialog.dismiss();
			}
		});
        mDialog.setBtnCancelListener(new XsDialog.BtnCancelListener() {

			@Override
			public void clickCancel() {
				mDialog.dismiss();
			}
		});
        // The context is cast to UserCenterActivity here, so this path needs that activity type.
        if(!((UserCenterActivity)mContext).isFinishing()){
        	mDialog.show();	
        }
    }

    /**
     * Holds the last notice dialog shown by uploadDialog.
     */
    private XsDialog mDialog;
    
    /**
     * Closes the notice dialog if one is open and drops the reference; safe to call when none is
     * shown.
     */
    public void dismissDialog(){
    	if(mDialog!=null){
    		mDialog.dismiss();
    		mDialog=null;
    	}
    }
}
