/*
 * Shows the common settings page: two message switches, plus an entry that opens a full-screen
 * dialog listing blocked users. Each switch change is saved to local preferences at once and then
 * sent to the server, whose reply may overwrite any preference keys it returns. The blocked-user
 * list is kept in one list field shown through the adapter and paged by mNextCursor. The first
 * page is requested during init, and later pages load as the dialog's list loads more. Tapping an
 * entry sends action 0 for that user and removes the entry once the server replies with state 1.
 */
package com.misanix.weipaipro.fragment.settting;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.UserCenterActivity;
import com.misanix.weipaipro.adapter.SearchUserAdapter;
import com.misanix.weipaipro.bean.SearchUserbean;
import com.misanix.weipaipro.fragment.MisaNixBaseFragment;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.widget.ToggleButton;
import com.misanix.weipaipro.widget.XsListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonUseSetFragment extends MisaNixBaseFragment{
	
	/**返回按钮*/
	private ImageView mMineAccountBackIv;
	/**页面title*/
	private TextView mMineAccountTitleTv;
	private ToggleButton mAcceptNewMessageTb;
	private ToggleButton mNotShowMessageTb;
	
	private XsListView mBlackBlockLv;
	
	private RelativeLayout mBlacklistManagerRl;
	
	private String mAcceptNewMessageTbFlag;
	private String mNotShowMessageTbFlag;
	/**
	 * Holds "1" or "0" as read from preferences. findViewByIds parses it, and any value above zero
	 * turns the switch on.
	 */
	private String mAcceptNewMsgFlag;
	private String mNotShowMsgFlag;
	
	private SearchUserAdapter mBlackBlockAdapter;
	private String mUserId;
	/**
	 * Grows one page at a time, and is cut back to the request's start index before each response
	 * is applied.
	 */
	private List<SearchUserbean> mBlackBlockUserList=new ArrayList<SearchUserbean>();
	/**
	 * Empty means the next request starts from the first page. After each state-1 response it
	 * holds the server's next_cursor, and an empty value then means there are no more pages.
	 */
	private String mNextCursor = "";
	
	@Override
	protected void settingInfo() {
		mFragmentName = EventUtil.SETTING_CENTER.SETTING_CENTER_COMMON_SET;
	}
	
	@Override
	protected void initCustomView() {
		setXsContentView(R.layout.common_use_set_layout);
		init();
	}

	@Override
	protected void initCustomData() {
		
	}

	protected void init(){
		initData();
		initTitle();
		findViewByIds();
		setListeners();
		// This runs before any dialog exists, so mBlackBlockLv is still null. The first page is
		// fetched ahead, and the dialog shows whatever has arrived by the time it opens.
		getBlackBlockListRequest();
	}

	protected void initTitle() {
		globalTitleView.setVisibility(View.GONE);		
	}

	protected void initData() {
		// The fragment must be created with arguments. An empty user_id makes every network method
		// in this class do nothing.
		mUserId = getArguments().getString("user_id");
		
		// 新消息提醒初始值确定
		// 当前值
		mNotShowMessageTbFlag = mSharePreUtil.getValue("switch_default_text", "1");
		mNotShowMessageTbFlag = TextUtils.isEmpty(mNotShowMessageTbFlag) ? "0" : "1";
		
		// Both defaults are "1", so each switch starts on until a toggle handler or a server reply
		// stores another value.
		mAcceptNewMsgFlag = mSharePreUtil.getValue("accept_new_msg", "1");
		mNotShowMsgFlag = mSharePreUtil.getValue("not_show_msg", "1");
		
		mBlackBlockAdapter = new SearchUserAdapter(mContext);
		mBlackBlockAdapter.setmIsBlackBlock(true);
	}

	protected void findViewByIds() {
		//返回按钮
		mMineAccountBackIv=(ImageView) contentLayout.findViewById(R.id.common_use_set_back_iv);
		//页面title
		mMineAccountTitleTv=(TextView) contentLayout.findViewById(R.id.common_use_set_title_tv);
		mMineAccountTitleTv.setText(R.string.setting_common_use_set_title);
		//接受新消息
		mAcceptNewMessageTb=(ToggleButton) contentLayout.findViewById(R.id.accept_new_message_tb);
		mAcceptNewMessageTb.toggle();
		// For example, "1" parses to 1, which is above zero, so the switch is set on. "0" sets it
		// off.
		if(Integer.parseInt(mAcceptNewMsgFlag) > 0){
			mAcceptNewMessageTb.setToggleOn();
		}else{
			mAcceptNewMessageTb.setToggleOff();
		}
		mAcceptNewMessageTb.setAnimate(true);
		//不显示消息详情
		mNotShowMessageTb=(ToggleButton) contentLayout.findViewById(R.id.not_show_message_tb);
		mNotShowMessageTb.toggle();
		mNotShowMessageTb.setAnimate(true);
		if(Integer.parseInt(mNotShowMsgFlag) > 0){
			mNotShowMessageTb.setToggleOn();
		}else{
			mNotShowMessageTb.setToggleOff();
		}
		
		//黑名单管理
		mBlacklistManagerRl=(RelativeLayout) contentLayout.findViewById(R.id.blacklist_manager_rl);
	}

	protected void setListeners() {
		//返回操作
		mMineAccountBackIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//返回上一层
				getFragmentManager().popBackStack();
			}
		});
		
		mAcceptNewMessageTb.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			
			@Override
			public void onToggle(boolean on) {
				// The preference is written before the request, so the local state stays changed
				// even when the request fails, because onFailure does nothing. The "1"/"0" form
				// matches what findViewByIds parses.
				mSharePreUtil.setValue("accept_new_msg", on ? "1" : "0");
				submitSetSwitchRequest("accept_new_msg", on ? "1" : "0");
			}
		});
		
		
		mNotShowMessageTb.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			
			@Override
			public void onToggle(boolean on) {
				mSharePreUtil.setValue("not_show_msg", on ? "1" : "0");
				submitSetSwitchRequest("not_show_msg", on ? "1" : "0");
			}
		});
		
		
		mBlacklistManagerRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showBlackBlockListDialog();
			}
		});
		
		mBlackBlockAdapter.setOnItemClickListener(new SearchUserAdapter.OnItemClickListener() {
			
			@Override
			public void onUserCenterClick(SearchUserbean searchUserbean) {
				// 跳转到用户中心
				Bundle bundle = new Bundle();
	            bundle.putString("user_id", searchUserbean.getUserId());
	            PageRedirectUtil.redirectTo(mContext, UserCenterActivity.class, bundle);
			}
			
			@Override
			public void onItemClick(SearchUserbean searchUserbean) {
				// The listener passes its own bean, so a successful reply can remove that exact
				// entry from the list.
				asyncBlackRequest(searchUserbean.getUserId(), 0, searchUserbean);
			}

		});
		
	}
	
	/**
     * 设置请求 在远端保存各种设置
     * @param key 设置对应的key
     * @param value 设置对应的值
     *
     * */
    protected void submitSetSwitchRequest (String key, String value) {
    	
        // Nothing is sent without a user id and a key. The value itself is not checked.
        if ((!TextUtils.isEmpty(mUserId)) && (!TextUtils.isEmpty(key)))  {
        	
            RequestService.Request req = RequestBuilderUtil.submitSetSwitchReq(mUserId, key, value);
            
            RequestService.getInstance(mContext).requestData(req, new RequestService.XsCallBackListener() {

                @Override
                public void onSuccess(String content) {
                	
                	JSONObject jsonObject = null;
                	try {
						jsonObject = new JSONObject(content);
					} catch (Exception e) {
						// A reply that is not valid JSON is ignored, and the preferences keep the
						// value the toggle handler wrote.
						return;
					}

                	try {
                        int state = jsonObject.optInt("state");

                        jsonObject.optString("reason");

                        if (state == 1) {
                        	// On state 1, each switches_status entry is stored under its own key,
                        	// so the server can overwrite accept_new_msg or not_show_msg locally.
                        	// An entry missing key or value throws into the outer catch, which
                        	// ends the loop. Entries stored before it stay saved.
                        	JSONArray switchJsonArray = jsonObject.optJSONArray("switches_status");
                        	if ( switchJsonArray != null && switchJsonArray.length() > 0) {
                        		int switchJsonArrayLen = switchJsonArray.length();
                        		for (int i=0; i<switchJsonArrayLen; i++)  {
                        			JSONObject switchJsonObject = (JSONObject)switchJsonArray.get(i);
                        			if (switchJsonObject != null)  {
                        				String key = switchJsonObject.getString("key");
                                        String value = switchJsonObject.getString("value");
                                        mSharePreUtil.setValue(key,value);
                        			}
                        		}
                        	}
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(Throwable error, String errMsg) {

                }

				@Override
				public void onCacheLoaded(String content) {
					
				}
            }, 502);
            
        }
        
        return ;
    }
    
    /**
     * Each call builds a new dialog and list view and points mBlackBlockLv at the new list. Later
     * page responses then stop loading on the newest list. Pull-to-refresh is off and only
     * load-more is on. The dialog is shown only while the hosting activity is not finishing.
     */
    protected void showBlackBlockListDialog(){
		final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
		LayoutInflater factory = LayoutInflater.from(mContext);
		View view = factory.inflate(R.layout.layout_more_search_user_result, null);
		mBlackBlockLv = (XsListView) view.findViewById(R.id.more_search_user_result_lv);
		TextView title = (TextView) view.findViewById(R.id.more_search_user_result_title_tv);
		title.setText(R.string.black_block_title);
		mBlackBlockLv.setPullRefreshEnable(false);
		mBlackBlockLv.setPullLoadEnable(true);
		mBlackBlockLv.setScrollable(true);
		mBlackBlockLv.setVisibileFooterView(false);
		mBlackBlockLv.setXListViewListener(new XsListView.IXListViewListener() {
			@Override
			public void onRefresh(XsListView view) {
			}

			@Override
			public void onLoadMore(XsListView view) {
				// Load-more requests the next page with the current mNextCursor.
				getBlackBlockListRequest();
			}
		});
		ImageButton backBt = (ImageButton) view.findViewById(R.id.more_search_user_result_back_btn);
		mBlackBlockAdapter.setList(mBlackBlockUserList);
		mBlackBlockLv.setAdapter(mBlackBlockAdapter);
		backBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		if (!mContext.isFinishing()) {
			dialog.show();
		}
	}
    
    private void getBlackBlockListRequest() {
		if (!TextUtils.isEmpty(mUserId)) {
			// This is null on the first call from init, before the dialog has been opened.
			if (mBlackBlockLv != null) {
				mBlackBlockLv.setVisibileFooterView(false);
			}
			RequestService.Request request = RequestBuilderUtil.getBlackBlockListReq(mUserId, mNextCursor);
			// A request from the start (empty cursor) replaces the list; a later page is appended.
			final int start = TextUtils.isEmpty(mNextCursor) ? 0 : mBlackBlockUserList.size();
			RequestService.getInstance(getActivity()).requestData(request, new RequestService.XsCallBackListener() {

				@Override
				public void onCacheLoaded(String content) {
					// Trimming to start first stops a cached copy and the network reply for the
					// same page from both being added. With 20 entries, page two uses start 20.
					// The cache adds 10 (30 entries), then onSuccess trims back to 20 and adds the
					// fresh page.
					trimBlackBlockList(start);
					initBlackBlockListResult(content);
				}

				@Override
				public void onSuccess(String content) {
					trimBlackBlockList(start);
					initBlackBlockListResult(content);
				}

				@Override
				public void onFailure(Throwable error, String errMsg) {
					ToastUtil.showToast(mContext, errMsg);
				}
			}, 502);
		}
	}
    
    /**
     * Drops only the entries from start onward, so start 0 clears the whole list. If start is at
     * or past the size, nothing changes and the adapter is not notified.
     */
    private void trimBlackBlockList(int start) {
		if (start < mBlackBlockUserList.size()) {
			mBlackBlockUserList.subList(start, mBlackBlockUserList.size()).clear();
			mBlackBlockAdapter.notifyDataSetChanged();
		}
	}
    
    /**
     * A state other than 1 leaves the list, the cursor and the loading footer unchanged. Parse
     * errors are printed and otherwise ignored.
     */
    protected void initBlackBlockListResult(String content) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			int state = jsonObject.optInt("state");
			String reason = jsonObject.optString("reason");
			if (state == 1) {
				JSONArray jsonArray = jsonObject.optJSONArray("user_list");
				// An empty or missing user_list keeps the current entries. A non-empty one
				// is appended to them.
				if (jsonArray != null && jsonArray.length() > 0) {
					int jsonArrayLen = jsonArray.length();
					for (int i = 0; i < jsonArrayLen; i++) {
						mBlackBlockUserList.add(SearchUserbean.createFromJSON(jsonArray.getJSONObject(i)));
						mBlackBlockAdapter.setList(mBlackBlockUserList);
					}
				}
				// optString gives an empty string when next_cursor is absent, so a missing cursor
				// ends paging the same way an empty one does.
				mNextCursor = jsonObject.optString("next_cursor");
				if (mBlackBlockLv != null) {
					mBlackBlockLv.stopLoadMore();
					if (TextUtils.isEmpty(mNextCursor)) {
						// On the last page, further pull-to-load on this list is turned off.
						mBlackBlockLv.disallowPullLoadView();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
    
    /**
     * action is passed to the request builder as given. The only caller passes 0 from an item
     * click.
     */
    protected void asyncBlackRequest(String blockUserId, int action, final SearchUserbean searchUserbean) {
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
						if (state == 1) {
							// The entry is removed only after the server confirms with state 1.
							// Any other state leaves the list as it is.
							mBlackBlockUserList.remove(searchUserbean);
							mBlackBlockAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Throwable error, String errMsg) {
					// On failure the entry stays in the list, and the message from the request
					// service is shown as a toast.
					ToastUtil.showToast(mContext, errMsg);
				}
			}, 502);
		}
	}
}
