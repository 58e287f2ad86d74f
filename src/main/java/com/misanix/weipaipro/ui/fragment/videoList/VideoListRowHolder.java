/*
 * Holds the widgets of one video list row, plus the screenshot view's width and height, so the
 * adapter can reuse them without looking each view up again.
 */
package com.misanix.weipaipro.ui.fragment.videoList;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.vov.vitamio.widget.VideoView;

public class VideoListRowHolder {

    public TextView contentTextView;
    public TextView nicknameTextView;
    public TextView pubDateTextView;
    public ImageView avatarImageView;
    public ImageView screenshotsImageView;
    public FrameLayout videoCenterLayout;
    public ProgressBar mProgressBar;

    public Button likeButton;
    public TextView videoLikeNum;
    public Button playButton;
    public Button replyButton;
    public TextView replyNumText;
    public Button shareButton;
    public TextView shareNumText;
    /**
     * Vitamio VideoView that plays the row's video.
     */
    public VideoView videoContainer;
    public Button moreButton;

    public ImageView isVipLogo;

    public TextView cityTextView;
    public LinearLayout defenderView;
    public RelativeLayout videoscreenLayout;
    /**
     * Stored pixel size of screenshotsImageView, kept together with its view references.
     */
    public int screenshotsImageViewWidth;
    public int screenshotsImageViewHeight;
    public RelativeLayout replyView;
    public TextView videoDuration;
    public TextView playNumTextView;

}
