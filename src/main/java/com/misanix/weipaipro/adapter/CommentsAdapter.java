/*
 * Builds comment rows in code rather than from a layout and reuses each row through a Holder kept
 * as its tag. Each row is bound from a UserCommentBean with avatar, nickname, text and formatted
 * time. The click and long-press listeners are set again on every bind, so they always act on the
 * comment the row shows now.
 */
package com.misanix.weipaipro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misanix.weipaipro.bean.UserCommentBean;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.widget.NewCircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a video's comments: avatar, nickname, text and time. A tap goes to the
 * OnCommentItemListener (e.g. to reply), a long press to the OnCommentActionListener (e.g. to
 * delete or report). The list given to setComments is the one shown, so the page may add to it.
 */
public class CommentsAdapter extends BaseAdapter {

	public interface OnCommentItemListener {
		void onCommentItemClick(UserCommentBean comment);
	}

	public interface OnCommentActionListener {
		void onCommentAction(UserCommentBean comment);
	}

	private final Context mContext;
	/**
	 * Kept as a raw list: getItem casts each element to UserCommentBean, so the list must hold
	 * only those.
	 */
	private List mComments = new ArrayList();
	private OnCommentItemListener mItemListener;
	private OnCommentActionListener mActionListener;

	public CommentsAdapter(Context context) {
		mContext = context;
	}

	public void setComments(List comments) {
		// Null becomes a new empty list, so getCount and clearComments never see null. Any other
		// list is kept as given, not copied, so the page's later changes to it show after
		// notifyDataSetChanged.
		mComments = comments != null ? comments : new ArrayList();
		notifyDataSetChanged();
	}

	public List getData() {
		return mComments;
	}

	public void clearComments() {
		// Empties the caller's own list, since setComments shares it rather than copying it.
		mComments.clear();
		notifyDataSetChanged();
	}

	public void setCommentItemListener(OnCommentItemListener listener) {
		mItemListener = listener;
	}

	public void setCommentActionListener(OnCommentActionListener listener) {
		mActionListener = listener;
	}

	@Override
	public int getCount() {
		return mComments.size();
	}

	@Override
	public UserCommentBean getItem(int position) {
		return (UserCommentBean) mComments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift when comments are inserted or removed.
		return position;
	}

	private static final class Holder {
		NewCircleImageView avatar;
		TextView name;
		TextView content;
		TextView time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// Sizes are written in dp and multiplied by the screen density. At density 2 the 12 dp
			// side padding is 24 px and the avatar is 72 px square.
			float d = mContext.getResources().getDisplayMetrics().density;
			LinearLayout row = new LinearLayout(mContext);
			row.setPadding((int) (12 * d), (int) (8 * d), (int) (12 * d), (int) (8 * d));
			holder = new Holder();
			holder.avatar = new NewCircleImageView(mContext);
			row.addView(holder.avatar, new LinearLayout.LayoutParams((int) (36 * d), (int) (36 * d)));
			LinearLayout texts = new LinearLayout(mContext);
			texts.setOrientation(LinearLayout.VERTICAL);
			texts.setPadding((int) (10 * d), 0, 0, 0);
			holder.name = new TextView(mContext);
			holder.content = new TextView(mContext);
			holder.time = new TextView(mContext);
			texts.addView(holder.name);
			texts.addView(holder.content);
			texts.addView(holder.time);
			// Zero width with weight 1 lets the text column take all the width left beside the
			// avatar.
			row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (Holder) convertView.getTag();
		}
		final UserCommentBean comment = getItem(position);
		holder.avatar.loadImage(comment.getUser_avatar());
		holder.name.setText(comment.getUser_nickname());
		holder.content.setText(comment.getComment_content());
		holder.time.setText(DateUtil.formatDate(comment.getComment_time(), "MM-dd HH:mm"));
		// Set on every bind because a recycled row would otherwise still act on the comment it
		// showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemListener != null) {
					mItemListener.onCommentItemClick(comment);
				}
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mActionListener != null) {
					mActionListener.onCommentAction(comment);
					// Returning true consumes the long press, so no click follows it. With no
					// action listener the method returns false and the press is handled as usual.
					return true;
				}
				return false;
			}
		});
		return convertView;
	}
}
