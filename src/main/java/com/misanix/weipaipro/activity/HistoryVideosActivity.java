/*
 * Shows a paged list of one user's videos, taking the user id from the "user_id" extra. If that id
 * equals the stored "misanix_userid", an edit button is shown and UploadService is bound.
 * Otherwise a HistoryVideoAdapter is built here directly. loadVideos requests a page at the
 * current cursor, and parseVideoList appends the items and stores "next_cursor", where an empty
 * cursor marks the last page. A confirmed deletion clears the list and reloads from the first
 * page, and onDestroy pauses and releases the adapter and unbinds the service.
 */
package com.misanix.weipaipro.activity;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.HistoryVideoAdapter;
import com.misanix.weipaipro.bean.VideoBaseBean;
import com.misanix.weipaipro.bean.upload.Task;
import com.misanix.weipaipro.bean.upload.UploadService;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.service.RequestManager.ApiRequest;
import com.misanix.weipaipro.util.DataCache;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.widget.XsListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description: 历史视频列表
 */
public class HistoryVideosActivity extends MisaNixBaseActivity {

    /**
     * 删除视频请求码
     */
    public static final int REQUEST_DELETE_VIDEO = 7000;

    /**
     * 视频列表
     */
    XsListView videoListView;

    /**
     * adapter
     */
    HistoryVideoAdapter adapter;

    /**
     * 当前展示用户id，可以是其他用户
     */
    String userId;

    public DataCache prefs;

    boolean loading;
    /**
     * An empty cursor means the first page; after each successful response it holds the server's
     * "next_cursor".
     */
    private String cursor = "";
    /**
     * Loaded from preferences in initUserInfo, and isOwnVideos compares against it, so it must be
     * set before any ownership check.
     */
    private Object currentUserId;
    private ServiceConnection serviceConnection;
    UploadService uploadService;

    /**
     * Sets the given state on the Task of every list item that has one. Each element is cast to
     * VideoBaseBean, so the adapter must hold only that type, and the adapter must already exist.
     */
    protected void updateTaskState(int state) {
        List<?> videos = adapter.getData();
        for (int i = 0; i < videos.size(); i++) {
            VideoBaseBean video = (VideoBaseBean) videos.get(i);
            Task task = video.getTask();
            if (task != null) {
                task.setState(state);
            }
        }
    }

    @Override
    protected void initCustomView(Bundle bundle) {
        setContentLayout(R.layout.user_center_time_video_layout);
        initViews();
    }

    @Override
    protected void initCustomData() {
    }

    @Override
    protected void settingInfo() {

    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    /**
     * initUserInfo must run before initAdapter, because initAdapter's ownership check needs
     * currentUserId. The list view must exist before listeners and the adapter are attached.
     */
    protected void initViews() {
        initTitleBar();
        initUserInfo();
        initListView();
        setListeners();
        initAdapter();
    }

    protected void parseVideoList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only state 1 is handled; any other state leaves the list and cursor unchanged.
            int state = jsonObject.optInt("state");
            jsonObject.optString("reason");
            if (state == 1) {
                JSONArray jsonArray = jsonObject.optJSONArray("user_video_list");
                // An empty or absent array shows empty view type 3 and hides the footer, whether
                // it comes on the first page or a later one.
                if (jsonArray != null && jsonArray.length() > 0) {
                    int l = jsonArray.length();
                    List<VideoBaseBean> list = new ArrayList<VideoBaseBean>();
                    for (int i = 0; i < l; i++) {
                        JSONObject videoJson = jsonArray.getJSONObject(i);
                        VideoBaseBean videoBean = VideoBaseBean
                                .createFromJSON(videoJson);
                        list.add(videoBean);
                    }
                    // New items are added after the existing ones; this method never clears the
                    // list, and onActivityResult clears it before a reload.
                    adapter.addData(list);
                } else {
                    emptyView.setEmptyType(3);
                    emptyView.setVisibility(View.VISIBLE);
                    videoListView.setVisibileFooterView(false);
                }
                videoListView.stopLoad();

                // optString returns "" when the key is missing, so a reply without "next_cursor"
                // also marks the end of the list.
                cursor = jsonObject.optString("next_cursor");
                if (TextUtils.isEmpty(cursor)) {
                    videoListView.stopLoad();
                    videoListView.setNoMoreData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initTitleBar() {
        titleBar.setTitle("个人微拍");
        titleBar.setBackVisible(true);
        // The empty view of type 1 is visible before any data has been parsed.
        emptyView.setEmptyType(1);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false for a null or empty id. Otherwise it compares against the stored user id, so a
     * stored "42" and a requested "42" count as the user's own videos.
     */
    protected boolean isOwnVideos(String currentUid) {
        return (!TextUtils.isEmpty(currentUid))
                && currentUserId.equals(currentUid);
    }

    protected void initUserInfo() {
        // The starting intent must carry extras holding "user_id".
        this.userId = getIntent().getExtras().getString("user_id");
        prefs = new DataCache(context);
        currentUserId = prefs.getString("misanix_userid", "");
        if (isOwnVideos(userId)) {
            titleBar.setRightDiyBtnText("编辑");
            titleBar.setRightDiyBtnOnClickListener(new EditClickListener(this));
        } else {
            titleBar.setRightDiyBtnVisible(false);
        }
    }

    protected void initListView() {
        videoListView = (XsListView) (rootView.findViewById(R.id.contentLv));
        videoListView.setDivider(null);
        videoListView.setupView();
        videoListView.setPullLoadEnable(true);
        videoListView.setScrollable(true);
        videoListView.setVisibileFooterView(false);
    }

    protected void initAdapter() {
        // For the user's own videos no adapter is built here. The null check makes sure the
        // service is bound only once.
        if (isOwnVideos(userId)) {
            if (serviceConnection == null) {
                serviceConnection = new UploadServiceConnection(this);
                bindService(new Intent(context, UploadService.class),
                        serviceConnection, BIND_AUTO_CREATE);
            }
        } else {
            adapter = new HistoryVideoAdapter(this, context);
            adapter.setListView(videoListView);
            videoListView.setAdapter(adapter);
            bindAdapterCallbacks();
        }
        // Runs in both branches, so the first page is requested right away.
        loadVideos();
    }

    protected void setListeners() {
        videoListView.setXListViewListener(new VideoListListener(this));
        videoListView.setOnScrollListener(new VideoScrollListener(this));
    }

    /**
     * description: 获取视频列表
     */
    public void loadVideos() {
        // Without a user id no request is sent, and the list just stops loading and hides its
        // footer.
        if (TextUtils.isEmpty(userId)) {
            videoListView.stopLoad();
            videoListView.setVisibileFooterView(false);
        } else {
            // Sends the current cursor, so after resetCursor the first page is fetched again.
            ApiRequest request = RequestFactory.buildUserVideosRequest(cursor, userId,
                    "time");
            RequestManager.getInstance(context).send(request,
                    new VideoListCallback(this), 502);
        }
    }

    public void resetCursor() {
        cursor = "";
    }

    protected void bindAdapterCallbacks() {
        adapter.setCallback(new AdapterCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter may be null, for example on the own-videos path before one has been set.
        if (adapter != null) {
            adapter.pause();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_DELETE_VIDEO: {
                if (RESULT_OK == resultCode) {
                    if (data != null && data.getExtras() != null) {
                        if (data.getBooleanExtra("isDeleted", false)) {
                            // Resetting the cursor before clearing and reloading makes the list
                            // start again from the first page after a deletion.
                            cursor = "";
                            adapter.clearData();
                            adapter.getData();
                            loadVideos();
                        }
                    }
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        // The adapter is paused before it is released. The service is unbound only if it was
        // bound, and the field is cleared so it is never unbound twice.
        super.onDestroy();
        if (adapter != null) {
            adapter.pause();
        }
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        uploadService = null;
    }

}
