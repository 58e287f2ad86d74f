/*
 * Binds comment beans to rows that show an avatar, a VIP badge, a nickname, a time and the comment
 * text. Tapping the avatar or nickname reports the comment through onItemClick, and tapping the
 * more button reports it through onCommentMoreOperate. getCount is not overridden here, so it is
 * inherited from XsCustomerBaseAdapter, while getView reads mList by position. Each recycled row
 * keeps its ViewHolder in the view tag and gets new listeners on every bind.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.bean.VideoCommentBean;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.widget.NewCircleImageView;

public class VideoCommentAdapter extends XsCustomerBaseAdapter<VideoCommentBean> {
    private Context mContext;
    private OnItemClickListener mListener;

    public VideoCommentAdapter(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.comment_item_layout, null);
            // The holder is created only for a newly inflated view; recycled views reuse the one
            // in their tag.
            view.setTag(new ViewHolder(view));
        }
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.fillData(mList.get(pos), pos);
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(VideoCommentBean commentBean);

        /**
         * A separate callback for the more button, so the caller can tell it apart from a tap on
         * the avatar or nickname.
         */
        public void onCommentMoreOperate(VideoCommentBean info);
    }

    private final class ViewHolder {
        public View parentView;
        public NewCircleImageView videoCommentUserHeadIv;
        public ImageView videoCommentUserVipIv;
        public ImageView videoCommentMoreOperateIv;
        public TextView videoCommentNickTv;
        public TextView videoCommentTimeTv;
        public TextView videoCommentContentTv;

        private ViewHolder(View view) {
            parentView = view;
            videoCommentUserHeadIv = (NewCircleImageView) view.findViewById(R.id.video_comment_user_head_iv);
            videoCommentUserVipIv = (ImageView) view.findViewById(R.id.video_comment_user_vip_iv);
            videoCommentMoreOperateIv = (ImageView) view.findViewById(R.id.video_comment_more_operate_iv);
            videoCommentNickTv = (TextView) view.findViewById(R.id.video_comment_nick_tv);
            videoCommentTimeTv = (TextView) view.findViewById(R.id.video_comment_time_tv);
            videoCommentContentTv = (TextView) view.findViewById(R.id.video_comment_content_tv);
        }

        private void fillData(final VideoCommentBean videoCommentBean, int i) {
            // Listeners are replaced on each bind and capture the current bean, so a recycled row
            // reports the comment it now shows.
            videoCommentUserHeadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mListener is read when the tap happens, so a listener set after binding
                    // still receives it.
                    if (mListener != null) {
                        mListener.onItemClick(videoCommentBean);
                    }
                }
            });
            videoCommentNickTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemClick(videoCommentBean);
                    }
                }
            });
            videoCommentUserHeadIv.loadImage(videoCommentBean.getUser_avatar(),MainApplication.mHeadOptions);
            // A VIP value above 0 shows the badge, and 0 or below hides it; setting GONE
            // explicitly clears a badge left on a recycled row.
            videoCommentUserVipIv.setVisibility(videoCommentBean.getIs_vip() > 0 ? View.VISIBLE : View.GONE);
            videoCommentMoreOperateIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onCommentMoreOperate(videoCommentBean);
                    }
                }
            });
            videoCommentNickTv.setText(videoCommentBean.getUser_nickname());
            // The time is shown as two-digit month and day followed by 24-hour hours and minutes,
            // with no year.
            videoCommentTimeTv.setText(DateUtil.formatDate(videoCommentBean.getComment_time(), "MM-dd HH:mm"));
            videoCommentContentTv.setText(videoCommentBean.getComment_content());
        }
    }
}
