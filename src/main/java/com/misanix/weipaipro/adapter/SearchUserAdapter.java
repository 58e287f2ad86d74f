/*
 * Shows user search results, one user per row, with avatar, nickname, intro and an optional action
 * button. Two flags set before binding choose how the row looks: mShowSubscribeBt shows a
 * follow/unfollow button, and mIsBlackBlock shows a remove button whose label overrides the follow
 * label. getView reuses a cached ViewHolder and calls fillData, whose handlers send avatar taps to
 * onUserCenterClick and button taps to onItemClick.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.SearchUserbean;
import com.misanix.weipaipro.widget.NewCircleImageView;

/**
 * 搜索界面用户搜索结果加载的适配器
 *
 */
public class SearchUserAdapter extends XsCustomerBaseAdapter<SearchUserbean> {
	private String mSearchKey;
	private Context mContext;
	private OnItemClickListener mListener;
	/**
	 * Read on every bind, so a change takes effect when the list next redraws its rows.
	 */
	private boolean mShowSubscribeBt;
	private boolean mIsBlackBlock;

	public void setmSearchKey(String mSearchKey) {
		this.mSearchKey = mSearchKey;
	}

	public SearchUserAdapter(Activity context) {
		super(context);
		mContext = context;
	}

	public void setmShowSubscribeBt(boolean mSubscribeBt) {
		this.mShowSubscribeBt = mSubscribeBt;
	}

	public void setmIsBlackBlock(boolean mIsBlackBlock) {
		this.mIsBlackBlock = mIsBlackBlock;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		if (view == null) {
			view = View.inflate(mContext, R.layout.search_result_user_item,
					null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// When either flag is true the row gets the rounded white background and the action
		// button; when both are false it gets the history background colour and a divider line
		// instead.
		if (!mShowSubscribeBt && !mIsBlackBlock) {
			view.setBackgroundColor(mContext.getResources().getColor(R.color.color_search_history_bg));
		} else {
			view.setBackgroundResource(R.drawable.layout_round_white_bg);
		}

		holder.fillData(mList.get(position), position);

		return view;
	}

	public void setOnItemClickListener(
			OnItemClickListener listener) {
		this.mListener = listener;
	}

	private final class ViewHolder {
		public View parentView;
		public NewCircleImageView mHeadIv;
		public TextView nickNameTv;
		public TextView moodTv;
		private Button searchSubscribeBt;
		private View lineView;

		private ViewHolder(View view) {
			this.parentView = view;
			this.mHeadIv = (NewCircleImageView) view
					.findViewById(R.id.iv_item_pic);
			this.nickNameTv = ((TextView) view
					.findViewById(R.id.nickNameTv));
			this.moodTv = ((TextView) view.findViewById(R.id.moodTv));
			this.searchSubscribeBt = (Button) view
					.findViewById(R.id.search_subscribe_bt);
			lineView = view.findViewById(R.id.search_line_view);
		}

		private void fillData(final SearchUserbean searchUserbean, int position) {
			this.mHeadIv.loadImage(searchUserbean.getAvatarUrl());
			this.nickNameTv.setText(searchUserbean.getNickname());
			this.moodTv.setText(searchUserbean.getIntro());
			// In block mode the label is the same whatever the user's follow state.
			if (mIsBlackBlock) {
				searchSubscribeBt.setText("解除");
			} else {
				// Follow state 1 means already followed and gets the unfollow label with
				// sel_type_bg; any other value gets the follow label with the pressed-style
				// background.
				searchSubscribeBt
						.setText(searchUserbean.getFollowState() == 1 ? Html
								.fromHtml("<font color=#ff06d8>取消关注</font>") : Html
								.fromHtml("<font color=#ffffff>关注</font>"));
				searchSubscribeBt
						.setBackgroundResource(searchUserbean.getFollowState() == 1 ? R.drawable.sel_type_bg
								: R.drawable.sel_type_press_bg);
			}

			this.mHeadIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// searchUserbean is captured on each bind, so a recycled row's handler reports
					// the user the row currently shows.
					if ((mListener == null) || (searchUserbean == null)) {
						return;
					}
					mListener.onUserCenterClick(searchUserbean);
				}
			});

			// The action button and the divider line are never visible together.
			if (mShowSubscribeBt || mIsBlackBlock) {
				lineView.setVisibility(View.GONE);
				searchSubscribeBt.setVisibility(View.VISIBLE);
				searchSubscribeBt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if ((mListener == null) || (searchUserbean == null)) {
							return;
						}
						mListener.onItemClick(searchUserbean);
					}
				});
			} else {
				searchSubscribeBt.setVisibility(View.GONE);
				// Drops the handler that a recycled row may hold from an earlier bind that showed
				// the button.
				searchSubscribeBt.setOnClickListener(null);
				lineView.setVisibility(View.VISIBLE);
			}
		}
	}

	public interface OnItemClickListener {
		void onUserCenterClick(SearchUserbean searchUserbean);

		void onItemClick(SearchUserbean searchUserbean);
	}
}
