/*
 * Shows MarkBean entries as rounded images. The image is oval for "profile" marks, a bundled
 * location drawable for "location" marks, and otherwise the mark's small image loaded through the
 * shared MainApplication image loader. Rows are recycled through a ViewHolder kept in the view
 * tag. Tapping a row passes its MarkBean to the listener set with setOnItemClickListener.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.bean.MarkBean;
import com.misanix.weipaipro.widget.SelectableRoundedImageView;

public class MarkAdapter extends XsCustomerBaseAdapter<MarkBean> {
    private Context mContext;

    public MarkAdapter(Activity activity) {
        super(activity);
        this.mContext = activity;
    }

    @Override
    public int getCount() {
        // A null list gives an empty adapter instead of failing.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only for new rows and caches the holder in the tag; recycled rows reuse their
        // holder.
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.mark_item, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.fillData(mList.get(position));

        return convertView;
    }

    private final class ViewHolder {
        private View parentView;
        private SelectableRoundedImageView giftIv;

        private ViewHolder(View convertView) {
            parentView = convertView;
            giftIv = (SelectableRoundedImageView) convertView.findViewById(R.id.mark_iv);
        }

        private void fillData(final MarkBean markBean) {
			// equals is called on the mark type, so every bound mark must carry a non-null type.
			// Oval is reset on each bind so recycled rows don't keep the old shape.
			if (markBean.getMarkType().equals("profile")) {
				giftIv.setOval(true);
			} else {
				giftIv.setOval(false);
			}
			// "location" marks use the bundled drawable; all other marks load their little image
			// URL with the shared display options.
			if (markBean.getMarkType().equals("location")) {
				giftIv.setImageResource(R.drawable.location_inf);
			} else {
				MainApplication.mImageLoader.displayImage(
						markBean.getLittleImg(), giftIv,
						MainApplication.mImgOptions);
			}

            // Rebound on every bind so a recycled row reports its current bean. The listener is
            // read at click time, so one set later still receives clicks.
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(markBean);
                    }
                }
            });
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(MarkBean markBean);
    }
}
