package com.misanix.weipaipro.fragment.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.ChatActivity;
import com.misanix.weipaipro.bean.MessageBean;
import com.misanix.weipaipro.bean.NewsCountBean;
import com.misanix.weipaipro.db.ChatDataSource;
import com.misanix.weipaipro.fragment.MisaNixBaseFragment;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.FragmentExchangeUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsFragment extends MisaNixBaseFragment {

    private RelativeLayout hi_msg_rl;
    private RoundImageView hi_msg_flag_iv;
    private RelativeLayout friends_msg_item_rl;
    private RoundImageView friends_msg_flag_iv;
    private RelativeLayout videos_msg_item_rl;
    private RoundImageView videos_msg_flag_iv;
    private RelativeLayout system_msg_item_rl;
    private RoundImageView system_msg_flag_iv;

    private HiMessageFragment mMessageFragment;
    private FriendsFragment mFriendsFragment;
    private VideosFragment mVideosFragment;
    private SystemFragment mSystemFragment;

    private List<NewsCountBean> mNewsCountBeanList = new ArrayList<NewsCountBean>();
    private List<MessageBean> mMessageBeanList = new ArrayList<MessageBean>();

    private String mUserId;
    private int mAllFriendsMsgCount;
    private int mAllHiMsgCount;
    private int mAllMisanixMsgCount;
    private int mVideoMsgCount;

    public static final String SYSTEM_MESSAGE = "sys";

    @Override
    protected void settingInfo() {
        mFragmentName = "消息中心";
    }

    @Override
    protected void initCustomView() {
        setXsContentView(R.layout.news_fagment_layout);
        init();
    }

    @Override
    protected void initCustomData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        getNewsInfoListRequest();
        mAllFriendsMsgCount = ChatDataSource.getInstance(mContext).getAllFriendsChatMsgCount(mUserId);
        mAllHiMsgCount = ChatDataSource.getInstance(mContext).getAllHiChatMsgCount(mUserId);
        mAllMisanixMsgCount = ChatDataSource.getInstance(mContext).getMisanixChatMsgCount(mUserId);
        hi_msg_flag_iv.setText(String.valueOf(mAllHiMsgCount));
        friends_msg_flag_iv.setText(String.valueOf(mAllFriendsMsgCount));
        system_msg_flag_iv.setText(String.valueOf(mAllMisanixMsgCount));
    }

    protected void init() {
        initData();
        initTitle();
        findViewByIds();
        setListeners();
    }

    protected void initTitle() {
        globalTitleView.setTitle(R.string.news_center_title);
        globalTitleView.setBackVisible(true);
    }

    protected void initData() {
        mUserId = getArguments().getString("user_id");
        mVideoMsgCount = getArguments().getInt("video_msg_count");
        mAllFriendsMsgCount = ChatDataSource.getInstance(mContext).getAllFriendsChatMsgCount(mUserId);
        mAllHiMsgCount = ChatDataSource.getInstance(mContext).getAllHiChatMsgCount(mUserId);
        mAllMisanixMsgCount = ChatDataSource.getInstance(mContext).getMisanixChatMsgCount(mUserId);
    }

    protected void findViewByIds() {
        hi_msg_rl = (RelativeLayout) contentLayout.findViewById(R.id.hi_msg_rl);
        friends_msg_item_rl = (RelativeLayout) contentLayout.findViewById(R.id.friends_msg_item_rl);
        videos_msg_item_rl = (RelativeLayout) contentLayout.findViewById(R.id.videos_msg_item_rl);
        system_msg_item_rl = (RelativeLayout) contentLayout.findViewById(R.id.system_msg_item_rl);
        hi_msg_flag_iv = (RoundImageView) contentLayout.findViewById(R.id.hi_msg_flag_iv);
        friends_msg_flag_iv = (RoundImageView) contentLayout.findViewById(R.id.friends_msg_flag_iv);
        videos_msg_flag_iv = (RoundImageView) contentLayout.findViewById(R.id.videos_msg_flag_iv);
        system_msg_flag_iv = (RoundImageView) contentLayout.findViewById(R.id.system_msg_flag_iv);

        hi_msg_flag_iv.setNotifyDrawable(mContext.getResources().getDrawable(R.drawable.dot_red));
        hi_msg_flag_iv.setTextColor(Color.WHITE);
        hi_msg_flag_iv.setTextSize(10);
        hi_msg_flag_iv.setText(String.valueOf(mAllHiMsgCount));
        hi_msg_flag_iv.setRadius(0);

        friends_msg_flag_iv.setNotifyDrawable(mContext.getResources().getDrawable(R.drawable.dot_red));
        friends_msg_flag_iv.setTextColor(Color.WHITE);
        friends_msg_flag_iv.setTextSize(10);
        friends_msg_flag_iv.setText(String.valueOf(mAllFriendsMsgCount));
        friends_msg_flag_iv.setRadius(0);

        videos_msg_flag_iv.setNotifyDrawable(mContext.getResources().getDrawable(R.drawable.dot_red));
        videos_msg_flag_iv.setTextColor(Color.WHITE);
        videos_msg_flag_iv.setTextSize(10);
        videos_msg_flag_iv.setText(String.valueOf(mVideoMsgCount));
        videos_msg_flag_iv.setRadius(0);

        system_msg_flag_iv.setNotifyDrawable(mContext.getResources().getDrawable(R.drawable.dot_red));
        system_msg_flag_iv.setTextColor(Color.WHITE);
        system_msg_flag_iv.setTextSize(10);
        system_msg_flag_iv.setText(String.valueOf(mAllMisanixMsgCount));
        system_msg_flag_iv.setRadius(0);
    }

    protected void setListeners() {
        hi_msg_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, EventUtil.MESSAGE_CENTER.MESSAGE_CENTER_HI_MSG);
                showMessageNewsFragment();
            }
        });

        friends_msg_item_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, EventUtil.MESSAGE_CENTER.MESSAGE_CENTER_FRIEND_MSG);
                showFriendsNewsFragment();
            }
        });

        videos_msg_item_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, EventUtil.MESSAGE_CENTER.MESSAGE_CENTER_VIDEO_MSG);
                showVideosNewsFragment();
            }
        });

        system_msg_item_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, EventUtil.MESSAGE_CENTER.MESSAGE_CENTER_SYSTEM_MSG);
                Bundle bundle = new Bundle();
                bundle.putString("user_id", "4e626f71677c27fc24000000");
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                ChatDataSource.getInstance(mContext).updateChatMessageIsRead(null, mUserId, "4e626f71677c27fc24000000", "1", 0);
            }
        });
    }

    protected void showFriendsNewsFragment() {
        if (mFriendsFragment == null) {
            mFriendsFragment = new FriendsFragment();
            mFriendsFragment.setArguments(getArguments());
        }
        FragmentExchangeUtil.addFragment(getFragmentManager(), mFriendsFragment, R.id.fragment_conainer, "friends_fragment", true);
    }

    protected void showMessageNewsFragment() {
        if (mMessageFragment == null) {
            mMessageFragment = new HiMessageFragment();
            mMessageFragment.setArguments(getArguments());
        }
        FragmentExchangeUtil.addFragment(getFragmentManager(), mMessageFragment, R.id.fragment_conainer, "message_fragment", true);
    }

    protected void showVideosNewsFragment() {
        if (mVideosFragment == null) {
            mVideosFragment = new VideosFragment();
            mVideosFragment.setArguments(getArguments());
        }
        FragmentExchangeUtil.addFragment(getFragmentManager(), mVideosFragment, R.id.fragment_conainer, "video_fragment", true);
    }

    /**
     * 获取新消息列表请求
     */
    protected void getNewsInfoListRequest() {
        if (!TextUtils.isEmpty(mUserId)) {
            RequestService.Request req = RequestBuilderUtil.getNewsInfoListReq();
            RequestService.getInstance(mContext).requestData(req, new RequestService.XsCallBackListener() {
                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        int state = jsonObject.optInt("state");
                        String reason = jsonObject.optString("reason");
                        if (state == 1) {
                            JSONArray badgeJSONArray = jsonObject.getJSONArray("badge_list");
                            if (badgeJSONArray != null && badgeJSONArray.length() > 0) {
                                NewsCountBean newsCountBean;
                                int badgeJSONArrayLen = badgeJSONArray.length();
                                int totalNewsCount = 0;
                                for (int i = 0; i < badgeJSONArrayLen; i++) {
                                    newsCountBean = NewsCountBean.createFromJSON(badgeJSONArray.getJSONObject(i));
                                    totalNewsCount += newsCountBean.getCount();
                                    if (newsCountBean.getBadge_id() == 1) {
                                        newsCountBean.setBadge_name("消息");
                                    } else if (newsCountBean.getBadge_id() == 2) {
                                        newsCountBean.setBadge_name("好友");
                                    } else if (newsCountBean.getBadge_id() == 3) {
                                        newsCountBean.setBadge_name("视频");
                                    } else if (newsCountBean.getBadge_id() == 4) {
                                        newsCountBean.setBadge_name("系统");
                                        mVideoMsgCount = newsCountBean.getCount();
                                        videos_msg_flag_iv.setText(String.valueOf(mVideoMsgCount));
                                    }
                                }
                            }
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

                }
            }, 502);
        }
    }

}
