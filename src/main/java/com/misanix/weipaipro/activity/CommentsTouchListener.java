/*
 * Hides the keyboard when the user touches the comment list, without getting in the way of the
 * list's own touch handling.
 */
package com.misanix.weipaipro.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching CommentsActivity's list hides the keyboard; the list still scrolls.
 */
public class CommentsTouchListener implements View.OnTouchListener {
    private final CommentsActivity activity;

    public CommentsTouchListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the first contact of each gesture hides the keyboard, not every move.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideKeyboard();
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and handles taps.
        return false;
    }
}
