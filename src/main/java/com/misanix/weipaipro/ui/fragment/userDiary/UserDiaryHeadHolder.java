/*
 * Public field holder for a profile header: avatar with its loading bar, nickname, VIP mark, mood,
 * counts for fans, follows, uploads, videos, likes and plays, the fans-list, follow-list, follow,
 * like and hi buttons, and a star block of two progress bars with spend, receive, level and
 * description views; callers fill and read its fields directly.
 */
package com.misanix.weipaipro.ui.fragment.userDiary;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.misanix.weipaipro.ui.view.CustomTextView;

public class UserDiaryHeadHolder {
    public ImageView avatarImageView;
    public ProgressBar loadingAvatarProgressBar;
    public TextView nicknameTextView;
    public ImageView vipView;
    public TextView moodTextView;
    public CustomTextView fansNumText;
    public TextView idolNumText;
    public TextView uploadNumView;
    public TextView videoNumTextView;
    public TextView likeNumTextView;
    public TextView playNumTextView;
    public LinearLayout defenderView;
    public View uploadView;

    public Button fansListButton;
    public Button followListButton;
    public Button followButton;
    public Button likeButton;
    public ImageButton hiButton;

    public ProgressBar progressBarStar;
    public ProgressBar progressBarMoney;
    public TextView starSpend;
    public TextView starReceive;
    public ImageView starLevel;
    public TextView starDescription;
}
