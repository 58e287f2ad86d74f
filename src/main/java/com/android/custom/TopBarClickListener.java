/*
 * Callbacks for two button clicks, left and right, without arguments.
 */
package com.android.custom;

public interface TopBarClickListener {
    public void leftBtnClick();
    public void rightBtnClick();
}
