/*
 * Public view slots for a message list row with screenshot, avatar, title, time and reply button;
 * holds no logic.
 */
package com.misanix.weipaipro.ui.fragment.messageList;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MessageListRowBlogHolder {

		public ImageView screenshotView;
		public ImageView avatarView;
		public TextView titleView;
		public TextView timeView;
		public Button replyButton;
}
