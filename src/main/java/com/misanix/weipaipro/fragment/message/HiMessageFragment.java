/*
 * Lists stored greeting threads for the user named in the fragment arguments, with actions to
 * chat, delete a thread, block the sender, or mark every thread read. init loads the threads from
 * ChatDataSource into a list, gives it to a NewsMessageAdapter, binds the views, and installs a
 * four-item swipe menu and the click listeners. Swipe and tap positions index that list directly;
 * deletes remove from it and then redraw the adapter. Blocking posts a request carrying the owner
 * id and the chosen user's id, then reports the result in a toast. onResume redraws the rows so
 * that read flags set while the chat screen was open show up on return.
 */
package com.misanix.weipaipro.fragment.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.ChatActivity;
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

public class HiMessageFragment extends MisaNixBaseFragment {

    /**
     * Owner id read from the "user_id" argument; it scopes the database query and is the blocking
     * user's id in asyncBlackRequest.
     */
    private String mUserId;
    private NewsMessageAdapter mNewsMessageAdapter;
    /**
     * Replaced in initData by the list from getHiMsg. Row positions from the list view index it
     * directly, so its order must match the rows shown.
     */
    private List<TopChatMessage> mTopChatMsgList = new ArrayList<>();
    private SwipeMenuListView mMessageContentLv;
    private ImageView mMessageNewsMessageBackIv;
    private TextView mIgnoreAllTv;

    @Override
    protected void settingInfo() {
        mFragmentName = EventUtil.MESSAGE_CENTER.MESSAGE_CENTER_HI_MSG;
    }

    @Override
    protected void initCustomView() {
        // The layout is set before init because findViewByIds looks its views up in contentLayout.
        setXsContentView(R.layout.message_news_message_layout);

        init();
    }

    @Override
    protected void initCustomData() {
    }

    /**
     * initData must run first so the adapter exists when findViewByIds attaches it, and
     * setListeners needs the views that findViewByIds finds.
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
        // Only redraws the message objects already held; the list is not reread from the database.
        if (mNewsMessageAdapter != null) {
            mNewsMessageAdapter.notifyDataSetChanged();
        }
    }

    protected void initTitle() {
        // The base fragment's shared title bar is hidden.
        globalTitleView.setVisibility(View.GONE);
    }

    protected void initData() {
        // Throws a NullPointerException if the fragment was created without an arguments bundle.
        mUserId = getArguments().getString("user_id");
        mNewsMessageAdapter = new NewsMessageAdapter(mContext);
        mTopChatMsgList = ChatDataSource.getInstance(mContext).getHiMsg(mUserId);
        mNewsMessageAdapter.setList(mTopChatMsgList);
    }

    protected void findViewByIds() {
        mMessageNewsMessageBackIv = (ImageView) contentLayout.findViewById(R.id.message_news_message_back_iv);
        mIgnoreAllTv = (TextView) contentLayout.findViewById(R.id.ignore_all_tv);
        mMessageContentLv = (SwipeMenuListView) contentLayout.findViewById(R.id.other_message_content_lv);
        // The adapter is attached before the menu creator is set, so each swiped row maps to a
        // list element.
        mMessageContentLv.setAdapter(mNewsMessageAdapter);

        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // One transparent 15dp spacer object is added twice, at menu indices 0 and 2, to
                // put gaps before and between the action items.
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
                // The red 80dp delete item is menu index 1.
                deleteItem.setTitle(mContext.getString(R.string.delete));
                deleteItem.setTitleColor(mContext.getResources().getColor(android.R.color.white));
                deleteItem.setTitleSize(18);
                // add to menu
                menu.addMenuItem(deleteItem);

                // blank spacer again
                menu.addMenuItem(openItem);

                // create "black block" item
                SwipeMenuItem blackItem = new SwipeMenuItem(
                        mContext);
                // set item background
                blackItem.setBackground(R.drawable.layout_round_other_gray1_bg);
                // set item width
                blackItem.setWidth(DeviceUtil.dip2px(mContext, 80));
                // set item title
                blackItem.setTitle(mContext.getString(R.string.black_block));
                // The gray 80dp block item ends up at menu index 3, as the switch below expects.
                blackItem.setTitleColor(mContext.getResources().getColor(android.R.color.white));
                blackItem.setTitleSize(18);
                // add to menu
                menu.addMenuItem(blackItem);
            }
        };
        // set creator
        mMessageContentLv.setMenuCreator(creator);
        // step 2. listener item click event
        mMessageContentLv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Read before the switch, so it is fetched even when a spacer index falls into the
                // default case.
                TopChatMessage topChatMessage = mTopChatMsgList.get(position);
                switch (index) {
                    // Delete clears the thread's stored messages with the trailing 1, removes the
                    // object from the list, and redraws.
                    case 1:
                        // delete
                        MobclickAgent.onEvent(mContext, EventUtil.MESSAGE_CENTER.MESSAGE_CENTER_HI_MSG_DELETE_ONE);
                        ChatDataSource.getInstance(mContext).clearChatMessage(topChatMessage.getOwnerUserId(), topChatMessage.getUserId(), 1);
                        mTopChatMsgList.remove(topChatMessage);
                        mNewsMessageAdapter.notifyDataSetChanged();
                        break;
                    // Blocking leaves the row in place; only a toast reports the result.
                    case 3:
                        // black block
                        MobclickAgent.onEvent(mContext, EventUtil.MESSAGE_CENTER.MESSAGE_CENTER_HI_MSG_BLACK_USER);
                        // The action value 1 is the only one passed from this screen.
                        asyncBlackRequest(topChatMessage.getUserId(), 1);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // set SwipeListener
        mMessageContentLv.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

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
        mMessageContentLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With the first row at the top the list gets a 9dp top margin; once
                // firstVisibleItem is greater than 0, say 2, the margin becomes 0.
                if (firstVisibleItem != 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMessageContentLv.getLayoutParams();
                    lp.topMargin = 0;
                    mMessageContentLv.setLayoutParams(lp);
                } else {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mMessageContentLv.getLayoutParams();
                    lp.topMargin = DeviceUtil.dip2px(mContext, 9);
                    mMessageContentLv.setLayoutParams(lp);
                }
            }
        });

        mMessageContentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards get(position) against an empty list.
                if (mTopChatMsgList.size() > 0) {
                    MobclickAgent.onEvent(mContext, EventUtil.MESSAGE_CENTER.MESSAGE_CENTER_FRIEND_MSG_CHAT);
                    TopChatMessage topChatMessage = mTopChatMsgList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("user_id", topChatMessage.getUserId());
                    bundle.putString("user_nickname", topChatMessage.getNickname());
                    bundle.putString("user_avatar", topChatMessage.getUserAvatar());
                    PageRedirectUtil.redirectTo(mContext, ChatActivity.class, bundle);
                    // The read flag is set with the trailing 1 after the chat screen starts;
                    // onResume redraws the row when the user comes back.
                    ChatDataSource.getInstance(mContext).updateChatMessageIsRead(topChatMessage, topChatMessage.getOwnerUserId(), topChatMessage.getUserId(), "1", 1);

                }
            }
        });
        mMessageNewsMessageBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops this fragment from the back stack rather than closing the activity.
                HiMessageFragment.this.getFragmentManager().popBackStack();
            }
        });
        mIgnoreAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged even when the list is empty.
                MobclickAgent.onEvent(mContext, EventUtil.MESSAGE_CENTER.MESSAGE_CENTER_HI_MSG_DELETE_ALL);
                if (mTopChatMsgList.size() > 0) {
                    // Every thread is passed to updateChatMessageIsRead, then the list is redrawn.
                    for (TopChatMessage topChatMsg : mTopChatMsgList) {
                        ChatDataSource.getInstance(mContext).updateChatMessageIsRead(topChatMsg, topChatMsg.getOwnerUserId(), topChatMsg.getUserId(), "1", 1);
                    }
                    // The threads stay in the list; only their read state changes before the
                    // redraw.
                    mNewsMessageAdapter.notifyDataSetChanged();
                }
            }
        });
        mNewsMessageAdapter.setOnItemClickListener(new NewsMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TopChatMessage topChatMessage) {

            }

            @Override
            public void onHeadClick(TopChatMessage topChatMessage) {
                // A tap on the avatar opens the sender's profile with only their id.
                Bundle bundle = new Bundle();
                bundle.putString("user_id", topChatMessage.getUserId());
                PageRedirectUtil.redirectTo(mContext, UserCenterActivity.class, bundle);
            }
        });
    }

    /**
     * 异步请求拉黑
     *
     * @param blockUserId
     * @param action
     */
    protected void asyncBlackRequest(String blockUserId, int action) {
        // Nothing is sent when the owner id is missing or empty, and no toast is shown in that
        // case.
        if (!TextUtils.isEmpty(mUserId)) {
            RequestService.Request request = RequestBuilderUtil.asyncBlack(mUserId, blockUserId, action);
            RequestService.getInstance(getActivity()).requestData(request, new RequestService.XsCallBackListener() {
                @Override
                public void onCacheLoaded(String content) {

                }

                @Override
                public void onSuccess(String content) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        int state = jsonObject.optInt("state");
                        String reason = jsonObject.optString("reason");
                        // A toast reports success for state 1. Any other state, or a body that
                        // fails to parse, shows a failure message.
                        if (state == 1) {
                            ToastUtil.showToast(mContext, "拉黑成功");
                        } else {
                            // A non-success state shows the server's reason when present,
                            // otherwise a fixed failure text.
                            ToastUtil.showToast(mContext, TextUtils.isEmpty(reason) ? "拉黑失败" : reason);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "拉黑失败");
                    }
                }

                @Override
                public void onFailure(Throwable error, String errMsg) {
                    // Transport failures show the message supplied by RequestService.
                    ToastUtil.showToast(mContext, errMsg);
                }
            }, 502);
        }

    }

    /**
     * Returns the locally cached profile, or null with a background fetch started when none is
     * cached.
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
                        // On state 1 the fetched profile is stored locally, so later lookups for
                        // this id are served from the cache.
                        if (state == 1) {
                            UserBaseBean userProfileBean = UserBaseBean.createFromJSON(jSONObject);
                            UserDataSource.getInstance(mContext).insertOrUpdateUserToLocalDB(userProfileBean);

                            // The nickname is used for both title and nickname, and the thread is
                            // saved again under its own type.
                            topMessage.setTitle(userProfileBean.getNickname());
                            topMessage.setNickname(userProfileBean.getNickname());
                            topMessage.setUserAvatar(userProfileBean.getAvatar());
                            topMessage.setIs_vip(userProfileBean.getIsVip());

                            ChatDataSource.getInstance(mContext).saveTopMessage(topMessage, topMessage.getType());
                        }
                    } catch (JSONException e) {
                        // A response that fails to parse is only logged; no toast is shown.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable error, String errMsg) {
                    // Uses the application context for the toast, so it does not depend on this
                    // fragment still being attached.
                    ToastUtil.showToast(MainApplication.context, errMsg);
                }

                @Override
                public void onCacheLoaded(String content) {
                }
            }, 502);
        }
        // Callers get null while the fetch runs; the fetched data reaches them only through the
        // updated topMessage and the database.
        return info;
    }


}
