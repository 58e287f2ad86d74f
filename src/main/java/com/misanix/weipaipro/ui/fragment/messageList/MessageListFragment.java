/*
 * Shows the current user's message list with pull-to-refresh and a title-bar button whose action
 * sheet offers to clear every message. onCreate builds the MessageListAdapter and takes the shared
 * request queue. onCreateView then binds that adapter to the list view, shows a progress HUD and
 * starts the first read. Choosing the clear action sends a delete request to the server, and only
 * a reply whose state is 1 wipes the local cache and the in-memory rows and then rereads.
 */
package com.misanix.weipaipro.ui.fragment.messageList;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.db.messageList.MessageListDataSource;
import com.misanix.weipaipro.hud.ProgressHUD;
import com.misanix.weipaipro.ui.MyBaseActivity;
import com.misanix.weipaipro.ui.actionSheet.ActionSheet;
import com.misanix.weipaipro.ui.actionSheet.ActionSheetItem;
import com.misanix.weipaipro.ui.fragment.BaseListFragment;
import com.misanix.weipaipro.util.Config;
import com.misanix.weipaipro.util.UIHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class MessageListFragment extends BaseListFragment implements ActionSheet.ActionSheetListener {

	private static final int Action_Clear_My_Message = 1;
	private String _headerTitle;

	/**
	 * Takes effect only if called before onCreateView, which reads the title once while it builds
	 * the title bar.
	 */
	public void setHeaderTitle(String title) {
		_headerTitle = title;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_list, container, false);
		initTitleBar(view);

		if (_headerTitle != null) {
			addTitle(_headerTitle);
		}

		addRightButton(R.drawable.misanix_common_titlebar_button_more, UIHelper.dip2px(36), UIHelper.dip2px(36), null);

		initListView(view, R.id.list_view, _listAdapter);
		// Load-more is enabled exactly when _hideMoreButton is false.
		enablePullToRefresh(true, _hideMoreButton ? false : true);

		_progressHUD = ProgressHUD.show(getActivity(), "请稍候...", true, true, this);
		_listAdapter.reReadListBoth(350);

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built here and not in onCreateView because the fragment lifecycle runs onCreate first,
		// so the adapter already exists when initListView binds it.
		_listAdapter = new MessageListAdapter(this, _baseUrl, _containerFragment);
		mQueue = App.getInstance().getQueue();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MessageListFragment"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name must match the one passed to onPageStart in onResume so the analytics
		// start and end calls pair up.
		MobclickAgent.onPageEnd("MessageListFragment");
	}

	@Override
	public void onClickTitleRightButton() {

		ArrayList<ActionSheetItem> moreActions = new ArrayList<ActionSheetItem>();
		moreActions.add(new ActionSheetItem(Action_Clear_My_Message, "清空我的消息"));

		ActionSheet.popup((MyBaseActivity) getActivity(), this, "", moreActions);
	}

	@Override
	public void onClickItem(int tag) {
		switch (tag) {
		// Deletes all messages for the current user on the server by putting the user id in the
		// request path; with a null body Volley sends the request as a GET.
		case Action_Clear_My_Message: {
			// 删除全部消息
			final Context context = getActivity();
			final String uid = App.getInstance().getCurMisanixUser().getUserId();
			String uri = Config.getHttpServer() + "/delete_messages/messageid/all/uid/" + uid;
			JsonObjectRequest request = new JsonObjectRequest(uri, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject json) {
					// optInt returns 0 when state is missing, so only an explicit 1 counts as
					// success and any other reply shows the failure toast.
					if (json.optInt("state") == 1) {
						Toast.makeText(App.getInstance().getApplicationContext(), "小秘书提醒：消息已清除", Toast.LENGTH_SHORT).show();
						// 本地也清除
						MessageListFragment.this.mMessageListDataSource = new MessageListDataSource(context);
						MessageListFragment.this.mMessageListDataSource.open();
						MessageListFragment.this.mMessageListDataSource.clear(MessageListAdapter.localCacheId);
						MessageListFragment.this.mMessageListDataSource.close();
						// The adapter's rows are cleared as well as the cache, so neither copy
						// still holds the deleted messages when the reread starts.
						MessageListFragment.this._listAdapter.getdataList().clear();
						MessageListFragment.this._listAdapter.reReadListRemoteFirst(0);

					} else
						Toast.makeText(App.getInstance().getApplicationContext(), "小秘书提醒：消息 清除失败!", Toast.LENGTH_SHORT).show();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(App.getInstance().getApplicationContext(), "小秘书提醒：消息清除失败！", Toast.LENGTH_SHORT).show();
				}
			});
			// The first timeout is 20000 ms with one retry and a backoff of 2.0; Volley grows the
			// timeout by timeout times multiplier, so the retry waits 20000 + 40000 = 60000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2.0F));
			mQueue.add(request);
			break;
		}
		}
	}

	private MessageListDataSource mMessageListDataSource;
	private RequestQueue mQueue;
}
