/*
 * Binds FollowUserBean users, one per row, to a row showing an avatar, nickname, intro text and a
 * follow button. getView reuses the ViewHolder stored in the row's tag and calls fillData with the
 * item at that position. Avatar taps go to onUserCenterClick and button taps to onItemClick on the
 * listener set through setOnItemClickListener.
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

public class TopUserAdapter extends XsCustomerBaseAdapter<FollowUserBean> {
    private Context mContext;
    private OnItemClickListener mListener;

    public TopUserAdapter(Activity activity) {
        super(activity);
        this.mContext = activity;
    }

    public static interface OnItemClickListener {
        /**
         * Fired by the follow button, not by tapping the row itself.
         */
        void onItemClick(FollowUserBean bean);

        void onUserCenterClick(FollowUserBean bean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A holder is created only for a fresh inflate; recycled rows get theirs from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.search_result_user_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();

        // The background is reapplied on every bind, to new and recycled rows alike.
        convertView.setBackgroundResource(R.drawable.layout_round_white_bg);
        holder.fillData(mList.get(position), position);

        return convertView;
    }

    private final class ViewHolder {
        public View parentView;
        public NewCircleImageView mHeadIv;
        public TextView nickNameTv;
        public TextView moodTv;
        private Button searchSubscribeBt;
        private View lineView;

        private ViewHolder(View view) {
            parentView = view;
            mHeadIv = (NewCircleImageView) view.findViewById(R.id.iv_item_pic);
            nickNameTv = (TextView) view.findViewById(R.id.nickNameTv);
            moodTv = (TextView) view.findViewById(R.id.moodTv);
            searchSubscribeBt = (Button) view.findViewById(R.id.search_subscribe_bt);
            lineView = view.findViewById(R.id.search_line_view);
        }

        private void fillData(final FollowUserBean followUserBean, final int pos) {
            mHeadIv.loadImage(followUserBean.getAvatar_url());
            nickNameTv.setText(followUserBean.getNickname());
            moodTv.setText(followUserBean.getIntro());
            // A follow_state of exactly 1 gives the button the unfollow label; any other value
            // gives the follow label.
            searchSubscribeBt.setText(followUserBean.getFollow_state() == 1 ? "取消关注" : "关注");
            // A new listener is created on each bind and captures this row's bean, so a recycled
            // row never reports a user it showed earlier. mListener is read at tap time.
            mHeadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && followUserBean != null) {
                        mListener.onUserCenterClick(followUserBean);
                    }
                }
            });

            // In this list the separator is always hidden and the button always shown, overriding
            // whatever the recycled row had.
            lineView.setVisibility(View.GONE);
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
}
