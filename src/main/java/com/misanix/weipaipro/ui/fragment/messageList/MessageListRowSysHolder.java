/*
 * Public avatar, title and time view slots for a message list row; no logic.
 */
package com.misanix.weipaipro.ui.fragment.messageList;

import android.widget.ImageView;
import android.widget.TextView;

public class MessageListRowSysHolder {

	public ImageView avatarView;
	public TextView titleView;
	public TextView timeView;
}
