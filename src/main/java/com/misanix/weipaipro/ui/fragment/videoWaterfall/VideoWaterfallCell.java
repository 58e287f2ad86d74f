/*
 * Renders one card of the video waterfall: a LinearLayout, inflated from XML, showing a
 * VideoInfo's author, screenshot, counts, description and duration. setVideoInfo must run first
 * because it stores the data and the click target. measure(int) then sizes the screenshot to the
 * cell width, fills the child views and measures the whole cell so its height is known. Tapping
 * opens the author's video list for logged-in users and the login screen otherwise. The computed
 * avatar and screenshot URLs and the screenshot width are kept in public fields rather than loaded
 * here.
 */
package com.misanix.weipaipro.ui.fragment.videoWaterfall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.videoFlow.VideoInfo;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.LoginActivity;
import com.misanix.weipaipro.ui.fragment.container.ContainerFragment;
import com.misanix.weipaipro.util.ImageUtils;
import com.misanix.weipaipro.util.StringUtils;
import com.misanix.weipaipro.util.UIHelper;

public class VideoWaterfallCell extends LinearLayout {
    private VideoInfo _videoInfo;
    private int cellWidth;
    private ContainerFragment _containerFragment;
    private Activity _activity;
    public String avatarUrl;
    public String screenshotUrl;
    public int screenshotWidth;
    public VideoWaterfallCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoInfo(VideoInfo videoInfo, ContainerFragment containerFragment, final Activity activity){
        _videoInfo = videoInfo;
        _containerFragment = containerFragment;
        _activity = activity;
        // Replaces any earlier click listener, so a reused cell opens the video it was last bound
        // to; the login check runs at tap time, not at binding.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.getInstance().isLogined()) {
                    Bundle bundle = new Bundle();
                    // The target screen gets the blog id inside this url value rather than as a
                    // separate extra.
                    String url = "/user_video_list?blog_id=" + _videoInfo.getBlogId();
                    bundle.putString("url", url);
                    bundle.putBoolean("hide_more_button", true);
                    FragmentContainerManager.getInstance().addView(_containerFragment, 10, bundle);
                }else{
                    Intent intent = new Intent(_activity, LoginActivity.class);
                    _activity.startActivity(intent);
                }
            }
        });
    }
    
    public void measure(int w){
        cellWidth = w;

        // Both sizes come from the VideoInfo stored by setVideoInfo, so calling measure first
        // throws a NullPointerException.
        int width = _videoInfo.getVideoScreenShotsWidth().intValue();
        int height = _videoInfo.getVideoScreenShotsHeight().intValue();
        // Subtracts 16 dp converted to pixels; at density 2 a 540-pixel cell gives 540 - 32 = 508.
        int targetWidth = cellWidth - UIHelper.dip2px(16);
        
        // Keeps the screenshot's aspect ratio with integer math: a 640 x 360 shot at width 508
        // gives 508 * 360 / 640 = 285 after truncation. A stored width of 0 throws
        // ArithmeticException.
        int targetHeight = targetWidth * height / width;

        ImageView _videoWaterfallCellAvatarImageView = (ImageView) findViewById(R.id.video_waterfall_cell_avatar);
        TextView _videoWaterfallCellNicknameTextView = (TextView) findViewById(R.id.video_waterfall_cell_nickname);

        ImageView _videoWaterfallCellScreenshotImageView = (ImageView) findViewById(R.id.video_waterfall_cell_screenshot);
        // The params object is edited in place without setLayoutParams, and the measure pass at
        // the end reads the new size from it.
        ViewGroup.LayoutParams screenshotLayoutParams = _videoWaterfallCellScreenshotImageView.getLayoutParams();
        screenshotLayoutParams.width = targetWidth;
        screenshotLayoutParams.height = targetHeight;
        
        TextView _videoWaterfallCellLikeNumTextView = (TextView) findViewById(R.id.video_waterfall_cell_like_num);
        TextView _videoWaterfallCellReplyNumTextView = (TextView) findViewById(R.id.video_waterfall_cell_reply_num);
        TextView _videoWaterfallCellPlayNumTextView = (TextView) findViewById(R.id.video_waterfall_cell_play_num);

        TextView _videoWaterfallCellContentTextView = (TextView) findViewById(R.id.video_waterfall_cell_content);
        TextView _videoWaterfallCellDurationTextView = (TextView) findViewById(R.id.video_waterfall_cell_duration);

        // The avatar thumbnail is requested at 20 dp square, the screenshot at exactly the
        // computed target size.
        String avatarUrl = ImageUtils.getThumbnailUrl(_videoInfo.getUserAvatar(), "c", UIHelper.dip2px(20), UIHelper.dip2px(20), false);

        String screenshotUrl = ImageUtils.getThumbnailScreenshotUrl(_videoInfo.getVideoScreenShots(), "c", targetWidth, targetHeight, true);

        // The locals shadow these public fields, so they are copied over explicitly.
        this.avatarUrl = avatarUrl;
        this.screenshotUrl = screenshotUrl;

        _videoWaterfallCellNicknameTextView.setText(_videoInfo.getNickname());
        
        _videoWaterfallCellDurationTextView.setText(StringUtils.getDuration(_videoInfo.getVideoDuration()));
        
        _videoWaterfallCellLikeNumTextView.setText(String.valueOf(_videoInfo.getVideoLikeNum()));
        _videoWaterfallCellReplyNumTextView.setText(String.valueOf(_videoInfo.getVideoReplyNum()));
        _videoWaterfallCellPlayNumTextView.setText(String.valueOf(_videoInfo.getVideoPlayNum()));
        _videoWaterfallCellContentTextView.setText(_videoInfo.getVideoDesc());
        
        this.screenshotWidth = targetWidth;
        // Measures with an exact width and an unspecified height, so the cell's content decides
        // its height for the waterfall.
        int widthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        this.measure(widthSpec, MeasureSpec.UNSPECIFIED);
        
    }
}
