/*
 * A titled group of IMenuItem children with an int id that stays -1 until set. The item list is
 * created lazily by addSubMenu or setMenuItems, so getMenuItems can return null while getCount
 * reports 0. setGroupId, setGroupTitle, setTitle and addChild only forward to setId, setName and
 * addSubMenu.
 */
package com.misanix.weipaipro.widget.menu;

import java.util.ArrayList;
import java.util.Collection;

public class MenuGroup {
    private CharSequence mName;
    private ArrayList<IMenuItem> mMenuItems;
    private int mId = -1;

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }
    public CharSequence getName() {
        return mName;
    }

    public void setName(CharSequence mCharName) {
        this.mName = mCharName;
    }

    public void addSubMenu(IMenuItem item) {
        if (mMenuItems == null) {
            mMenuItems = new ArrayList<IMenuItem>();
        }
        mMenuItems.add(item);
    }

    /**
     * An index at or beyond the size is ignored; a negative index makes ArrayList throw.
     */
    public void remove(int index) {
        if (mMenuItems != null && mMenuItems.size() > index) {
            mMenuItems.remove(index);
        }
    }

    public void remove(MenuItem menu) {
        mMenuItems.remove(menu);
    }

    public ArrayList<IMenuItem> getMenuItems() {
        return mMenuItems;
    }

    /**
     * Clears and copies the given items rather than keeping the caller's collection; null leaves
     * the group empty.
     */
    public void setMenuItems(Collection<? extends IMenuItem> menus) {
        if (mMenuItems == null) {
            mMenuItems = new ArrayList<IMenuItem>();
        }
        mMenuItems.clear();

        if (menus != null) {
            mMenuItems.addAll(menus);
        }
    }

    public int getCount() {
        return mMenuItems == null ? 0 : mMenuItems.size();
    }

    public IMenuItem getMenu(int position) {
        return mMenuItems.get(position);
    }

    public void setGroupId(int id) {
        setId(id);
    }

    public void setGroupTitle(CharSequence title) {
        setName(title);
    }

    public void setTitle(CharSequence title) {
        setName(title);
    }

    public void addChild(IMenuItem item) {
        addSubMenu(item);
    }
}
