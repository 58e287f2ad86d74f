/*
 * Shows verify-video screenshots in a list, with margins on each row that depend on its position
 * modulo 3 and a play button only on the first row. Tapping that button passes the row's bean to
 * OnItemClickListener and hides the button. ViewHolder is created once per inflated view and
 * filled again on every bind.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.VerifyVideoBean;
import com.misanix.weipaipro.widget.RoundImageView;

public class VideoAdapter extends XsCustomerBaseAdapter<VerifyVideoBean> {
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public VideoAdapter(Activity context) {
        super(context);
        mContext = context;

    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(mContext, R.layout.verify_video_item, null);

            ViewHolder viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        // New params are built on each bind, so a recycled view never keeps the margins of its
        // previous position.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Margins are set on every bind, from the bound position. Position 4
        // gives 4 % 3 = 1, adding one card margin per side and one top margin, while positions
        // 0, 3 and 6 get only the side margin.
        params.leftMargin = (mContext.getResources().getDimensionPixelSize(R.dimen.video_left_or_right_margin) +
                position % 3 * mContext.getResources().getDimensionPixelSize(R.dimen.card_item_margin));
        params.rightMargin = (mContext.getResources().getDimensionPixelSize(R.dimen.video_left_or_right_margin) +
                position % 3 * mContext.getResources().getDimensionPixelSize(R.dimen.card_item_margin));
        // Position 5 gives 5 % 3 = 2, which is twice video_top_margin.
        params.topMargin = position % 3 * mContext.getResources().getDimensionPixelSize(R.dimen.video_top_margin);
        view.setLayoutParams(params);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.fillData(mList.get(position), position);
        return view;
    }

    private final class ViewHolder {
        private View parentView;
        private RoundImageView videoShotsRiv;
        private ImageView playIv;
        /**
         * The click listener reads this field when tapped, so it reports the bean from the latest
         * bind.
         */
        private VerifyVideoBean mBean;

        public ViewHolder(View view) {
            parentView = view;
            videoShotsRiv = (RoundImageView) view.findViewById(R.id.video_shots_riv);
            playIv = (ImageView) view.findViewById(R.id.play_video_iv);
        }

        public void fillData(final VerifyVideoBean bean,int pos) {
            mBean = bean;
            // The screenshot loads on every bind, whatever the position.
            videoShotsRiv.loadImage(bean.getScreenShot());
            // Only position 0 shows and wires the play button. Other positions hide it
            // and drop its click listener.
            if (pos == 0) {
                // Only this branch sets the screenshot visible; other positions leave its
                // visibility as it was.
                videoShotsRiv.setVisibility(View.VISIBLE);
                playIv.setVisibility(View.VISIBLE);
                playIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(mBean);
                            // The button is hidden only when a listener exists, so without one a
                            // tap has no visible effect.
                            playIv.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                playIv.setVisibility(View.GONE);
                // Removing the listener stops a view recycled from position 0 from still reacting
                // to taps.
                playIv.setOnClickListener(null);
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(VerifyVideoBean videoCommentBean);
    }
}
