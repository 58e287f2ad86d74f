/*
 * Contract for one menu row: title, subtitle, icon resource, click and arrow flags, a user
 * payload, and a type that MenuGroupAdapter uses to choose a row layout.
 */
package com.misanix.weipaipro.widget.menu;

public interface IMenuItem {
    public static final int MENU_TYPE_NORMAL = 0;

    public int getIcon();

    public boolean isClickable();

    public boolean ismShowArrow();

    public CharSequence getTitle();

    public CharSequence getSub();

    public void setSub(CharSequence sub);

    public Object getUserData();

    public int getType();

    public int getMenuId();
    
    public boolean ismShowMenuItem();
}
