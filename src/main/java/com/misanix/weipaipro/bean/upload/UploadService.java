/*
 * Keeps the current user's upload tasks and runs each one as an UploadTask on a pool with a single
 * worker. Two flags gate that work: a switch stored in shared preferences and a pause flag. init
 * loads the tasks from the local database and then starts or stops all of them according to those
 * flags. Every state change is saved to the database and announced by broadcast. When a finish
 * message reaches UploadHandler, the service shares the video to each platform recorded for it,
 * deletes the task, and reports share outcomes as toasts posted back through the same handler.
 */
package com.misanix.weipaipro.bean.upload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareCore;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.bean.TemplateBean;
import com.misanix.weipaipro.db.VideoDataSource;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.SharePreUtil;
import com.misanix.weipaipro.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class UploadService extends Service{
	private static final String TAG = "UploadService";
	
	/**
	 * The NUM broadcast carries "num", the task count, and "percent". The PROGRESS broadcast
	 * carries "video_uuid" and "percent".
	 */
	public static final String UPLOAD_SERVICE_ACTION_NUM = "com.misanix.weipaipro.bean.upload.uploadservice.num";
	public static final String UPLOAD_SERVICE_ACTION_PROGRESS = "com.misanix.weipaipro.bean.upload.uploadservice.progress";

	private static final String PreferencesUpload = "upload_settings";
	private static final String PreferencesUpload_switchOn = "switch_on";
	
	
	/**
	 * These codes are dispatched by UploadHandler. For the first three, msg.obj must be a Task;
	 * the share codes are sent as empty messages.
	 */
	public static final int MSG_UPLOAD_FINISH = 1;
	public static final int MSG_UPLOAD_PROGRESS = 2;
	public static final int MSG_UPLOAD_FAIL = 3;
	public static final int MSG_SHARE_COMPLETE = 4;
	public static final int MSG_SHARE_CANCLE = 5;
	public static final int MSG_SHARE_FAIL = 6;
	
	
	/**
	 * With a single worker, uploads run one at a time in the order they were submitted, and the
	 * rest wait in the unbounded _workQueue.
	 */
	private static final int MAX_POOL_SIZE = 1;
	

	
	private UploadBinder mBinder = new UploadBinder();
	/**线程池*/
	private ExecutorService _executorService;
	/**
	 * pauseTask and deleteTask search this queue to withdraw a task that has not started yet. It
	 * is null while no pool exists.
	 */
	private BlockingQueue<Runnable> _workQueue;
	/**任务列表*/
	private List<Task> _taskList;
	/**是否开关打开*/
	private static boolean _isUploadSwitchOn;
	/**是否暂停上传*/
	private static boolean _isPausedUpload;
	
	/**
	 * Created in init. The share listeners and the request callbacks post to it, so toasts come
	 * from the handler's thread.
	 */
	public UploadHandler _handler;
	
	/**
	 * Reused by every excuteShare call and cleared at its start.
	 */
	private List<String> names=new ArrayList<String>();
	
	public String myScrShotDir;
	

	/**
	 * Clients bind to get UploadBinder, whose getService returns this instance so they can call
	 * the public task methods directly.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**设置上传开关*/
	public void setUploadSwitchOn(boolean isOn) {
		// Acts only on a real change: setting the same value again neither writes preferences nor
		// starts or stops tasks.
		if (_isUploadSwitchOn != isOn) {
			_isUploadSwitchOn = isOn;
			SharedPreferences settings = getSharedPreferences(PreferencesUpload, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean(PreferencesUpload_switchOn, _isUploadSwitchOn);
			editor.commit();
			onUploadSwitchChange();
		}
	}

	/**上传开关改变时的调用*/
	private void onUploadSwitchChange() {
		// Enabled means the switch is on and uploads are not paused; any other combination stops
		// the pool.
		if (isEnableUpload()) {
			beginAllTasks();
		} else {
			stopAllTasks();
		}
	}

	private void beginAllTasks() {
		// The pool is created lazily and again after each stopAllTasks. Core size 0 with a 100 ms
		// keep-alive lets the single worker thread exit when the queue empties.
		if (_executorService == null) {
			_workQueue = new LinkedBlockingQueue<Runnable>(); 
			_executorService = new ThreadPoolExecutor(0, MAX_POOL_SIZE, 100, TimeUnit.MILLISECONDS, _workQueue);
		}
		// Every task in the list is submitted, not just paused ones; paused tasks are first moved
		// to STATE_UPLOADING.
		for (Task task : _taskList) {
			if (task.getState() == Task.STATE_PAUSE) {
				changeTaskState(task, Task.STATE_UPLOADING);
			}
			executeUploadTask(task);
		}
		sendNumChangeBroad(0);
	}

	/**执行一个上传任务*/
	private void executeUploadTask(Task task) {
		// Requires _executorService to be non-null, which holds only while beginAllTasks has run
		// and stopAllTasks has not run since.
		UploadTask uploadTask = new UploadTask(this, task);
		_executorService.execute(uploadTask);
	}

	/**
	 * shutdownNow() drops the tasks still queued and interrupts the running one. Clearing both
	 * references makes the next beginAllTasks build a fresh pool.
	 */
	private void stopAllTasks() {
		if (_executorService != null) {
			_executorService.shutdownNow();
			_executorService = null;
			_workQueue = null;
		}
		// Only uploading tasks become paused; waiting or failed tasks keep their state.
		for (Task task : _taskList) {
			if (task.getState() == Task.STATE_UPLOADING) {
				changeTaskState(task, Task.STATE_PAUSE);
			}
		}
	}
	
	private void init() {
		// loadAllTasks replaces this list straight away with the one read from the database.
		_taskList = new ArrayList<Task>();
		_handler = new UploadHandler(this);
		// Tasks must be loaded before onUploadSwitchChange, because both beginAllTasks and
		// stopAllTasks iterate _taskList.
		loadAllTasks();
		_isPausedUpload = false;
		SharedPreferences settings = getSharedPreferences(PreferencesUpload, Context.MODE_PRIVATE);
		// Defaults to true, so with nothing stored, uploading starts as soon as the service is
		// created.
		_isUploadSwitchOn = settings.getBoolean(PreferencesUpload_switchOn, true);
		onUploadSwitchChange();
	}

	private void loadAllTasks() {
		// Loads only the tasks of the user id stored under "misanix_userid"; the value is an empty
		// string when none is stored.
		String uid = new SharePreUtil(MainApplication.context).getValue("misanix_userid", "");
		_taskList = VideoDataSource.getInstance(MainApplication.context).getAllTasks(uid);
	}
	
	/**
	 * Creates a waiting task at 0 percent for the user id stored under "misanix_userid", with
	 * pubDate as its time.
	 */
	public void addTask(String videoUuid,String audioUuid,long pubDate,String text) {
		String userid = new SharePreUtil(MainApplication.context).getValue("misanix_userid", "");//从存储类中获取到用户id
		Task task = new Task();
		task.setUserId(userid);
		task.setVideoUuid(videoUuid);
		task.setAuidoUuid(audioUuid);
		task.setPercent(0);
		task.setState(Task.STATE_NORMAL);
		task.setTime(pubDate);
		task.setText(text);
		// Records the task in memory and in the local database, then hands it to the executor
		// (made in init) when uploading is on.
		_taskList.add(task);
		VideoDataSource.getInstance(MainApplication.context).insertOrUpdateTaskToLocalDB(task);
		if (isEnableUpload()) {
			executeUploadTask(task);
		}
		sendNumChangeBroad(0);
	}
	
	/**重启一个任务*/
	public void restartTask(Task task) {
		if (isEnableUpload()) {
			if (task.getState() == Task.STATE_FAIL) {//失败的任务直接删除
				deleteTask(task);
			} else {
				changeTaskState(task, Task.STATE_NORMAL);
				UploadTask uploadTask = new UploadTask(this, task);
				_executorService.execute(uploadTask);
			}
		}
		sendNumChangeBroad(0);
	}
	
	/**暂停一个任务*/
	public void pauseTask(Task task) {
		// The paused state is saved right away. Only a queued task that has not started can be
		// withdrawn here; one the worker has already taken is no longer in the queue.
		changeTaskState(task, Task.STATE_PAUSE);
		if (_workQueue != null) {
			// The loop stops right after remove, so the iterator is never advanced over the
			// changed queue.
			for (Object queued : _workQueue) {
				// The cast relies on every queued runnable being an UploadTask, and in this class
				// only UploadTask instances are submitted.
				UploadTask uploadTask = (UploadTask)queued;
				if (uploadTask.getTask() == task) {
					_workQueue.remove(uploadTask);
					break;
				}
			}
		}
	}

	
	
	/**
	 * Builds the platform list from the BlogShare rows for this video and stops if there are none.
	 * It then loads the blog and its covers and sends one template request for each platform,
	 * using the first cover's path or an empty string when there is no cover.
	 */
	private void excuteShare(String videouuid){
		// 只分享当前视频选择的平台
		names.clear();
		List<BlogShare> shares=VideoDataSource.getInstance(MainApplication.context).getBlogShare(videouuid);
		for (BlogShare blogShare : shares) {
			
			names.add(blogShare.getPlatform_name());
		}
		
		if (names==null||names.size()==0) {
			return;
		}
		
		Blog blog=VideoDataSource.getInstance(MainApplication.context).getBlog(videouuid);
		String videouuid1=blog.getVideoUuid();
		List<VideoCover> covers=VideoDataSource.getInstance(MainApplication.context).getVideoCovers(videouuid1);
		
		for (String string : names) {
			// A name that matches none of the four platforms leaves share_type empty.
			// getTemplateInfoReq then matches no branch, so the request is sent but nothing is
			// shared.
			String share_type="";
			if (string.equals(QZone.NAME)) {
				share_type="third_share_qzone";
			}else if (string.equals(SinaWeibo.NAME)) {
				share_type="third_share_sina";
			}else if (string.equals(WechatFavorite.NAME)) {
				share_type="third_share_wechat_friend";
			}else if (string.equals(Wechat.NAME)) {
				share_type="third_share_wechat";
			}
			String user_id=new SharePreUtil(MainApplication.context).getValue("misanix_userid", "");
			getTemplateInfoReq(share_type, blog, user_id,covers.size()>0?covers.get(0).getCoverPath():"");
		}
		

	}
	
	/**删除一个任务*/
	public void deleteTask(Task task) {
		// Marks the task deleted, removes it from the list and from the queue if it is still
		// waiting, then calls deleteBlog with its audio and video uuids and broadcasts the new
		// count. The early return keeps the queued path from running deleteBlog a second time.
		Log.v("delTask", "Entry01");
		task.setState(Task.STATE_DELETE);
		_taskList.remove(task);
		if (_workQueue != null) {
			for (Object queued : _workQueue) {
				UploadTask uploadTask = (UploadTask)queued;
				if (uploadTask.getTask() == task) { 
					_workQueue.remove(uploadTask);
					VideoDataSource.getInstance(MainApplication.context).deleteBlog(task.getAuidoUuid(),task.getVideoUuid());
					sendNumChangeBroad(task.getPercent());
					return;
				}
			}
		}
		VideoDataSource.getInstance(MainApplication.context).deleteBlog(task.getAuidoUuid(),task.getVideoUuid());
		sendNumChangeBroad(task.getPercent());
	}
	
	/**数目发送改变的广播*/
	private void sendNumChangeBroad(int percent) {
		Intent intent = new Intent();
		intent.setAction(UPLOAD_SERVICE_ACTION_NUM);
		// The count is the size of _taskList, so the value sent is the count after any add or
		// removal made just before the call.
		intent.putExtra("num", getUploadNum());
		intent.putExtra("percent", percent);
		sendBroadcast(intent);
	}
	
	/**进度发送改变的广播*/
	private void sendProgressChangeBroad(String userid,int percent) {
		Intent intent = new Intent();
		intent.setAction(UPLOAD_SERVICE_ACTION_PROGRESS);
		intent.putExtra("video_uuid", userid);
		intent.putExtra("percent", percent);
		sendBroadcast(intent);
	}
	
	//------------------------------------------------------------------------------------
	/**得到上传数目*/
	public int getUploadNum(){
		// Counts every task in the list, whatever its state.
		return _taskList.size();
	}
	
	/**当前上传开关是否是开启*/
	public boolean isUploadSwitchOn() {
		return _isUploadSwitchOn;
	}
	
	/**上传开关是否可用*/
	public static boolean isEnableUpload() {
		return (_isUploadSwitchOn && !_isPausedUpload);
	}
	
	/**获取任务列表*/
	public List<Task> getTaskList() {
		// Returns the service's own list, not a copy, so callers see later changes and share it
		// with the service.
		return _taskList;
	}
	
	/**改变任务的状态*/
	private void changeTaskState(Task task,int state) {
		if (task.getState() != state) {
			task.setState(state);
			VideoDataSource.getInstance(MainApplication.context).insertOrUpdateTaskToLocalDB(task);
			sendProgressChangeBroad(task.getVideoUuid(), task.getPercent());
		}
	}
	
	public class UploadBinder extends Binder {
		public UploadService getService() {
			return UploadService.this;
		}
	}
	
	/**
	 * Holds the service only weakly, so pending messages do not keep it alive; a message that
	 * arrives after the service is gone is ignored. The no-argument Handler constructor binds it
	 * to the looper of the thread that ran init.
	 */
	static class UploadHandler extends Handler{
		WeakReference<UploadService> mUploadServiceRef;
		
		public UploadHandler(UploadService service) {
			mUploadServiceRef = new WeakReference<UploadService>(service); 
		}
		
		@Override
		public void handleMessage(Message msg) {
			UploadService service = mUploadServiceRef.get();
	        if (service != null) {
	        	// For the share codes, msg.obj is null, but those cases never read task.
	        	Task task = (Task)msg.obj;
		        switch (msg.what) {
				case MSG_UPLOAD_FINISH:
					
					// excuteShare runs first because it reads this video's blog, shares and
					// covers; deleteTask then calls deleteBlog for the same uuids.
					service.excuteShare(task.getVideoUuid());//执行分享
					
					service.deleteTask(task);
					// This is a second count broadcast, on top of the one deleteTask already sent.
					service.sendNumChangeBroad(task.getPercent());
					break;
				case MSG_UPLOAD_PROGRESS:
				case MSG_UPLOAD_FAIL:
					service.sendProgressChangeBroad(task.getVideoUuid(), task.getPercent());
					break;
				case MSG_SHARE_COMPLETE:
					ToastUtil.showToast(MainApplication.context, "分享成功");
					break;
				case MSG_SHARE_CANCLE:
					ToastUtil.showToast(MainApplication.context, "取消分享");
					break;
				case MSG_SHARE_FAIL:
					ToastUtil.showToast(MainApplication.context, "分享失败");
					break;
				default:
					break;
				}
			}
	        
	    }
	}

	//---------------------------------------

	/**模板获取请求 。shareType 是分享类型 ,blog 是blog类，user_id 是用户id ，cover_url 是用来分享的封面*/
	protected void getTemplateInfoReq(final String shareType,final  Blog blog,final String user_id, final String cover_url) {
		RequestService.Request req = RequestBuilderUtil.getTemplateInfoReq(
				shareType,
				blog.getVideoUuid()
				);
		RequestService.getInstance(
				MainApplication.context).requestData(req,
				new RequestService.XsCallBackListener() {

					@Override
					public void onSuccess(String content) {
						try {
							JSONObject json = new JSONObject(content);
							int state=json.optInt("state");
							String reason=json.optString("reason");
							if (state == 1) {
								TemplateBean tb = TemplateBean
										.createFromJSON(json);

								HashMap<String, Object> shareMap = new HashMap<String, Object>();

								shareMap.put("title", "影记分享");
								shareMap.put("titleUrl",
										tb.getTplVideoUrl());
								shareMap.put("url", tb.getTplVideoUrl());
								shareMap.put("text",
										tb.getTplContent());
								// A cover that starts with "http" is sent as imageUrl. A local
								// path, or the empty string used when there is no cover, is sent
								// as imagePath.
								if (cover_url.startsWith("http")) {
									shareMap.put("imageUrl",
											cover_url);
								} else {
									shareMap.put("imagePath", cover_url);
								}
								shareMap.put("shareType", 4);
								if (shareType.equals("third_share_qzone")) {
									Platform qzone = ShareSDK.getPlatform(
											MainApplication.context,		
											QZone.NAME);
									ShareCore sc = new ShareCore();
									sc.share(qzone, shareMap);
									qzone.setPlatformActionListener(new PlatformActionListener() {

										@Override
										public void onError(
												Platform platform, int action,
												Throwable t) {
											_handler.sendEmptyMessage(UploadService.MSG_SHARE_FAIL);
										}

										@Override
										public void onComplete(
												Platform platform, int action,
												HashMap<String, Object> res) {
											_handler.sendEmptyMessage(UploadService.MSG_SHARE_COMPLETE);
											
											uploadVideoShareInfoRequest(shareType, blog);
										}

										@Override
										public void onCancel(
												Platform platform, int action) {
											_handler.sendEmptyMessage(UploadService.MSG_SHARE_CANCLE);
										}
									});
									
								} else if (shareType.equals("third_share_wechat_friend")) {
									
									// The "third_share_wechat_friend" type is shared through the
									// WechatMoments platform, not WechatFavorite.
									Platform friends = ShareSDK.getPlatform(
											MainApplication.context,
											WechatMoments.NAME);
									ShareCore sc = new ShareCore();
									sc.share(friends, shareMap);
									friends.setPlatformActionListener(new PlatformActionListener() {

										@Override
										public void onError(
												Platform platform, int action,
												Throwable t) {
											_handler.sendEmptyMessage(UploadService.MSG_SHARE_FAIL);
										}

										@Override
										public void onComplete(
												Platform platform, int action,
												HashMap<String, Object> res) {
											_handler.sendEmptyMessage(UploadService.MSG_SHARE_COMPLETE);
											uploadVideoShareInfoRequest(shareType, blog);
										}

										@Override
										public void onCancel(
												Platform platform, int action) {
											_handler.sendEmptyMessage(UploadService.MSG_SHARE_CANCLE);
										}
									});
								} else if (shareType.equals("third_share_wechat")) {

									Platform friends = ShareSDK.getPlatform(
											MainApplication.context,
											Wechat.NAME);
									ShareCore sc = new ShareCore();
									sc.share(friends, shareMap);
									friends.setPlatformActionListener(new PlatformActionListener() {

										@Override
										public void onError(
												Platform platform, int action,
												Throwable t) {
											_handler.sendEmptyMessage(UploadService.MSG_SHARE_FAIL);
										}

										@Override
										public void onComplete(
												Platform platform, int action,
												HashMap<String, Object> res) {
											_handler.sendEmptyMessage(UploadService.MSG_SHARE_COMPLETE);
											uploadVideoShareInfoRequest(shareType, blog);
										}

										@Override
										public void onCancel(
												Platform platform, int action) {
											_handler.sendEmptyMessage(UploadService.MSG_SHARE_CANCLE);
										}
									});
								} else if (shareType
										.equals("third_share_sina")) {
									// For Sina the text becomes the template content plus "@影记"
									// plus the template video link, or a fixed link when the
									// template has none.
									if (!TextUtils.isEmpty(tb
											.getTplVideoUrl())) {
										shareMap.put(
												"text",
												tb.getTplContent()
														+ "@影记"
														+ tb.getTplVideoUrl());
									} else {
										shareMap.put(
												"text",
												tb.getTplContent() + "@影记"
														+ "http://www.videoshare.example");
									}

									Platform sina = ShareSDK
											.getPlatform(
													MainApplication.context,
													SinaWeibo.NAME);
									sina.SSOSetting(true);
									ShareCore sc = new ShareCore();
									sc.share(sina, shareMap);
									sina.setPlatformActionListener(new PlatformActionListener() {

										@Override
										public void onError(
												final Platform platform,
												final int action,
												final Throwable t) {
											_handler.sendEmptyMessage(UploadService.MSG_SHARE_FAIL);
										}

										@Override
										public void onComplete(
												Platform platform,
												int action,
												HashMap<String, Object> res) {
											_handler.sendEmptyMessage(UploadService.MSG_SHARE_COMPLETE);
											uploadVideoShareInfoRequest(shareType, blog);
										}

										

										@Override
										public void onCancel(
												final Platform platform,
												final int action) {
											_handler.sendEmptyMessage(UploadService.MSG_SHARE_CANCLE);
										}
									});
								}


							} else {
								// A state other than 1 shows the server's reason text as a toast.
								ToastUtil.showToast(MainApplication.context, reason);
							}
						} catch (Exception e) {
							e.printStackTrace();
							_handler.sendEmptyMessage(UploadService.MSG_SHARE_FAIL);
						}
					}

					@Override
					public void onFailure(Throwable error,
							String content) {
						ToastUtil.showToast(MainApplication.context, content);
					}

					@Override
					public void onCacheLoaded(String content) {

					}
				}, 502);
	}


	/**发送视频发布分享请求*/
	protected void videoPublishShareRequest(String video_uuid,
			String media_subtype, String item_tags) {
		RequestService.Request req = RequestBuilderUtil.videoPublishShareReq(
				media_subtype, video_uuid, item_tags);
		RequestService.getInstance(
				MainApplication.context)
				.requestData(req, new RequestService.XsCallBackListener() {

					@Override
					public void onSuccess(String content) {
						try {
							JSONObject json = new JSONObject(content);
							int state = json.optInt("state");
							String reason = json.optString("reason");
							if (state == 1) {
								_handler.sendEmptyMessage(UploadService.MSG_SHARE_COMPLETE);
							}
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(Throwable error,
							String content) {
						ToastUtil.showToast(MainApplication.context, content);
					}

					@Override
					public void onCacheLoaded(String content) {

					}
				}, 502);
	}
    
	/** 发布后的分享信息统计*/
	protected void uploadVideoShareInfoRequest(String name, Blog blog) {
		RequestService.Request req = RequestBuilderUtil.uploadVideoShareInfoReq(
				name,
				blog.getVideoUuid(),
				"publish");
		RequestService.getInstance(
				MainApplication.context).requestData(req,
				new RequestService.XsCallBackListener() {

					@Override
					public void onSuccess(String content) {
						try {
							JSONObject json = new JSONObject(content);
							int state = json.optInt("state");
							String reason = json.optString("reason");
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error,
							String content) {
						ToastUtil.showToast(MainApplication.context, content);
					}

					@Override
					public void onCacheLoaded(String content) {

					}
				}, 502);
	}
    
}
