/*
 * Shows a paged list of the defenders of the user given by the "user_id" extra and lets each row's
 * subscription be toggled. loadDefenders sends the current cursor, and handleDefenderList appends
 * the parsed page to the shared defenders list and stores the next cursor. On back, subscribeCount
 * goes back to the caller as the result.
 */
package com.misanix.weipaipro.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.DefendersAdapter;
import com.misanix.weipaipro.bean.DefenderBean;
import com.misanix.weipaipro.service.RequestManager;
import com.misanix.weipaipro.util.RequestFactory;
import com.misanix.weipaipro.widget.XsListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefendersActivity extends MisaNixBaseActivity
{
	private String userId;
	/**
	 * An empty string means the first page; handleDefenderList sets it from next_cursor.
	 */
	private String cursor = "";
	private List defenders = new ArrayList();
	private XsListView listView;
	DefendersAdapter defendersAdapter;
	
	/**
	 * Sent back to the caller as the "subscribe_count" extra in onBackPressed.
	 */
	int subscribeCount;
	
	final void loadDefenders()
	{
		if(!TextUtils.isEmpty(userId))
		{
			RequestManager.ApiRequest request = RequestFactory.defenderListRequest(userId, cursor);
			RequestManager.getInstance(context).execute(request, new DefenderListCallback(this), 502);
		}
	}
	@Override
	protected void initCustomView(Bundle savedInstanceState)
	{
		setContentLayout(R.layout.activity_defenderlist);
		initAll();
	}
	
	@Override
	protected void settingInfo()
	{
		
	}
	
	/**
	 * Does nothing if the defender has no uid; the same from value goes to both the request and
	 * SubscribeCallback.
	 */
	public void toggleSubscribe(DefenderBean defender, String from)
	{
		String targetUserId = defender.getUid();
		if(!TextUtils.isEmpty(targetUserId))
		{
			RequestManager.ApiRequest request = RequestFactory.subscribeRequest(from, userId, targetUserId);
			RequestManager.getInstance(context).execute(request, new SubscribeCallback(this,from, defender), 502);
		}
	}
	
	/**
	 * Each page is appended to defenders and the adapter gets the whole list again. An empty first
	 * page shows empty view type 3.
	 */
	public void handleDefenderList(final String result)
	{
		try
		{
			JSONObject resultJson = new JSONObject(result);
			int state = resultJson.optInt("state");
			String reason = resultJson.optString("reason");
			if (state == 1)
			{
				List list = new ArrayList();
				JSONArray userArray = resultJson.optJSONArray("defender_list");
				if (userArray != null && userArray.length() > 0)
				{

					int userLength = userArray.length();
					for (int i = 0; i < userLength; i++)
					{
						list.add(DefenderBean.createFromJSON(userArray.getJSONObject(i)));
					}
				} else
				{
					// nothing on the first page: show the empty view
					if(cursor.equals(""))
					{
						emptyView.setEmptyType(3);
						emptyView.setVisibility(View.VISIBLE);
					}
				}
				defenders.addAll(list);
				defendersAdapter.setDefenders(defenders);
			}
			
		    // Stops loading and reads next_cursor whatever the state, so a failed response still
		    // updates the cursor.
		    if (this.listView != null)
		    {
		      this.listView.stopLoading();
		    }
		    
		    // A missing key gives "", which both marks no more data and would make the next load
		    // ask for the first page.
		    this.cursor = resultJson.optString("next_cursor");
			if(TextUtils.isEmpty(cursor))
			{
				if(this.listView != null)
				{
					this.listView.setNoMoreData();
				}
			}
				
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	protected void initAll()
	{
		setupTitle();
		initData();
		findViews();
		setupList();
		loadDefenders();
	}
	
	protected void setupTitle()
	{
		titleBar.setTitle("守护列表");
		titleBar.setBackVisible(true);
		// The empty view is shown before the first load returns.
		emptyView.setEmptyType(1);
		emptyView.setVisibility(View.VISIBLE);
	}
	
	protected void initData()
	{
		userId = getIntent().getExtras().getString("user_id");
		defendersAdapter = new DefendersAdapter(context,userId);
	}
	
	protected void findViews()
	{
		listView = (XsListView) rootView.findViewById(R.id.more_search_user_result_lv);
	}
	
	protected void setupList()
	{
		listView.initView();
		listView.setPullLoadEnable(true);
		listView.setScrollable(true);
		listView.setVisibileFooterView(false);
		listView.setXListViewListener(new DefendersLoadListener(this));
		defendersAdapter.setDefenders(defenders);
		listView.setAdapter(defendersAdapter);
		defendersAdapter.setDefenderActionListener(new DefenderActionListener(this));
	}
	
	@Override
	protected void initCustomData()
	{

	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	/**
	 * Puts the count on the launching intent and returns that intent with RESULT_OK before the
	 * activity closes.
	 */
	@Override
	public void onBackPressed()
	{
		
		getIntent().putExtra("subscribe_count", subscribeCount);
		setResult(RESULT_OK, getIntent());
		super.onBackPressed();
		this.finish();
	}
}
