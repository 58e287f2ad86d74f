package com.misanix.weipaipro.fragment.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.UserCenterActivity;
import com.misanix.weipaipro.adapter.VideosMessageAdapter;
import com.misanix.weipaipro.bean.MessageBean;
import com.misanix.weipaipro.fragment.MisaNixBaseFragment;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.widget.XsListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideosFragment extends MisaNixBaseFragment {
    public static final String VIDEO_GO_TO_SQUARE_MESSAGE = "vtp";
    public static final String FRIEND_LOGIN_SQUARE_MESSAGE = "utp";
    public static final String BLOG_COMMENT_MESSAGE = "cb";
    public static final String FOLLOWER_MESSAGE = "fu";
    public static final String FRIEND_CHAT_MESSAGE = "rf";
    public static final String GIFT_MESSAGE = "gv";
    public static final String LIKED_VIDEO_MESSAGE = "lv";
    public static final String AITE_BLOG_MESSAGE = "atb";
    public static final String AITE_COMMENT_MESSAGE = "atc";
    public static final String AITE_REPLY_MESSAGE = "atr";

    private ImageView mMessageVideoMessageBackIv;
    private TextView mMessageVideoMessageTitleTv;
    private XsListView mVideoMessageContentLv;

    private String mUserId;
    private String mNextCursor;

    private VideosMessageAdapter mVideoMsgAdapter;
    private List<MessageBean> mVideoMsgList = new ArrayList<MessageBean>();

    @Override
    protected void settingInfo() {
        supportFullScreen = true;
        mFragmentName = EventUtil.MESSAGE_CENTER.MESSAGE_CENTER_VIDEO_MSG;
    }

    @Override
    protected void initCustomView() {
        setXsContentView(R.layout.video_news_message_layout);
        init();
    }

    @Override
    protected void initCustomData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mNextCursor = "";
    }

    protected void init() {
        initData();
        initTitle();
        findViewByIds();
        setListeners();

        //获得数据
        getUserMessagesListRequest();
    }

    protected void initTitle() {

    }

    protected void initData() {
        mUserId = getArguments().getString("user_id");
        mVideoMsgAdapter = new VideosMessageAdapter(mContext);
        mVideoMsgList = new ArrayList<MessageBean>();
        mVideoMsgAdapter.setList(mVideoMsgList);
    }

    protected void findViewByIds() {
        mMessageVideoMessageBackIv = (ImageView) contentLayout.findViewById(R.id.message_video_message_back_iv);
        mMessageVideoMessageTitleTv = (TextView) contentLayout.findViewById(R.id.message_video_message_title_tv);
        mMessageVideoMessageTitleTv.setText(R.string.news_center_video_title);
        mVideoMessageContentLv = (XsListView) contentLayout.findViewById(R.id.video_message_content_lv);
        mVideoMessageContentLv.disallowPullRefreshView();
        mVideoMessageContentLv.setPullLoadEnable(true);
        mVideoMessageContentLv.setScrollable(true);
        mVideoMessageContentLv.setAdapter(mVideoMsgAdapter);
    }

    protected void setListeners() {
        contentLayout.findViewById(R.id.video_ignore_all_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteVideosMsgRequest("all");
            }
        });

        mVideoMessageContentLv.setXListViewListener(new XsListView.IXListViewListener() {
            @Override
            public void onRefresh(XsListView view) {
            }

            @Override
            public void onLoadMore(XsListView view) {
                //上拉加载数据
                getUserMessagesListRequest();
            }
        });

        mVideoMessageContentLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (firstVisibleItem == 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mVideoMessageContentLv
                            .getLayoutParams();
                    lp.topMargin = DeviceUtil.dip2px(mContext, 9);
                    mVideoMessageContentLv.setLayoutParams(lp);
                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mVideoMessageContentLv
                            .getLayoutParams();
                    lp.topMargin = 0;
                    mVideoMessageContentLv.setLayoutParams(lp);
                }
            }
        });

        mMessageVideoMessageBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        mVideoMsgAdapter.setOnItemClickListener(new VideosMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MessageBean messageBean) {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", messageBean.getUser_id());
                PageRedirectUtil.redirectTo(mContext, UserCenterActivity.class, bundle);
            }
        });
    }

    protected void deleteVideosMsgRequest(String msgId) {
        RequestService.Request req = RequestBuilderUtil.deleteVideosMsgReq(msgId);
        RequestService.getInstance(mContext).requestData(req, new RequestService.XsCallBackListener() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int state = jsonObject.optInt("state");
                    String reason = jsonObject.optString("reason");
                    if (state == 1) {
                        mVideoMsgList.clear();
                        mVideoMsgAdapter.cleanData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String errMsg) {
                ToastUtil.showToast(mContext, errMsg);
            }

            @Override
            public void onCacheLoaded(String content) {
                parseUserMessageContent(content);
            }
        }, 502);
    }

    /**
     * 获取新消息列表请求
     */
    protected void getUserMessagesListRequest() {
        if (!TextUtils.isEmpty(mUserId)) {
            RequestService.Request req = RequestBuilderUtil.getUserMessagesListReq(mNextCursor);
            RequestService.getInstance(mContext).requestData(req, new RequestService.XsCallBackListener() {
                @Override
                public void onSuccess(String content) {
                    parseUserMessageContent(content);
                }

                @Override
                public void onFailure(Throwable error, String errMsg) {
                    ToastUtil.showToast(mContext, errMsg);
                    mVideoMessageContentLv.stopLoadMore();
                }

                @Override
                public void onCacheLoaded(String content) {
                    parseUserMessageContent(content);
                }
            }, 502);
        }
    }

    protected void parseUserMessageContent(String userMessageContent) {
        try {
            JSONObject jsonObject = new JSONObject(userMessageContent);
            int state = jsonObject.optInt("state");
            String reason = jsonObject.optString("reason");
            if (state == 1) {
                JSONArray messagesJSONArray = jsonObject.optJSONArray("messages_list");
                if (messagesJSONArray != null && messagesJSONArray.length() > 0) {
                    int messagesJSONArrayLen = messagesJSONArray.length();
                    if (TextUtils.isEmpty(mNextCursor)) {
                        mVideoMsgList.clear();
                        mVideoMsgAdapter.cleanData();
                    }
                    for (int i = 0; i < messagesJSONArrayLen; i++) {
                        mVideoMsgList.add(MessageBean.createFromJSON(messagesJSONArray.getJSONObject(i)));
                    }
                    mVideoMsgAdapter.notifyDataSetChanged();
                }
                mNextCursor = jsonObject.optString("next_cursor");

                if (TextUtils.isEmpty(mNextCursor)) {
                    mVideoMessageContentLv.disallowPullLoadView();
                }
                mVideoMessageContentLv.stopLoadMore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
