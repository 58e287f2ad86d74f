/*
 * Backs a ranked list of users. A successful server response is written into a local database
 * cache keyed by cache id and page, and cached pages can be read back. Each row is drawn with
 * avatar, nickname, score and a rank badge. fillData and getLocalList both wrap their lists in a
 * BaseListInfo: fillData carries the server state, reason and cursor, while getLocalList passes
 * zero and nulls. A TopTuHaoUserManager is created with this adapter as its handler, so a
 * successful follow request ends in onChangeFollowUser, which saves that user.
 */
package com.misanix.weipaipro.ui.fragment.topTuhaoList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.topTuhaoList.TopTuHaoInfo;
import com.misanix.weipaipro.api.response.topTuhaoList.TopTuHaoListResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.db.topTuhaoList.TopTuHaoListDataSource;
import com.misanix.weipaipro.ui.fragment.BaseListInfo;
import com.misanix.weipaipro.util.ImageLoadOptions;
import com.misanix.weipaipro.util.ImageUtils;
import com.misanix.weipaipro.util.UIHelper;

import java.util.List;

public class TopTuHaoUserListAdapter extends BaseTopTuHaoListAdapter
		implements TopTuHaoUserManager.TopTuHaoUserManagerHandler {
	
	/**
	 * Apart from openDb and closeDb, each method here that uses the data source opens it and
	 * closes it again before returning.
	 */
	private TopTuHaoListDataSource mDataSource;
	private TopTuHaoUserManager _followUserManager;
	
	/**
	 * Only TYPE_TUHAO is tested, so any other value, TYPE_CAIFU included, gets the second set of
	 * icons and badges.
	 */
	private int type;
	

	private static final int TYPE_TUHAO = 1;
	private static final int TYPE_CAIFU = 2;
	
	/**
	 * The data source is built on the application context, and type is kept for getView's icon
	 * choices.
	 */
	public TopTuHaoUserListAdapter(BaseTopTuHaoListFragment fragment, String url, int type) {
		super(fragment, false, url, "asyncTopTuHaoList");
		mDataSource = new TopTuHaoListDataSource(App.getInstance()
				.getApplicationContext());
		_followUserManager = new TopTuHaoUserManager(this);
		this.type = type;
	}
	

	@Override
	protected void openDb() {
		mDataSource.open();
	}

	@Override
	protected void closeDb() {
		mDataSource.close();
	}

	@Override
	public Object fillData(Object res) {
		// When state is not 1, userList stays null and page stays -1, so a failed response still
		// yields a BaseListInfo carrying the server's state and reason.
		List<TopTuHaoInfo> userList = null;
		boolean isAppend = false, isFull = false;
		int state, page = -1;
		String reason;
		TopTuHaoListResponse response = (TopTuHaoListResponse) res;
		state = response.getState();
		reason = response.getReason();
		String nextCursor =  response.getNextCursor();
		
			// A null or empty next cursor marks the list as full whether or not the request
			// succeeded.
			if(nextCursor == null || nextCursor.equals("")){
				isFull = true; 
			} 
		
 		if (response.getState() == 1) {
			// A reload starts again at page 0; any other read appends the page after the last
			// local one, so _localPage 2 gives page 3.
			if (_readType == ReadType.ReadTypeReload) {
				page = 0;
			} else {
				page = _localPage + 1;
				isAppend = true;
			}
			mDataSource.open();
			mDataSource.beginTrans();
			// On reload the rows stored for this cache id are cleared before the new page 0 rows
			// are added, inside the same beginTrans/endTrans pair as the inserts.
			if (_readType == ReadType.ReadTypeReload) {
				mDataSource.clear(_localCacheId);
			}
			userList = response.getUserList();
			for (TopTuHaoInfo info : userList) {
				mDataSource.add(_localCacheId, page, info);
			}
			mDataSource.endTrans();
			mDataSource.close();
		}

		// Passes true in the slot where getLocalList passes false.
		BaseListInfo result = new BaseListInfo(_localCacheId, page,
				userList, isAppend, isFull, true,
				state, reason, nextCursor);
		return result;
	}

	@Override
	public Object getLocalList(String localCacheId, int page) {
		boolean isAppend = false, isFull = false;
		mDataSource.open();
		List<TopTuHaoInfo> userList = mDataSource.getUsers(
				localCacheId, page);
		mDataSource.close();

		// Page 0 is delivered as a replacement; any later page is delivered as an append.
		if (page > 0) {
			isAppend = true;
		}
		// A missing or empty cached page is treated as the end of the list.
		if (userList == null  || userList.size() == 0) {
			isFull = true;
		}

		BaseListInfo result = new BaseListInfo(localCacheId, page,
				userList, isAppend, isFull, false, 0, null, null);
		return result;
	}
	
	/**
	 * Each call inflates a new row and creates a new holder for it, tagged onto the row;
	 * convertView is not used.
	 */
	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		
		View v;
		v = LayoutInflater.from(App.getInstance().getApplicationContext())
				.inflate(R.layout.denfender_list_row, null);
		v.setClickable(false);
		TopTuhaoListRowHolder holder = new TopTuhaoListRowHolder();
		holder.avatarImageView = (ImageView)v.findViewById(R.id.defender_list_avatar);
		holder.nicknameTextView = (TextView) v.findViewById(R.id.defender_list_nickname);
		holder.defenderStarNum = (TextView)v.findViewById(R.id.defender_list_star_num);
		holder.defenderRank = (TextView)v.findViewById(R.id.defender_list_user_rank);
		holder.defenderRankImage =(ImageView)v.findViewById(R.id.defender_list_user_rank_image);
		holder.defenderVipLogo = (ImageView) v.findViewById(R.id.defender_list_vip_logo);
		holder.defenderStarLogo = (ImageView) v.findViewById(R.id.defender_list_star_logo);
		v.setTag(holder);
		
		
		
		TopTuHaoInfo userListInfo = (TopTuHaoInfo) getItem(position);
		
		// The old bitmap is cleared before the asynchronous load starts, and an empty or null
		// thumbnail URL gets the default head image instead.
		holder.avatarImageView.setImageBitmap(null);
		String avatarUrl = ImageUtils.getThumbnailUrl(
				userListInfo.getAvatarUrl(), "c", UIHelper.dip2px(57f), UIHelper.dip2px(57f),false);
		if (avatarUrl != null && !avatarUrl.equals("")) {
			ImageLoader.getInstance().displayImage(avatarUrl,
					holder.avatarImageView, ImageLoadOptions.getRoundOptions());
		} else {
			holder.avatarImageView.setImageResource(R.drawable.default_head);
		}
		holder.nicknameTextView.setText(userListInfo.getNickname());

		// type picks the small logo beside the score.
		if(type == TYPE_TUHAO) {
			holder.defenderStarLogo.setBackgroundResource(R.drawable.top_tuhao_list_money_logo);
		} else {
			holder.defenderStarLogo.setBackgroundResource(R.drawable.misanix_home_button_gift);
		}
		
		
		
		// Positions 0, 1 and 2 swap the rank text for gold, silver and copper badge images. From
		// position 3 on, the badge is hidden and the rank text is colored gray, keeping its layout
		// visibility.
		if (position == 0) {
			holder.defenderRank.setVisibility(View.GONE);
			holder.defenderRankImage.setVisibility(View.VISIBLE);
			if(type == TYPE_TUHAO) {
				holder.defenderRankImage.setBackgroundResource(R.drawable.ranking_list_gold_tuhao);
			} else {
				holder.defenderRankImage.setBackgroundResource(R.drawable.ranking_list_gold_caifu);
			}
		} else if (position == 1) {
			holder.defenderRank.setVisibility(View.GONE);
			holder.defenderRankImage.setVisibility(View.VISIBLE);
			if(type == TYPE_TUHAO) {
				holder.defenderRankImage.setBackgroundResource(R.drawable.ranking_list_silver_tuhao);
			} else {
				holder.defenderRankImage.setBackgroundResource(R.drawable.ranking_list_silver_caifu);
			}
		} else if (position == 2) {
			holder.defenderRank.setVisibility(View.GONE);
			holder.defenderRankImage.setVisibility(View.VISIBLE);
			if(type == TYPE_TUHAO) {
				holder.defenderRankImage.setBackgroundResource(R.drawable.ranking_list_copper_tuhao);
			} else {
				holder.defenderRankImage.setBackgroundResource(R.drawable.ranking_list_copper_caifu);
			}
		} else {
			holder.defenderRankImage.setVisibility(View.GONE);
			holder.defenderRank.setTextColor(App.getInstance().getApplicationContext().getResources().getColor(R.color.gray_200));
		}
		
		holder.defenderStarNum.setText(userListInfo.getScore());
		// Ranks are shown 1-based, so position 0 is rank 1.
		holder.defenderRank.setText(String.valueOf(position+1));
		
		
		// The VIP logo is hidden only when isVip is 0; any other value leaves it as the layout
		// sets it.
		if(userListInfo.getIsVip() == 0) {
			holder.defenderVipLogo.setVisibility(View.INVISIBLE);
		}
	
		return v;
	}
	

	/**
	 * Stores one user inside a transaction. It is reached through onChangeFollowUser after the
	 * manager sees a successful follow reply.
	 */
	public void saveUser(TopTuHaoInfo user) {
		mDataSource.open();
		mDataSource.beginTrans();
		mDataSource.saveUser(user);
		mDataSource.endTrans();
		mDataSource.close();
	}

	/**
	 * The button is not used here; only the user record is saved.
	 */
	@Override
	public void onChangeFollowUser(TopTuHaoInfo userInfo, Button followUserButton) {
		saveUser(userInfo);

	}

}
