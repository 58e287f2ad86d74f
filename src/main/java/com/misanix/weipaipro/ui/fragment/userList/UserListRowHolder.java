/*
 * Holds a row's subviews, stored as the row view's tag so getView can rebind recycled rows without
 * looking the views up again.
 */
package com.misanix.weipaipro.ui.fragment.userList;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class UserListRowHolder
{
	public ImageView avatarImageView;
	public TextView nicknameTextView;
	public TextView introTextView;
	public TextView distanceTextView;
	public ImageView hasVideoView;
	public Button followButton;
	public ImageView vipLogo;
}
