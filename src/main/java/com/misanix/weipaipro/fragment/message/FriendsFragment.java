/*
 * Lists the stored chat threads of friends for the user whose id arrives in the fragment
 * arguments, and lets the user open, delete or inspect each one. init reads that id, loads the
 * threads from ChatDataSource into a list, and hands it to a NewsMessageAdapter. It then finds the
 * views and attaches a swipe menu and the click listeners. The list field is shared state: swipe
 * positions and tap positions index it directly, and deletes remove from it before the adapter is
 * told to redraw. onResume redraws the rows so that changes made to the same message objects while
 * another screen was open, such as the read flag, become visible.
 */
package com.misanix.weipaipro.fragment.message;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.ChatActivity;
import com.misanix.weipaipro.activity.FriendActivity;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.activity.UserCenterActivity;
import com.misanix.weipaipro.adapter.NewsMessageAdapter;
import com.misanix.weipaipro.bean.UserBaseBean;
import com.misanix.weipaipro.bean.chat.TopChatMessage;
import com.misanix.weipaipro.db.ChatDataSource;
import com.misanix.weipaipro.db.UserDataSource;
import com.misanix.weipaipro.fragment.MisaNixBaseFragment;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.widget.swipemenu.SwipeMenu;
import com.misanix.weipaipro.widget.swipemenu.SwipeMenuCreator;
import com.misanix.weipaipro.widget.swipemenu.SwipeMenuItem;
import com.misanix.weipaipro.widget.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendsFragment extends MisaNixBaseFragment {

    /**
     * Owner id read from the "user_id" argument; it selects which stored threads are loaded.
     */
    private String mUserId;
    private NewsMessageAdapter mNewsMessageAdapter;
    /**
     * Replaced in initData by the list from ChatDataSource. Row positions from the list view are
     * used as indices here, so it must stay in the same order as the rows shown.
     */
    private List<TopChatMessage> mFriendChatMsgList = new ArrayList<>();
    private SwipeMenuListView mSwipeMenuListView;
    private ImageView mBackIv;
    private TextView mRightTv;

    @Override
    protected void settingInfo() {
        supportFullScreen = true;
        mFragmentName = EventUtil.MESSAGE_CENTER.MESSAGE_CENTER_FRIEND_MSG;
    }

    @Override
    protected void initCustomView() {
        // The layout is set before init because findViewByIds looks its views up in contentLayout.
        setXsContentView(R.layout.friend_news_message_layout);

        init();
    }

    @Override
    protected void initCustomData() {
    }

    /**
     * Order matters: initData must create the adapter before findViewByIds hands it to the list
     * view, and setListeners needs both the views and the adapter.
     */
    protected void init() {
        initData();
        initTitle();
        findViewByIds();
        setListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is not reloaded from the database here; only the existing message objects are
        // redrawn.
        if (mNewsMessageAdapter != null) {
            mNewsMessageAdapter.notifyDataSetChanged();
        }
    }

    protected void initTitle() {
    }

    protected void initData() {
        mNewsMessageAdapter = new NewsMessageAdapter(mContext);
        // A fragment created without an arguments bundle would throw a NullPointerException here.
        mUserId = getArguments().getString("user_id");
        mFriendChatMsgList = ChatDataSource.getInstance(mContext).getFriendsMsg(mUserId);
        mNewsMessageAdapter.setList(mFriendChatMsgList);
    }

    protected void findViewByIds() {
        mBackIv = (ImageView) contentLayout.findViewById(R.id.message_system_friend_back_iv);
        mRightTv = (TextView) contentLayout.findViewById(R.id.message_system_friend_right_tv);
        // 找到SwipeMenuListView
        mSwipeMenuListView = (SwipeMenuListView) contentLayout.findViewById(R.id.friend_message_content_lv);
        // The adapter is attached before the menu creator, so the rows and their swipe menus come
        // from the same list.
        mSwipeMenuListView.setAdapter(mNewsMessageAdapter);


        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Menu index 0 is a 15dp transparent spacer with no title, so a tap on it matches
                // no case in onMenuItemClick.
                SwipeMenuItem openItem = new SwipeMenuItem(mContext);

                openItem.setBackground(android.R.color.transparent);
                openItem.setWidth(DeviceUtil.dip2px(mContext, 15));
                openItem.setTitle("");
                menu.addMenuItem(openItem);


                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        mContext);
                // set item background
                deleteItem.setBackground(R.drawable.layout_round_other_red_bg);
                // set item width
                deleteItem.setWidth(DeviceUtil.dip2px(mContext, 80));
                // This red 80dp item is menu index 1, the one the delete case handles.
                deleteItem.setTitle(mContext.getString(R.string.delete));
                deleteItem.setTitleColor(mContext.getResources().getColor(android.R.color.white));
                deleteItem.setTitleSize(18);
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mSwipeMenuListView.setMenuCreator(creator);


        // step 2. listener item click event
        mSwipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Fetched before the switch, so a tap on the spacer still reads the list at this
                // position.
                TopChatMessage topChatMessage = mFriendChatMsgList.get(position);
                switch (index) {

                    case 1:
                        // delete
                        MobclickAgent.onEvent(mContext, EventUtil.MESSAGE_CENTER.MESSAGE_CENTER_HI_MSG_DELETE_ONE);
                        // The thread's messages and its summary row are both cleared, using the
                        // same owner and peer ids and the trailing 0.
                        ChatDataSource.getInstance(mContext).clearChatMessage(topChatMessage.getOwnerUserId(), topChatMessage.getUserId(), 0);
                        ChatDataSource.getInstance(mContext).clearTopChatMessage(topChatMessage.getOwnerUserId(), topChatMessage.getUserId(), 0);
                        // Removed by object rather than by index, then the adapter redraws the
                        // shorter list.
                        mFriendChatMsgList.remove(topChatMessage);
                        mNewsMessageAdapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });

        // set SwipeListener
        mSwipeMenuListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });
    }

    protected void setListeners() {

        mSwipeMenuListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The list gets a 9dp top margin only while the first row is at the top; when
                // firstVisibleItem is 3, for example, the margin drops to 0 and the list sits
                // flush under the header.
                if (firstVisibleItem != 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSwipeMenuListView.getLayoutParams();
                    lp.topMargin = 0;
                    mSwipeMenuListView.setLayoutParams(lp);
                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSwipeMenuListView.getLayoutParams();
                    lp.topMargin = DeviceUtil.dip2px(mContext, 9);
                    mSwipeMenuListView.setLayoutParams(lp);
                }
            }
        });

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops this fragment off the fragment manager's back stack instead of
                // finishing the activity.
                FriendsFragment.this.getFragmentManager().popBackStack();
            }
        });
        mRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageRedirectUtil.redirectTo(mContext, FriendActivity.class);
            }
        });
        mNewsMessageAdapter.setOnItemClickListener(new NewsMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TopChatMessage topChatMessage) {
            }

            @Override
            public void onHeadClick(TopChatMessage topChatMessage) {
                // Tapping the avatar opens that user's profile, passing only the peer's id.
                Bundle bundle = new Bundle();
                bundle.putString("user_id", topChatMessage.getUserId());
                PageRedirectUtil.redirectTo(mContext, UserCenterActivity.class, bundle);
            }
        });
        mSwipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The empty check keeps get(position) from running on an empty list.
                if (mFriendChatMsgList.size() > 0) {
                    MobclickAgent.onEvent(mContext, EventUtil.MESSAGE_CENTER.MESSAGE_CENTER_FRIEND_MSG_CHAT);
                    TopChatMessage topChatMessage = mFriendChatMsgList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", topChatMessage.getUserId());
                    bundle.putString("user_nickname", topChatMessage.getNickname());
                    bundle.putString("user_avatar", topChatMessage.getUserAvatar());
                    PageRedirectUtil.redirectTo(mContext, ChatActivity.class, bundle);
                    // The thread is marked read with "1" after the chat screen is launched. The
                    // fragment stays in the back stack, so onResume redraws the row with its new
                    // state on return.
                    ChatDataSource.getInstance(mContext).updateChatMessageIsRead(topChatMessage, topChatMessage.getOwnerUserId(), topChatMessage.getUserId(), "1", 0);

                }
            }
        });
    }

    /**
     * Returns the cached profile when UserDataSource has one; otherwise returns null at once and
     * starts a network fetch that updates topMessage later.
     */
    private UserBaseBean getUserInfo(String userId, final TopChatMessage topMessage) {
        UserBaseBean info = UserDataSource.getInstance(mContext).getUserProfileBean(userId);
        if (info == null) {
            RequestService.Request req = RequestBuilderUtil.getUserInfoReq(userId);
            RequestService.getInstance(MainApplication.context).requestData(req, new RequestService.XsCallBackListener() {
                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject jSONObject = new JSONObject(content);

                        int state = jSONObject.optInt("state");
                        jSONObject.optString("reason");
                        // Only state 1 is treated as success. The profile is stored locally first,
                        // so a later call finds it in the cache.
                        if (state == 1) {
                            UserBaseBean userProfileBean = UserBaseBean.createFromJSON(jSONObject);
                            UserDataSource.getInstance(mContext).insertOrUpdateUserToLocalDB(userProfileBean);

                            // The nickname serves as both the thread's title and its nickname
                            // before the thread is saved again under its own type.
                            topMessage.setTitle(userProfileBean.getNickname());
                            topMessage.setNickname(userProfileBean.getNickname());
                            topMessage.setUserAvatar(userProfileBean.getAvatar());
                            topMessage.setIs_vip(userProfileBean.getIsVip());

                            ChatDataSource.getInstance(mContext).saveTopMessage(topMessage, topMessage.getType());
                        }
                    } catch (JSONException e) {
                        // A response that does not parse is only logged; the user sees nothing.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable error, String errMsg) {
                    // Network failures show the error message through the application context,
                    // which outlives this fragment.
                    ToastUtil.showToast(MainApplication.context, errMsg);
                }

                @Override
                public void onCacheLoaded(String content) {
                }
            }, 502);
        }
        // When the profile was not cached this is null, even though a fetch may still be running.
        return info;
    }
}
