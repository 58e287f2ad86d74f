/*
 * Binds a list of MessageBean items into rows that show an avatar, nickname, message text and a
 * time, and passes a tapped row's bean to one optional listener. getView creates or recycles a
 * row. The row's ViewHolder, kept in the row's tag, caches the child views, and fillData copies
 * one bean into them. The listener field is read only when a row is clicked, so it may be set
 * before or after rows are bound.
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
import com.misanix.weipaipro.bean.MessageBean;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.widget.NewCircleImageView;

public class VideosMessageAdapter extends XsCustomerBaseAdapter<MessageBean>
{
    
    /**
     * Same Activity that is handed to the superclass; used here only to inflate rows.
     */
    private Context mContext;
    
    private OnItemClickListener mListener;
    
    public VideosMessageAdapter(Activity context)
    {
        super(context);
        this.mContext = context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // stored as the tag. Otherwise the holder from that earlier inflation is reused, which
        // avoids repeated findViewById lookups.
        if (convertView == null)
        {
            convertView = View
                    .inflate(mContext, R.layout.news_message_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // The bean comes from the inherited mList at the position the list view asks for, so that
        // position is expected to be within the list's size.
        holder.fillData(mList.get(position), position);
        
        return convertView;
    }
    
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.mListener = listener;
    }
    
    public interface OnItemClickListener
    {
        public void onItemClick(MessageBean videosMessageBean);
    }
    
    private final class ViewHolder
    {
        NewCircleImageView newsMessageItemHeadIv;
        
        TextView nickNameTv;
        
        TextView moodTv;
        
        FrameLayout newsMessageItemHandelFl;
        
        TextView timeTv;
        
        ImageView userInfoArrowIv;
        
        private View parentView;
        
        private ViewHolder(View view)
        {
            parentView = view;
            newsMessageItemHeadIv = (NewCircleImageView) view
                    .findViewById(R.id.news_message_item_head_iv);
            nickNameTv = (TextView) view.findViewById(R.id.nick_name_tv);
            moodTv = (TextView) view.findViewById(R.id.mood_tv);
            userInfoArrowIv = (ImageView) view
                    .findViewById(R.id.user_info_arrow_iv);
            timeTv = (TextView) view.findViewById(R.id.time_tv);
            newsMessageItemHandelFl = (FrameLayout) view
                    .findViewById(R.id.news_message_item_handel_fl);
        }
        
        /**
         * 填充view的数据
         * @param messageBean
         * @param pos
         */
        private void fillData(final MessageBean messageBean, final int pos)
        {
            newsMessageItemHeadIv.loadImage(messageBean.getUser_avatar(),
                    MainApplication.mHeadOptions);
            nickNameTv.setText(messageBean.getUser_nickname());
            moodTv.setText(messageBean.getMessage_content());
            // These views are made visible on every bind, whatever the bean holds, so a recycled
            // row always shows them.
            newsMessageItemHandelFl.setVisibility(View.VISIBLE);
            timeTv.setVisibility(View.VISIBLE);
            // The message time is multiplied by 1000 before it is formatted as hours and minutes,
            // so 90 becomes 90000. The long literal makes the multiplication long, so a large int
            // value does not overflow.
            timeTv.setText(DateUtil.formatDate(
                    messageBean.getMessage_time() * 1000L, "HH:mm"));
            userInfoArrowIv.setVisibility(View.VISIBLE);
            
            // A fresh listener is attached on each bind, so a recycled row reports the bean it
            // shows now, not the one it first held.
            parentView.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    if (mListener != null && messageBean != null)
                    {
                        mListener.onItemClick(messageBean);
                    }
                }
            });
        }
        
    }
    
}
