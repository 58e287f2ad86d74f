/*
 * Holds a menu entry's text, an int key and a resource id that getBackground returns; only the
 * text can change after construction.
 */
package com.misanix.weipaipro.widget.menu;

public class MenuInfo {
    private String mstrContent;
    private int mkey;

    private int mRes;


    public MenuInfo(String content, int key, int resourceid) {
        mstrContent = content;
        mkey = key;
        mRes = resourceid;
    }


    public String getContent() {
        return mstrContent;
    }

    public void setContent(String mstrContent) {
        this.mstrContent = mstrContent;
    }

    public int getkey() {
        return mkey;
    }

    public int getBackground() {
        return mRes;
    }
}
