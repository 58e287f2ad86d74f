package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.NewsCountBean;
import com.misanix.weipaipro.widget.RoundImageView;

/**
 * One row per message category, showing its badge icon, title and unread count.
 */
public class NewsCountAdapter extends XsCustomerBaseAdapter<NewsCountBean> {
    private Context mContext;

    public NewsCountAdapter(Activity activity) {
        super(activity);
        this.mContext = activity;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.newscount_item_layout, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.fillData(mList.get(position), position);
        return convertView;
    }

    private final class ViewHolder {
        private View parentView;
        public RoundImageView newsFlagIv;
        public TextView newsTitleTv;

        private ViewHolder(View view) {
            parentView = view;
            newsFlagIv = (RoundImageView) view.findViewById(R.id.news_flag_iv);
            newsTitleTv = (TextView) view.findViewById(R.id.news_title_tv);
        }

        private void fillData(final NewsCountBean newsCountBean, int pos) {
            // Badge ids 1 to 4 pick the category icon; any other id sets no icon, so a recycled
            // view keeps the icon it last showed.
            if (newsCountBean.getBadge_id() == 1) {
                newsFlagIv.setImageResource(R.drawable.other_msg_icon);
            } else if (newsCountBean.getBadge_id() == 2) {
                newsFlagIv.setImageResource(R.drawable.friend_msg_icon);
            } else if (newsCountBean.getBadge_id() == 3) {
                newsFlagIv.setImageResource(R.drawable.video_msg_icon);
            } else if (newsCountBean.getBadge_id() == 4) {
                newsFlagIv.setImageResource(R.drawable.system_msg_icon);
            }
            // The count is drawn in white, size 10, on a red dot over the icon.
            newsFlagIv.setNotifyDrawable(mContext.getResources().getDrawable(R.drawable.dot_red));
            newsFlagIv.setTextColor(Color.WHITE);
            newsFlagIv.setTextSize(10);
            newsFlagIv.setText(String.valueOf(newsCountBean.getCount()));
            newsFlagIv.setRadius(0);
            newsTitleTv.setText(newsCountBean.getBadge_name());

            newsFlagIv.setText(String.valueOf(newsCountBean.getCount()));
            // The listener is replaced on every bind so a recycled row reports its current
            // category.
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && newsCountBean != null) {
                        mListener.onItemClick(newsCountBean);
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
        void onItemClick(NewsCountBean newsCountBean);
    }
}
