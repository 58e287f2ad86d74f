/*
 * Lists audio tracks with a checkbox, name and duration, drawn in pink when the track is selected
 * and white otherwise. A row tap flips the Audio's own select flag and then reports the track, but
 * only when a listener is set. The adapter doesn't redraw itself, so the listener side must
 * refresh for the new colour and checkbox state to appear.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.upload.Audio;
import com.misanix.weipaipro.util.DateUtil;

public class MusicAdapter extends XsCustomerBaseAdapter<Audio> {
    private Context mContext;

    public MusicAdapter(Activity activity) {
        super(activity);
        this.mContext = activity;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Inflates only for new rows and caches the holder in the tag.
            convertView = View.inflate(mContext, R.layout.music_item_layout, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.fillData(mList.get(position), position);
        return convertView;
    }

    private final class ViewHolder {
        public View parentView;
        public TextView music_name_tv;
        public TextView music_duration_tv;
        public CheckBox music_select_cb;

        private ViewHolder(View view) {
            parentView = view;
            music_select_cb = (CheckBox) view.findViewById(R.id.music_select_cb);
            music_name_tv = (TextView) view.findViewById(R.id.music_name_tv);
            music_duration_tv = (TextView) view.findViewById(R.id.music_duration_tv);
        }

        private void fillData(final Audio audio, int pos) {
            // The checkbox mirrors the bean's flag on every bind, so recycled rows don't keep a
            // stale check.
            music_select_cb.setChecked(audio.isSelect());
            String duration;
            // A null or empty duration becomes "0", so parsing gives 0. Any other value must be a
            // numeric string or parseLong throws.
            if (TextUtils.isEmpty(audio.getDuration())) {
                duration = "0";
            } else {
                duration = audio.getDuration();
            }
            if (audio.isSelect()) {
                music_name_tv.setText(Html.fromHtml("<font color=#f5267c>" + audio.getName() + "</font>"));
                // The duration is in milliseconds and is divided down to seconds before
                // formatting; for example, "185000" becomes 185.
                music_duration_tv.setText(Html.fromHtml("<font color=#f5267c>" + DateUtil.convertToMinutes(Long.parseLong(duration) / 1000) + "</font>"));
            } else {
                music_name_tv.setText(Html.fromHtml("<font color=#ffffff>" + audio.getName() + "</font>"));
                music_duration_tv.setText(Html.fromHtml("<font color=#ffffff>" + DateUtil.convertToMinutes(Long.parseLong(duration) / 1000) + "</font>"));
            }
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap neither toggles nor reports.
                    if (mListener != null) {
                        // Toggled before the callback, so the listener sees the new selection
                        // state.
                        audio.setSelect(!audio.isSelect());
                        mListener.onItemClick(audio);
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
        void onItemClick(Audio audio);
    }
}
