/*
 * Holds the views of one comment row so getView looks them up once per inflated row and gets them
 * back later through the row's tag.
 */
package com.misanix.weipaipro.ui.fragment.commentList;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CommentListRowHolder {
	public ImageView avatarImageView;
    public ImageView isVipLogo;
    public TextView nicknameTextView;
    public TextView contentTextView;
    public TextView dateTextView;	
    public Button replyButton;
    public Button deleteButton;
}
