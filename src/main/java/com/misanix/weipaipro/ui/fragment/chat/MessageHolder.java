/*
 * Holds one list row's avatar, title, content and time views so adapters can reuse them.
 */
package com.misanix.weipaipro.ui.fragment.chat;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Message ViewHolder
 */
public class MessageHolder {
    public ImageView avatarView;
    public TextView titleView;
    public TextView contentView;
    public TextView timeView;
}
