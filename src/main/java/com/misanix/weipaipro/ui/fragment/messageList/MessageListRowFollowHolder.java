/*
 * Public view slots for a message list row with a follow button, plus a followUserId string kept
 * beside the views.
 */
package com.misanix.weipaipro.ui.fragment.messageList;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MessageListRowFollowHolder {
	
	public ImageView avatarView;
	public TextView titleView;
	public TextView timeView;
	public Button followButton;
	public String followUserId;
	
}
