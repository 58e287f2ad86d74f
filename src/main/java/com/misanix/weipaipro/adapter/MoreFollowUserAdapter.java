/*
 * Lists followable users with avatar, nickname, intro and a follow button whose label depends on
 * follow state. Rows are recycled via a ViewHolder in the tag, and fillData resets each view on
 * every bind. Avatar taps go to onUserCenterClick and button taps to onItemClick on the same
 * listener. The adapter itself never changes the follow state, so the caller must update the bean
 * and refresh for the label to change.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.FollowUserBean;
import com.misanix.weipaipro.widget.NewCircleImageView;

public class MoreFollowUserAdapter extends XsCustomerBaseAdapter<FollowUserBean> {
    private Context mContext;

    public MoreFollowUserAdapter(Activity activity) {
        super(activity);
        this.mContext = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Inflates only for new rows; recycled rows reuse the holder stored in the tag.
            convertView = View.inflate(mContext, R.layout.more_follow_user_item, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.fillData(mList.get(position), position);
        return convertView;
    }

    private final class ViewHolder {
        public View parentView;
        public NewCircleImageView mHeadIv;
        public TextView nickNameTv;
        private View lineView;
        public TextView moodTv;
        private Button searchSubscribeBt;

        private ViewHolder(View view) {
            parentView = view;
            mHeadIv = (NewCircleImageView) view.findViewById(R.id.iv_item_pic);
            nickNameTv = (TextView) view.findViewById(R.id.nickNameTv);
            moodTv = (TextView) view.findViewById(R.id.moodTv);
            searchSubscribeBt = (Button) view.findViewById(R.id.search_subscribe_bt);
            lineView = view.findViewById(R.id.search_line_view);
        }

        private void fillData(final FollowUserBean followUserBean, int pos) {
            mHeadIv.loadImage(followUserBean.getAvatar_url());
            nickNameTv.setText(followUserBean.getNickname());
            moodTv.setText(followUserBean.getIntro());
            // Follow state 1 shows the cancel-follow label; any other value shows the follow
            // label.
            searchSubscribeBt.setText(followUserBean.getFollow_state() == 1 ? "取消关注" : "关注");
            mHeadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Listener and bean are checked at click time, so a tap before a listener is
                    // set does nothing.
                    if (mListener != null && followUserBean != null) {
                        mListener.onUserCenterClick(followUserBean);
                    }
                }
            });
            // The divider is hidden only on the last row. Because the position is compared with
            // the current list size, the old last row gains its divider only after it is rebound
            // once the list grows.
            if (pos != mList.size() - 1) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }

			// Forced visible on each bind so recycled rows always show the button.
			searchSubscribeBt.setVisibility(View.VISIBLE);
            searchSubscribeBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && followUserBean != null) {
                        mListener.onItemClick(followUserBean);
                    }
                }
            });
        }
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(FollowUserBean followUserBean);

        void onUserCenterClick(FollowUserBean followUserBean);
    }
}
