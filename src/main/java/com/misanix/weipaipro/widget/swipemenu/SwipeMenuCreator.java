/*
 * Single-method callback that receives a SwipeMenu to act on.
 */
package com.misanix.weipaipro.widget.swipemenu;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
