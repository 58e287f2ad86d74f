/*
 * Backs an ExpandableListView with MenuGroup objects: each group is drawn as a thin colored
 * spacer, and each child as a row from menu_sub_item. Children whose type is not MENU_TYPE_NORMAL
 * go to getChildViewUserType for subclasses to build. Mutators edit mGroups and then
 * notifyDataSetChanged, which GroupListView answers by expanding every group again. Group and
 * child ids are positions, and hasStableIds reports false.
 */
package com.misanix.weipaipro.widget.menu;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Collection;

public class MenuGroupAdapter extends BaseExpandableListAdapter {
    private ArrayList<MenuGroup> mGroups = new ArrayList<MenuGroup>();

    public void clear() {
        mGroups.clear();
        notifyDataSetChanged();
    }

    public void addAll(
            Collection<? extends MenuGroup> menus) {
        mGroups.addAll(menus);
        notifyDataSetChanged();
    }

    public void addMenuGroup(MenuGroup menuGroup) {
        mGroups.add(menuGroup);
        notifyDataSetChanged();
    }

    public void addMenuGroup(int index, MenuGroup menuGroup) {
        mGroups.add(index, menuGroup);
        notifyDataSetChanged();
    }

    public void removeMenuGroup(MenuGroup group) {
        mGroups.remove(group);
        notifyDataSetChanged();
    }

    /**
     * Removes the child and, once the group is empty, drops the group too, so no bare spacer is
     * left. An out-of-range group position throws from ArrayList.get before the null check.
     */
    public void removeMenu(int groupposition, int childposition) {
        MenuGroup group = mGroups.get(groupposition);
        if (group != null) {
            group.remove(childposition);
            if (group.getCount() == 0) {
                mGroups.remove(group);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mGroups.get(groupPosition).getCount();
    }

    @Override
    public MenuGroup getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public IMenuItem getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).getMenu(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Any item type other than MENU_TYPE_NORMAL maps to view type 1. For example, type 5 gives
        // 1 and type 0 gives 0, matching the two view types declared below.
        return getChild(groupPosition, childPosition).getType() == IMenuItem.MENU_TYPE_NORMAL ? 0 : 1;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // A new blank TextView is built on every call rather than reusing convertView: full width,
        // 9 dp tall, painted common_bg_color. GroupListView's sticky header is built from this
        // same view.
        View view = new TextView(parent.getContext());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dip2px(parent.getContext(), 9.0F));
        view.setLayoutParams(params);
        view.setBackgroundColor(parent.getContext().getResources().getColor(R.color.common_bg_color));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);
        IMenuItem item = getChild(groupPosition, childPosition);
        // The view type is 0 exactly when the item type is MENU_TYPE_NORMAL, so comparing it with
        // that constant selects the normal branch.
        if (type != IMenuItem.MENU_TYPE_NORMAL) {
            convertView = getChildViewUserType(groupPosition, childPosition,
                    isLastChild, convertView, parent);
        } else {
            ViewHolder holder = null;
            if (convertView == null) {

                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_sub_item, parent, false);

                holder = new ViewHolder();
                holder.childLl=(RelativeLayout)convertView.findViewById(R.id.child_ll);
                holder.imageView = (ImageView) convertView.findViewById(R.id.child_iv);
                holder.textViewName = (TextView) (convertView
                        .findViewById(android.R.id.text1));
                holder.textViewSub = (TextView) (convertView
                        .findViewById(android.R.id.text2));
                holder.forwardIv = (ImageView) convertView.findViewById(R.id.forward_iv);
                holder.lineView = convertView.findViewById(R.id.line_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The separate icon image is always hidden; the icon is shown instead as the title's
            // left compound drawable.
            holder.imageView.setVisibility(View.GONE);
            holder.textViewName.setText(item.getTitle());

            if (TextUtils.isEmpty(item.getSub())) {
                holder.textViewSub.setVisibility(View.GONE);
            } else {
                holder.textViewSub.setVisibility(View.VISIBLE);
            }
            if (item.getIcon() > 0) {
                Drawable d = parent.getResources().getDrawable(item.getIcon());
                d.setBounds(0, 0, d.getMinimumWidth(),
                        d.getMinimumHeight());
                holder.textViewName.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            } else {
                holder.textViewName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            holder.textViewSub.setText(item.getSub());
            // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without an
            // arrow keep the same layout.
            holder.forwardIv.setVisibility(item.ismShowArrow()?View.VISIBLE:View.INVISIBLE);
            // The last child of a group gets no separator line. For example, with 3 children, only
            // children 0 and 1 show it.
            holder.lineView.setVisibility(childPosition == getChildrenCount(groupPosition) - 1?View.GONE:View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // A child's selectability follows the item's clickable flag.
        return getChild(groupPosition, childPosition).isClickable();
    }

    private static class ViewHolder {
        ImageView imageView;
        TextView textViewName;
        TextView textViewSub;
        ImageView forwardIv;
        View lineView;
        RelativeLayout childLl;
    }

    /**
     * Hook for rows whose type is not normal; the base version returns the convert view it was
     * given unchanged.
     */
    protected View getChildViewUserType(int groupPosition, int childPosition,
                                        boolean isLastChild, View convertView, ViewGroup parent) {
        return convertView;
    }
}
