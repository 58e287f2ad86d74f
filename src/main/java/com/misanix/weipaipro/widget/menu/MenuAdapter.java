/*
 * Flat list adapter over IMenuItem rows, each inflated from menu_sub_item with a title, an
 * optional left icon and an optional subtitle. Every mutator edits mItems and then calls
 * notifyDataSetChanged, so attached lists redraw; item ids are just positions.
 */
package com.misanix.weipaipro.widget.menu;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misanix.weipaipro.R;

import java.util.ArrayList;
import java.util.Collection;

public class MenuAdapter extends BaseAdapter {
    private ArrayList<IMenuItem> mItems = new ArrayList<IMenuItem>();

    /**
     * A null collection is ignored and sends no change notification.
     */
    public void addAll(Collection<? extends IMenuItem> collection) {
        if (collection != null) {
            mItems.addAll(collection);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first equal item and notifies even when nothing matched.
     */
    public void remove(IMenuItem object) {
        mItems.remove(object);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * ArrayList throws if index is negative or greater than the current size.
     */
    public void addItem(int index, IMenuItem object) {
        mItems.add(index, object);
        notifyDataSetChanged();
    }

    public void addItem(IMenuItem object) {
        mItems.add(object);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public IMenuItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder = null;
        IMenuItem item = getItem(position);

        // The layout is inflated once per recycled view and its two text views are cached in the
        // tag, so rebinding skips findViewById.
        if (convertView == null) {

            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_sub_item, parent, false);

            holder = new ViewHolder();
            holder.textViewName = (TextView) (convertView.findViewById(android.R.id.text1));
            holder.textViewSub = (TextView) (convertView.findViewById(android.R.id.text2));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textViewName.setText(item.getTitle());
        // Visibility is set in both branches because a recycled view may carry the previous row's
        // state; a null or empty subtitle hides the line.
        if (TextUtils.isEmpty(item.getSub())) {
            holder.textViewSub.setVisibility(View.GONE);
        } else {
            holder.textViewSub.setVisibility(View.VISIBLE);
        }
        // Only a positive icon value is loaded as a drawable resource; otherwise the left drawable
        // is cleared so a recycled row loses its old icon.
        if (item.getIcon() > 0) {
            Drawable d = parent.getResources().getDrawable(item.getIcon());
            d.setBounds(0, 0, d.getMinimumWidth(),
                    d.getMinimumHeight());
            holder.textViewName.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        } else {
            holder.textViewName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        holder.textViewSub.setText(item.getSub());
        return convertView;
    }

    private static class ViewHolder {
        TextView textViewName;
        TextView textViewSub;
    }
}
