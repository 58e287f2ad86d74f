/*
 * Lists the current user's liked videos and lets each one be un-liked after a confirmation dialog.
 * initViews sets up the title, builds the adapter, prepares the list, attaches listeners and
 * requests the first page. loadVideos sends only the cursor; userId decides only whether a request
 * is sent. parseVideoList clears the list when the cursor is empty, then appends the items and
 * stores "next_cursor". cancelLike sends an un-like request keyed by the video's blog id and user
 * id, and CancelLikeCallback receives the reply.
 */
package com.misanix.weipaipro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.LikeVideoAdapter;
import com.misanix.weipaipro.bean.VideoBean;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.service.RequestManager.ApiRequest;
import com.misanix.weipaipro.util.DataCache;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.widget.ConfirmDialog;
import com.misanix.weipaipro.widget.XsListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description: 收藏视频
 */
public class LikeVideosActivity extends MisaNixBaseActivity {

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
    LikeVideoAdapter adapter;

    /**
     * 当前展示用户id，可以是其他用户
     */
    private String userId;

    public DataCache prefs;

    boolean loading = false;
    private String cursor = "";
    /**
     * Loaded from preferences in initUserInfo and read only by isOwnVideos.
     */
    private Object currentUserId;

    @Override
    protected void initCustomView(Bundle bundle) {
        setContentLayout(R.layout.activity_like_videos);
        initViews();
    }

    /**
     * The confirm listener receives the video and the dialog, and the cancel listener receives the
     * dialog. The dialog is shown only while the activity is not finishing, because showing a
     * dialog on a finishing activity can fail.
     */
    void showCancelDialog(final VideoBean video) {
        final ConfirmDialog dialog = new ConfirmDialog(context, "取消收藏",
                "确定取消收藏该视频吗？", true, true, true);
        dialog.setConfirmText("确定");
        dialog.setConfirmListener(new DeleteConfirmListener(this, video, dialog));
        dialog.setCancelListener(new CancelDialogListener(this, dialog));
        if (!context.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * description: 取消收藏
     */
    void cancelLike(final VideoBean videoBean) {
        // Requires a video id, but the request itself uses the blog id and user id, so an item
        // without a video id is never sent.
        if (!TextUtils.isEmpty(videoBean.getVideo_id())) {
            ApiRequest request = RequestFactory.buildCancelLikeRequest(
                    videoBean.getBlog_id(), videoBean.getUser_id());
            RequestManager.getInstance(context).send(request,
                    new CancelLikeCallback(this, videoBean), 502);
        }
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
     * initUserInfo builds the adapter, which initListView and setListeners then use, so this order
     * must hold.
     */
    protected void initViews() {
        initTitleBar();
        initUserInfo();
        initListView();
        setListeners();
        loadVideos();
    }

    protected void parseVideoList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int state = jsonObject.optInt("state");
            if (state == 1) {
                // An empty cursor means this reply is the first page, for example after
                // resetCursor on a refresh, so the old rows are dropped before new ones are added.
                if (cursor.equals("")) {
                    adapter.clearData();
                }
                JSONArray jsonArray = jsonObject.optJSONArray("videos");
                if (jsonArray != null && jsonArray.length() > 0) {
                    int l = jsonArray.length();
                    List<VideoBean> list = new ArrayList<VideoBean>();
                    for (int i = 0; i < l; i++) {
                        JSONObject videoJson = jsonArray.getJSONObject(i);
                        VideoBean videoBean = VideoBean
                                .createFromJSON(videoJson);
                        list.add(videoBean);
                    }
                    adapter.addData(list);
                } else {
                    // An empty page only hides the footer; unlike the history screen, no empty
                    // view is shown here.
                    videoListView.setVisibileFooterView(false);
                }
                videoListView.stopLoad();

                // A missing "next_cursor" gives "", which marks the list as complete.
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
        titleBar.setTitle("我的收藏");
        titleBar.setBackVisible(true);
    }

    /**
     * Returns false for a null or empty id, and otherwise compares against the stored user id
     * loaded in initUserInfo.
     */
    protected boolean isOwnVideos(String currentUid) {
        return (!TextUtils.isEmpty(currentUid))
                && currentUserId.equals(currentUid);
    }

    protected void initUserInfo() {
        // The starting intent must carry extras; "user_id" only decides whether loadVideos sends a
        // request.
        this.userId = getIntent().getExtras().getString("user_id");
        adapter = new LikeVideoAdapter(context);
        prefs = new DataCache(context);
        currentUserId = prefs.getString("misanix_userid", "");
        // The edit button is always shown here, with no ownership check.
        titleBar.setRightDiyBtnText("编辑");
        titleBar.setRightDiyBtnOnClickListener(new LikeEditClickListener(this));
    }

    protected void initListView() {
        videoListView = (XsListView) (rootView.findViewById(R.id.contentLv));
        videoListView.setDivider(null);
        videoListView.setupView();
        videoListView.setPullLoadEnable(true);
        videoListView.setScrollable(true);
        videoListView.setVisibileFooterView(false);
        videoListView.setAdapter(adapter);
    }

    protected void setListeners() {
        videoListView.setXListViewListener(new LikeListListener(this));
        adapter.setCallback(new LikeAdapterCallback(this));

    }

    /**
     * description: 获取视频列表
     */
    public void loadVideos() {
        if (TextUtils.isEmpty(userId)) {
            videoListView.stopLoad();
            videoListView.setVisibileFooterView(false);
        } else {
            // Sends only the cursor; the server decides whose liked videos come back.
            ApiRequest request = RequestFactory.buildLikeVideosRequest(cursor);
            RequestManager.getInstance(context).send(request,
                    new LikeListCallback(this), 502);
        }
    }

    /**
     * The next loadVideos then fetches the first page, and parseVideoList clears the old rows.
     */
    public void resetCursor() {
        cursor = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
