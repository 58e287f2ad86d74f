/*
 * Lists top-level chat conversations with avatar, nickname, last content, HH:mm time and an unread
 * badge. On each bind the badge count comes from a ChatDataSource query chosen by message type: 0
 * for friend messages, 1 for greetings, and any other type hides the badge. Only the avatar gets a
 * click handler here, calling onHeadClick; onItemClick is declared on the listener but not invoked
 * by this adapter.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.bean.chat.TopChatMessage;
import com.misanix.weipaipro.db.ChatDataSource;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.widget.NewCircleImageView;

public class NewsMessageAdapter extends XsCustomerBaseAdapter<TopChatMessage> {
    private Context mContext;

    public NewsMessageAdapter(Activity activity) {
        super(activity);
        this.mContext = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Inflates only for new rows and caches the holder in the tag for reuse.
            convertView = View.inflate(mContext, R.layout.news_message_item_layout, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.fillData(mList.get(position), position);
        return convertView;
    }

    private final class ViewHolder {
        private View parentView;
        NewCircleImageView newsMessageItemHeadIv;
        TextView nickNameTv;
        TextView moodTv;
        ImageView userInfoArrowIv;
        TextView timeTv;
        FrameLayout newsMessageItemHandelFl;
        TextView newsMessageItemNumIv;

        private ViewHolder(View view) {
            parentView = view;
            newsMessageItemHeadIv = (NewCircleImageView) view.findViewById(R.id.news_message_item_head_iv);
            nickNameTv = (TextView) view.findViewById(R.id.nick_name_tv);
            moodTv = (TextView) view.findViewById(R.id.mood_tv);
            userInfoArrowIv = (ImageView) view.findViewById(R.id.user_info_arrow_iv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            newsMessageItemHandelFl = (FrameLayout) view.findViewById(R.id.news_message_item_handel_fl);
            newsMessageItemNumIv = (TextView) view.findViewById(R.id.news_message_item_num_iv);
        }

        private void fillData(final TopChatMessage topChatMessage, int pos) {
            newsMessageItemHeadIv.loadImage(topChatMessage.getUserAvatar(), MainApplication.mHeadOptions);
            nickNameTv.setText(topChatMessage.getNickname());
            moodTv.setText(topChatMessage.getContent());
            // Shown on every bind so recycled rows always have the badge container.
            newsMessageItemHandelFl.setVisibility(View.VISIBLE);
            // addTime is in seconds and is multiplied by the long 1000l, so the product is
            // computed in long arithmetic and does not overflow int.
            timeTv.setText(DateUtil.formatDate(topChatMessage.getAddTime() * 1000l, "HH:mm"));
            // type 0: friend messages, type 1: greetings
            if (topChatMessage.getType() == 0) {
                // The query runs during binding in getView, so each row bound triggers a data
                // source lookup keyed by owner and peer user ids.
                int friendsMsgCount = ChatDataSource.getInstance(mContext).getFriendsMsgCountByUserId(topChatMessage.getOwnerUserId(), topChatMessage.getUserId());
                // A positive count shows the number; zero or less hides the badge.
                if (friendsMsgCount > 0) {
                    newsMessageItemNumIv.setVisibility(View.VISIBLE);
                    newsMessageItemNumIv.setText(String.valueOf(friendsMsgCount));
                } else {
                    newsMessageItemNumIv.setVisibility(View.GONE);
                }
            } else if (topChatMessage.getType() == 1) {
                // Same pattern as above, but counting greeting messages for this owner and peer
                // pair.
                int HiMsgCount = ChatDataSource.getInstance(mContext).getHiMsgCountByUserId(topChatMessage.getOwnerUserId(), topChatMessage.getUserId());
                if (HiMsgCount > 0) {
                    newsMessageItemNumIv.setVisibility(View.VISIBLE);
                    newsMessageItemNumIv.setText(String.valueOf(HiMsgCount));
                } else {
                    newsMessageItemNumIv.setVisibility(View.GONE);
                }
            } else {
                // Text is cleared as well as hidden, so a recycled row can't later reveal a stale
                // count.
                newsMessageItemNumIv.setText("");
                newsMessageItemNumIv.setVisibility(View.GONE);
            }

            // The listener is read at click time and receives the message bound last.
            newsMessageItemHeadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onHeadClick(topChatMessage);
                    }
                }
            });
        }
    }

    private OnItemClickListener mListener;

    private static final int ITEM_VIEW_TYPE_MESSAGE = 0;
    private static final int ITEM_VIEW_TYPE_HI = 1;


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {

        void onItemClick(TopChatMessage topChatMessage);

        void onHeadClick(TopChatMessage topChatMessage);

    }
}
