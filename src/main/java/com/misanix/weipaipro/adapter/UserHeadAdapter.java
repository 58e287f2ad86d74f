/*
 * Shows a list of avatar strings in which "0" marks a blank transparent cell, "-1" marks an
 * add-avatar cell, and any other value is loaded as an image URL. Each getView call inflates a new
 * row and attaches a click listener that reports the position and string. ViewHolder.fillData
 * applies the same mapping to a given view.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.widget.SelectableRoundedImageView;

public class UserHeadAdapter extends XsCustomerBaseAdapter<String> {
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public UserHeadAdapter(Activity context) {
        super(context);
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and convertView is ignored, so no state from a
        // recycled row has to be reset.
        view = View.inflate(mContext, R.layout.user_head_item, null);
        SelectableRoundedImageView headIv = (SelectableRoundedImageView) view.findViewById(R.id.user_head_iv);
        final String url = mList.get(position);
        // Entries must be non-null, because equals is called on them directly.
        if (url.equals("0")) {
            view.setBackgroundResource(android.R.color.transparent);
        } else if (url.equals("-1")) {
            view.setBackgroundResource(R.drawable.add_avatar_bg);
        } else {
            view.setBackgroundResource(R.drawable.avatar_bg);
            // Only real URLs are passed to the image loader; the two marker values change only the
            // background.
            MainApplication.mImageLoader.displayImage(url, headIv, MainApplication.mHeadOptions);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // The position and string are captured at bind time, so a tap on a marker cell
                    // reports "0" or "-1" as its URL.
                    mOnItemClickListener.onItemClick(position, url);
                }
            }
        });
        return view;
    }

    private final class ViewHolder {
        public SelectableRoundedImageView headIv;
        public View parentView;

        public ViewHolder(View view) {
            parentView = view;
            headIv = (SelectableRoundedImageView) view.findViewById(R.id.user_head_iv);
        }

        /**
         * Uses the same marker mapping and click reporting as getView, applied to the stored
         * parent view.
         */
        public void fillData(final String url, final int pos) {
            if (url.equals("0")) {
                parentView.setBackgroundResource(android.R.color.transparent);
            } else if (url.equals("-1")) {
                parentView.setBackgroundResource(R.drawable.add_avatar_bg);
            } else {
                parentView.setBackgroundResource(R.drawable.avatar_bg);
                MainApplication.mImageLoader.displayImage(url, headIv, MainApplication.mHeadOptions);
            }
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(pos, url);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int pos, String headUrl);
    }
}
