/*
 * Backs a letter-grouped friend list whose section headers show a single key character and whose
 * rows are FriendItemUI views, plus a case-insensitive nickname filter. The filter builds the
 * sublist mFilted from the inherited mArrayList. While mFilted is non-null, getCount and getItem
 * read from it instead of the superclass data, and clear resets it to null. setChoice only stores
 * a flag that getChildView reads, so rows already on screen change only when the list is redrawn.
 */
package com.misanix.weipaipro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.FriendBean;
import com.misanix.weipaipro.view.FriendItemUI;

import java.util.ArrayList;
import java.util.Locale;

public class FriendAdapter extends LetterAdapter<FriendBean> implements Filterable {
    private LayoutInflater mInflater;

    public FriendAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Choice (edit) mode flag. It is read only when a row is bound in getChildView.
     */
    private boolean mbChoice = false;

    /**
     * @discription: 设置编辑状态
     */
    public void setChoice(boolean b) {
        mbChoice = b;
    }

    @Override
    public int getCount() {
        // Null means no filter is active. A filter that matched nothing leaves an empty list, so
        // the count is 0 rather than falling back to the full data.
        return mFilted != null ? mFilted.size() : super.getCount();
    }

    @Override
    public FriendBean getItem(int position) {
        return mFilted != null ? mFilted.get(position) : super.getItem(position);
    }

    @Override
    public void clear() {
        // Drops the filtered list first, so count and items fall back to the superclass data that
        // is being cleared.
        mFilted = null;
        super.clear();
    }

    @Override
    protected View getKeyView(final int groupposition, View convertView,
                              ViewGroup parent) {
        KeyViewHolder keyViewHolder = null;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.devide_item, null);
            keyViewHolder = new KeyViewHolder();
            keyViewHolder.letter = (TextView) convertView
                    .findViewById(R.id.devide_item_letter);
            keyViewHolder.count = (TextView) convertView.findViewById(R.id.devide_item_count);
            convertView.setTag(keyViewHolder);
        } else {
            keyViewHolder = (KeyViewHolder) convertView.getTag();
        }
        // The key stored at this group index is a character code cast to char; for example, 65
        // shows as "A".
        char key = (char) mIndexPosition.keyAt(groupposition);
        keyViewHolder.letter.setText(String.valueOf(key));
        return convertView;
    }

    @Override
    protected View getChildView(ILetterAble item, View convertView,
                                ViewGroup parent) {
        if (convertView == null) {
            // Rows are built in code rather than inflated, and a recycled view is cast straight to
            // FriendItemUI.
            convertView = new FriendItemUI(parent.getContext());
        }
        ((FriendItemUI) convertView).setChoiceModel(mbChoice);

        // The choice mode above is reapplied on every bind, so recycled rows pick up the current
        // flag.
        FriendBean data = (FriendBean) item;
        ((FriendItemUI) convertView).setFriend(data);
        return convertView;
    }

    private static class KeyViewHolder {
        TextView letter;
        TextView count;
    }

    private ArrayFilter mFilter;

    /**
     * Created lazily on first request; the same filter instance is returned afterwards.
     */
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    private ArrayList<FriendBean> mFilted;

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // An empty constraint yields null values, which publishResults stores in mFilted,
            // switching back to the unfiltered data.
            if (prefix == null || prefix.length() == 0) {
                results.values = null;
                results.count = mArrayList.size();
            } else {
                // Both sides are lowercased with the same locale and compared with contains, so
                // "an" matches both "Dan" and "Andy".
                String prefixString = prefix.toString().toLowerCase(Locale.CHINESE);
                final ArrayList<FriendBean> newValues = new ArrayList<FriendBean>();
                for (ILetterAble pinYinAble : mArrayList) {
                    // Null entries are skipped, and entries with a null nickname never match.
                    if (pinYinAble == null)
                        continue;
                    String nickname = ((FriendBean) pinYinAble).getNick_name();

                    if (nickname != null) {
                        nickname = nickname.toLowerCase(Locale.CHINESE);
                        if (nickname.contains(prefixString)) {
                            newValues.add((FriendBean) pinYinAble);
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The Filter framework delivers this on the UI thread. A count of 0 invalidates the
            // data set; for an empty constraint that happens only when the source list is empty.
            mFilted = (ArrayList<FriendBean>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
