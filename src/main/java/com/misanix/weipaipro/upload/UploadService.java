/*
 * Runs queued video uploads in the background and, once an upload finishes, shares the video to
 * the third-party platforms recorded for it. onCreate loads the current user's tasks from
 * VideoDataSource into _taskList. While the upload switch is on and uploading is not paused, each
 * task runs as an UploadTask on a single-thread executor. Upload and share results arrive as
 * UploadHandler messages, which are handled on the thread that ran onCreate. Bound clients call
 * addTask, pauseTask, restartTask and deleteTask through UploadBinder, and learn about changes
 * from the count and progress broadcasts.
 */
package com.misanix.weipaipro.upload;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.getTemplate.GetTemplateResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.db.upload.VideoDataSource;
import com.misanix.weipaipro.share.ShareContentTask;
import com.misanix.weipaipro.util.Config;
import com.misanix.weipaipro.util.FileUtils;
import com.misanix.weipaipro.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class UploadService extends Service {
    private static final String TAG = "UploadService";
    /**
     * Shared Volley queue from the application object, taken once when the service instance is
     * constructed; every template, share-record and Sina request in this class goes through it.
     */
    public RequestQueue mQueue = App.getInstance().getQueue();
    private static final String PreferencesUpload = "upload_settings";
    private static final String PreferencesUpload_switchOn = "switch_on";
    /**
     * ThreadPoolExecutor has a core size of 0, an unbounded queue and this maximum of 1, so it
     * starts a single thread when work is queued and none exists; uploads therefore run one at a
     * time in submission order.
     */
    private static final int MAX_POOL_SIZE = 1;

    /**
     * Uploads may run only when _isUploadSwitchOn is true and _isPausedUpload is false; both are
     * static so the static isEnableUpload can check them without a service instance.
     */
    private static boolean _isUploadSwitchOn;
    private static boolean _isPausedUpload;

    /**
     * In-memory mirror of the persisted tasks: loadAllTasks replaces it wholesale, addTask appends
     * to it and only deleteTask removes from it; its size is the count broadcast as num.
     */
    private List<Task> _taskList;
    /**
     * Non-null only between beginAllTasks and stopAllTasks; addTask and restartTask submit to it
     * after checking isEnableUpload.
     */
    private ExecutorService _executorService;
    /**
     * The same queue object the executor holds, kept so pauseTask and deleteTask can pull out
     * UploadTask runnables that have not started yet.
     */
    private BlockingQueue<Runnable> _workQueue;
    /**
     * Created in init, so its messages are handled on the thread that ran onCreate, which the
     * toasts in the share cases rely on.
     */
    public UploadHandler _handler;
    private VideoDataSource _dataSource;
    // 回调 Activity
    private UploadBinder mBinder = new UploadBinder();
    /**
     * The NUM broadcast carries the extra num, the task count; the PROGRESS broadcast carries
     * video_uuid and percent.
     */
    public static final String UPLOAD_SERVICE_ACTION_NUM = "com.misanix.weipaipro.uploadservice.num";
    public static final String UPLOAD_SERVICE_ACTION_PROGRESS = "com.misanix.weipaipro.uploadservice.progress";
    /**
     * Message codes for UploadHandler: codes 1 to 3 expect a Task in msg.obj, while codes 4 to 6
     * are sent empty and only show a toast.
     */
    public static final int MSG_UPLOAD_FINISH = 1;
    public static final int MSG_UPLOAD_PROGRESS = 2;
    public static final int MSG_UPLOAD_FAIL = 3;
    public static final int MSG_SHARE_COMPLETE = 4;
    public static final int MSG_SHARE_CANCLE = 5;
    public static final int MSG_SHARE_FAIL = 6;

    /**
     * Set by excuteShare: the cached screenshot directory with a trailing slash, and the platform
     * names recorded for the blog being shared.
     */
    public String myScrShotDir;
    private List<String> names;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the same binder to every client, so all bound components reach this one instance
        // through getService.
        return mBinder;
    }

    @Override
    public void onCreate() {
        LogUtil.i(TAG, "onCreate");
        super.onCreate();

        // All state is built here rather than in onStartCommand, so binding alone loads the tasks
        // and starts uploading if it is enabled.
        init();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Persists and reacts only when the value actually changes; calling setUploadSwitchOn(true)
     * twice writes the preference and starts the tasks once.
     */
    public void setUploadSwitchOn(boolean bOn) {
        if (_isUploadSwitchOn != bOn) {
            _isUploadSwitchOn = bOn;

            // 存储上传开关
            SharedPreferences settings = getSharedPreferences(PreferencesUpload, MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(PreferencesUpload_switchOn, _isUploadSwitchOn);
            // commit writes synchronously, so the stored value matches the static flag before the
            // tasks are started or stopped.
            editor.commit();

            // 事件
            onUploadSwitchChange();
        }
    }

    private void onUploadSwitchChange() {
        if (isEnableUpload()) {
            // 创建线程队列
            beginAllTasks();
        } else {
            // 停止所有任务
            stopAllTasks();
        }
    }

    /**
     * Resumes every loaded task: tasks in state 3 move to state 2, which is persisted and
     * broadcast, and then every task, whatever its state, is submitted to the executor in list
     * order.
     */
    private void beginAllTasks() {
        // 创建线程队列
        if (_executorService == null) {
            _workQueue = new LinkedBlockingQueue<Runnable>();
            // The 100 ms keep-alive lets the single thread exit soon after the queue drains; the
            // next execute starts a new one.
            _executorService = new ThreadPoolExecutor(0, MAX_POOL_SIZE, 100L, TimeUnit.MILLISECONDS, _workQueue);
        }

        for (Task task : _taskList) {
            if (task.getState() == 3) {
                changeTaskState(task, 2);
            }

            executeUploadTask(task);
        }

        // 发送状态改变广播
        sendNumChangeBroad();
    }

    /**
     * Wraps the task with a back-reference to this service; beginAllTasks must have run first,
     * otherwise _executorService is null.
     */
    private void executeUploadTask(Task task) {
        UploadTask uploadTask = new UploadTask(this, task);
        _executorService.execute(uploadTask);
    }

    /**
     * shutdown still runs the runnables already submitted but refuses new ones; tasks in state 2
     * go back to 3, the reverse of beginAllTasks, and once the fields are null pauseTask and
     * deleteTask skip queue removal.
     */
    private void stopAllTasks() {
        // 线程队列停掉
        if (_executorService != null) {
            _executorService.shutdown();
            _executorService = null;
            _workQueue = null;
        }

        // 重置上传中任务的状态
        for (Task task : _taskList) {
            if (task.getState() == 2) {
                changeTaskState(task, 3);
            }
        }
    }

    /**
     * Order matters: the handler must exist before any task starts, the tasks must be loaded
     * before onUploadSwitchChange iterates them, and the pause flag must be reset before
     * isEnableUpload is consulted.
     */
    private void init() {
        _taskList = new ArrayList<Task>();
        // 消息 handler
        _handler = new UploadHandler(this);
        // 加载所有上传任务
        loadAllTasks();
        // 初始化暂停上传状态量
        _isPausedUpload = false;
        // 加载上传开关
        _isUploadSwitchOn = getSharedPreferences(PreferencesUpload, MODE_PRIVATE).getBoolean(PreferencesUpload_switchOn, true);
        // 上传开关
        onUploadSwitchChange();
    }

    private void loadAllTasks() {
        // Tasks are filtered by the current user's id, and the returned list replaces the empty
        // one created in init.
        String userId = App.getInstance().getCurMisanixUser().getUserId();
        _dataSource = new VideoDataSource(this);
        _dataSource.open();
        _taskList = _dataSource.getAllTasks(userId);
        _dataSource.close();
    }

    /**
     * A new task starts at state 0 and percent 0, and it is appended to the list and saved before
     * being queued, so loadAllTasks can read it back later.
     */
    public void addTask(String videoUuid, long date, String content) {
        LogUtil.i(TAG, "add task:" + videoUuid);

        Task task = new Task();
        task.setUserId(App.getInstance().getCurMisanixUser().getUserId());
        task.setVideoUuid(videoUuid);
        task.setPercent(0);
        task.setState(0);
        task.setTime(date);
        task.setText(content);
        _taskList.add(task);
        // 持久化存储
        _dataSource.open();
        _dataSource.saveTask(task);
        _dataSource.close();

        // When uploads are off or paused, the task only waits in the list, and beginAllTasks
        // submits it later.
        if (isEnableUpload()) {
            // 开始上传任务
            UploadTask uploadTask = new UploadTask(this, task);
            _executorService.execute(uploadTask);
        }

        // 发送任务数变化广播
        sendNumChangeBroad();
    }

    /**
     * Leaves the task alone unless uploading is enabled; a task in state 1 is deleted instead of
     * retried, and any other task returns to state 0 and is queued again. The count broadcast is
     * sent either way.
     */
    public void restartTask(Task task) {
        if (isEnableUpload()){
            if (task.getState() == 1){
                // 状态为 1 时删除该任务
                deleteTask(task);
            }else{
                // 更改任务状态
                changeTaskState(task, 0);
                // 开始上传任务
                UploadTask uploadTask = new UploadTask(this, task);
                _executorService.execute(uploadTask);
            }
        }

        sendNumChangeBroad();
    }

    /**
     * Marks the task 3 and drops its runnable only if that runnable is still waiting in the queue;
     * one already executing is not touched here. Matching is by object identity, so the caller
     * must pass the same Task instance that _taskList holds.
     */
    public void pauseTask(Task task) {
        // 更改任务状态
        changeTaskState(task, 3);

        // 线程移出队列
        if (_workQueue != null) {
            Iterator<Runnable> iterator = _workQueue.iterator();
            while (iterator.hasNext()) {
                UploadTask uploadTask = (UploadTask) iterator.next();
                if (uploadTask.getTask() == task) {
                    _workQueue.remove(uploadTask);
                    // Only the first queued runnable for this task is removed.
                    break;
                }
            }
        }
    }

    //查询下是否需要分享
    private void excuteShare(final String videoUuid){
        _dataSource.open();
        names = _dataSource.getBlogShare(videoUuid);
        if(names == null || names.size() == 0){
            _dataSource.close();
            return;
        }
        final Blog blog = _dataSource.getBlog(videoUuid);
        final String videoId = blog.getVideoUuid();
        _dataSource.close();

        final boolean hasCoverImage;
        final String localShareFilePath;
        // Builds a share image from the cached screenshot named by the uuid; for uuid abc the
        // source is <dir>/abc and the output is <dir>/share_abc. The last argument is the publish
        // duration, stop time minus start time, and the boolean result decides whether an image
        // path is attached.
        myScrShotDir = FileUtils.getCacheScreenshotDir(App.getInstance().getApplicationContext())+"/";
        localShareFilePath = myScrShotDir + "share_" + blog.getVideoUuid();
        hasCoverImage = ShareContentTask.generateShareImage(blog.getVideoUuid(), blog.getContent(),
                myScrShotDir+blog.getVideoUuid(), localShareFilePath, blog.getPublishStopTime(), blog.getPublishStopTime() - blog.getPublishStartTime());

        // Each recorded platform name maps to a template type for the server and a short post type
        // for the branches below; an unrecognised name logs an error, still requests a template
        // with an empty type and then matches no branch in the response.
        for (final String shareType : names){
            String actionType;
            final String postType;

            if(shareType.equals("QZone")){
                actionType = "third_publish_qq";
                postType = "qq";
            }else if(shareType.equals("TencentWeibo")){
                actionType = "third_publish_tencent";
                postType = "tweibo";
            }else if(shareType.equals("Renren")){
                actionType = "third_publish_ren";
                postType = "ren";
            }else if(shareType.equals("SinaWeibo")){
                actionType = "third_publish_sina";
                postType = "sina";
            }else{
                actionType="";
                postType = "";
                LogUtil.e("PublishFragment", "额外的分享平台:"+shareType);
            }

            // One template request is sent per platform, with the template type and blog id as
            // query parameters.
            String url_pub=Config.getHttpServer() + "/get_template?template_type="+actionType+"&blog_id="+blog.getVideoUuid();
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url_pub, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            GetTemplateResponse getTemplateResponse = new GetTemplateResponse();
                            getTemplateResponse.parse(response);
                            // Only a state of 1 builds a share; any other state does nothing.
                            if (getTemplateResponse.getState() == 1) {
                                // The first seven characters of the template content are dropped
                                // before the rest is appended to the blog text; for example,
                                // content abcdefgXYZ leaves XYZ.
                                String publish_share_content = getTemplateResponse.getTplContent().substring(7);

                                Platform.ShareParams sp = new Platform.ShareParams();
                                sp.setTitle(App.getInstance().getApplicationContext().getString(R.string.share));  //分享标题
                                sp.setTitleUrl(getTemplateResponse.getTplVideoUrl());
                                String strShare = blog.getContent() + publish_share_content;
                                sp.setText(strShare);
                                sp.setComment(strShare);
                                sp.setUrl(getTemplateResponse.getTplVideoUrl());
                                sp.setSite("微拍");
                                sp.setSiteUrl(getTemplateResponse.getTplVideoUrl());
                                if (hasCoverImage)
                                    sp.setImagePath(localShareFilePath);

                                // QZone, Tencent Weibo and Renren share through ShareSDK, report
                                // their result as toasts and on completion also record the share
                                // on the server through upLoadShareInfo; Sina instead posts the
                                // text to the app server through sinaWeiboUpload.
                                if(postType.equals("qq")) {
                                    Platform qzone = ShareSDK.getPlatform(App.getInstance().getApplicationContext(), QZone.NAME);
                                    qzone.share(sp);
                                    qzone.setPlatformActionListener(new PlatformActionListener() {
                                        @Override
                                        public void onError(Platform plat, int action, Throwable t) {
                                            _handler.sendEmptyMessage(MSG_SHARE_FAIL);
                                        }

                                        @Override
                                        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                                            _handler.sendEmptyMessage(MSG_SHARE_COMPLETE);
                                            upLoadShareInfo(postType, blog);
                                        }

                                        @Override
                                        public void onCancel(Platform plat, int action) {
                                            _handler.sendEmptyMessage(MSG_SHARE_CANCLE);
                                        }
                                    });
                                }else if(postType.equals("tweibo")) {
                                    Platform weibo =  ShareSDK.getPlatform(App.getInstance().getApplicationContext(), TencentWeibo.NAME);
                                    weibo.share(sp);
                                    weibo.setPlatformActionListener(new PlatformActionListener() {
                                        @Override
                                        public void onError(Platform plat, int action, Throwable t) {
                                            _handler.sendEmptyMessage(MSG_SHARE_FAIL);
                                        }

                                        @Override
                                        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                                            _handler.sendEmptyMessage(MSG_SHARE_COMPLETE);
                                            upLoadShareInfo(postType, blog);
                                        }

                                        @Override
                                        public void onCancel(Platform plat, int action) {
                                            _handler.sendEmptyMessage(MSG_SHARE_CANCLE);
                                        }
                                    });
                                }else if(postType.equals("ren")) {
                                    Platform renren =  ShareSDK.getPlatform(App.getInstance().getApplicationContext(), Renren.NAME);
                                    renren.share(sp);
                                    renren.setPlatformActionListener(new PlatformActionListener() {
                                        @Override
                                        public void onError(Platform plat, int action, Throwable t) {
                                            _handler.sendEmptyMessage(MSG_SHARE_FAIL);
                                        }

                                        @Override
                                        public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                                            _handler.sendEmptyMessage(MSG_SHARE_COMPLETE);
                                            upLoadShareInfo(postType, blog);
                                        }

                                        @Override
                                        public void onCancel(Platform plat, int action) {
                                            _handler.sendEmptyMessage(MSG_SHARE_CANCLE);
                                        }
                                    });
                                }else if(postType.equals("sina")){
                                    // videoId comes from the blog record, and the whole composed
                                    // text is sent, not only the template part.
                                    sinaWeiboUpload(videoId, App.getInstance().getCurMisanixUser().getUserId(), strShare);
                                }else{
                                    LogUtil.e("PublishFragment", "额外的分享平台:"+postType);
                                }
                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error != null)
                        VolleyLog.e("Error: %s", error.getMessage());
                }
            });
            // Starts with a 30 s timeout and allows one retry; Volley grows the timeout by the
            // multiplier, so the retry waits 30000 + 30000 × 2 = 90000 ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    3 * 10 * 1000, 1, 2.0f));

            mQueue.add(jsonObjectRequest);
        }

    }

    //新浪上传
    public void sinaWeiboUpload(final String videoUuid, final String userid, final String publish_share_content){
        String url = Config.getHttpServer() + "/video/publishshare";
        StringRequest getRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The body is parsed only to check that it is JSON and its fields are ignored;
                    // a parse failure just prints the stack trace and shows no toast.
                    new JSONObject(response);
                    _handler.sendEmptyMessage(MSG_SHARE_COMPLETE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                if(videoUuid != null)
                    params.put("uuid", videoUuid);
                params.put("platform", "sina");
                params.put("device", "Android");
                if(userid != null)
                    params.put("uid", userid);
                params.put("contents", publish_share_content);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // 父类可能返回不可修改的 Map,复制后再添加
                Map<String, String> json = new HashMap<String, String>(super.getHeaders());
                json.put("Content-Type", "application/x-www-form-urlencoded");
                return json;
            }
        };
        // Starts with a 20 s timeout and allows one retry, which waits 20000 + 20000 × 2 = 60000
        // ms.
        getRequest.setRetryPolicy(new DefaultRetryPolicy(2 * 10 * 1000, 1, 2.0f));
        mQueue.add(getRequest);
    }

    /**
     * Sets state 5 on the object before dropping it from the list, so anything holding the same
     * Task instance sees that state. It then removes the queued runnable, deletes the blog record
     * found by the task's uuid and broadcasts the new count.
     */
    public void deleteTask(Task task) {
        Log.v("delTask", "Entry01");
        task.setState(5);
        _taskList.remove(task);
        if (_workQueue != null) {
            Iterator<Runnable> iterator = _workQueue.iterator();
            while (iterator.hasNext()) {
                UploadTask uploadTask = (UploadTask) iterator.next();
                if (uploadTask.getTask() == task) {
                    _workQueue.remove(uploadTask);
                    break;
                }
            }
        }
        _dataSource.open();
        Blog blog = _dataSource.getBlog(task.getVideoUuid());
        _dataSource.deleteBlog(blog);
        _dataSource.close();
        // 发送任务数变化广播
        sendNumChangeBroad();
    }

    /**
     * num is the list size, which counts tasks in every state, paused ones included.
     */
    private void sendNumChangeBroad() {
        // 发送任务数变化广播
        Intent intent = new Intent();
        intent.setAction(UploadService.UPLOAD_SERVICE_ACTION_NUM);
        intent.putExtra("num", this.getUploadNum());
        sendBroadcast(intent);
    }

    private void sendProgressChangeBroad(String videoUuid, int percent) {
        // 发送通知
        Intent intent = new Intent();
        intent.setAction(UploadService.UPLOAD_SERVICE_ACTION_PROGRESS);
        intent.putExtra("video_uuid", videoUuid);
        intent.putExtra("percent", percent);
        sendBroadcast(intent);
    }

    public int getUploadNum() {
        return _taskList.size();
    }

    public boolean isUploadSwitchOn() {
        return _isUploadSwitchOn;
    }

    /**
     * Static so it can be checked without a service reference; for example, switch on but paused
     * gives false.
     */
    public static boolean isEnableUpload() {
        return _isUploadSwitchOn && !_isPausedUpload;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes affect the broadcast count and the
     * tasks that beginAllTasks submits.
     */
    public List<Task> getTaskList() {
        return _taskList;
    }

    /**
     * Does nothing when the state is unchanged, so repeated calls neither write to the database
     * nor broadcast; otherwise the progress broadcast carries the unchanged percent, so listeners
     * can redraw the new state.
     */
    private void changeTaskState(Task task, int state) {
        if (task.getState() != state) {
            task.setState(state);
            // 持久化存储
            _dataSource.open();
            _dataSource.saveTask(task);
            _dataSource.close();
            // 更新 View
            sendProgressChangeBroad(task.getVideoUuid(), task.getPercent());
        }
    }

    /**
     * Static and holding the service only weakly, so queued messages do not keep a destroyed
     * service alive; a message that arrives after the service is collected is dropped.
     */
    static class UploadHandler extends Handler {
        WeakReference<UploadService> mUploadServiceRef;

        public UploadHandler(UploadService uploadService) {
            mUploadServiceRef = new WeakReference<UploadService>(uploadService);
        }

        @Override
        public void handleMessage(Message msg) {
            UploadService uploadService = mUploadServiceRef.get();
            if (uploadService == null) return;

            // msg.obj is null for the share codes, which are sent empty, and only the upload cases
            // use task.
            Task task = (Task) msg.obj;
            switch (msg.what) {
                case MSG_UPLOAD_FINISH:
                    Log.v("delTask", "Entry02");

                    // Sharing runs first because excuteShare reads the blog record that deleteTask
                    // then deletes.
                    uploadService.excuteShare(task.getVideoUuid());
                    uploadService.deleteTask(task);
                    uploadService.sendNumChangeBroad();
                    break;
                case MSG_UPLOAD_PROGRESS:
                // Progress and failure both just rebroadcast the task's current percent; the
                // task's state is not changed here.
                case MSG_UPLOAD_FAIL:
                    uploadService.sendProgressChangeBroad(task.getVideoUuid(), task.getPercent());
                    break;
                case MSG_SHARE_COMPLETE:
                    Toast.makeText(App.getInstance().getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_SHARE_CANCLE:
                    Toast.makeText(App.getInstance().getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_SHARE_FAIL:
                    Toast.makeText(App.getInstance().getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Records a successful ShareSDK share on the server with a GET; the response body is ignored
     * and errors are only logged.
     */
    public void upLoadShareInfo(String shareType, Blog blog){
        String url = Config.getHttpServer() + "/shareThird_Success?shareType=" +shareType + "&uuid=" +blog.getVideoUuid() +"&actionType=" + "publish";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null)
                    VolleyLog.e("Error: %s", error.getMessage());
            }
        });

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(2 * 10 * 1000, 1, 2.0f));
        mQueue.add(jsonObjectRequest);
    }

    /**
     * Hands out the service object itself, so it serves only clients in the same process.
     */
    public class UploadBinder extends Binder {
        public UploadService getService() {
            return UploadService.this;
        }
    }
}
