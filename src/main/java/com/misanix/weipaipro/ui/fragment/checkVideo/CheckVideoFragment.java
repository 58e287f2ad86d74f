/*
 * Runs a one-at-a-time video review screen: it shows the current video's screenshot, the
 * uploader's nickname and avatar, plays the video on request, and sends a yes/no verdict before
 * moving to the next one. Fetched videos wait in a static queue, checkVideoList. The video on
 * screen is taken off the head of that queue into curVideo, and loadImageAndVideo fetches a new
 * batch whenever the queue runs dry. A like or dislike click sends the verdict and fades a stamp
 * for one second; then a Timer posts to a main-thread Handler that swaps in the next video.
 * onCreate must run before any request, because every request method adds to the mQueue it sets.
 */
package com.misanix.weipaipro.ui.fragment.checkVideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.checkVideo.CheckVideoResponse;
import com.misanix.weipaipro.api.response.checkVideo.checkVideo;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.FragmentContainerManager;
import com.misanix.weipaipro.ui.BaseFragment;
import com.misanix.weipaipro.ui.UserPayActivity;
import com.misanix.weipaipro.ui.view.dialog.DialogTips;
import com.misanix.weipaipro.util.Config;
import com.misanix.weipaipro.util.Globals;
import com.misanix.weipaipro.util.ImageLoadOptions;
import com.misanix.weipaipro.util.ImageUtils;
import com.misanix.weipaipro.util.UIHelper;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Review state lives in three fields: curVideo is the video being judged, hosterId is its uploader
 * id sent as author with each verdict, and checkVideoList holds the videos still waiting.
 */
public class CheckVideoFragment extends BaseFragment {
    /**
     * 弹出审核新视频的界面
     */

    private Context context;

    /**
     * Hidden until play is pressed, and hidden and stopped again on completion or when the next
     * video is swapped in.
     */
    private VideoView mVideoView;
    /**
     * Resized in onPrepared so the video keeps its aspect ratio inside mRelativeLayout.
     */
    private RelativeLayout mVideoLayout;
    /**
     * Bound to the same view id as videoScreenLayout; this reference is only used to measure the
     * available width and height.
     */
    private RelativeLayout mRelativeLayout;

    private ImageView mAvatar;
    private TextView mNickname;

    private RelativeLayout mUserLink;

    private Button mReport;
    private Button likeButton;
    private Button dislikeButton;
    private Button playButton;

    /**
     * Shown while the player prepares or buffers, and hidden once it is prepared or buffering
     * ends.
     */
    private LinearLayout mLoadingView;


    /**
     * Holds the placeholder and then the loaded thumbnail; it covers the video area until playback
     * is prepared.
     */
    private ImageView videoScreenShot;
    /**
     * Stamp images faded out over one second after a like or a dislike.
     */
    private ImageView videoCheckPrintLike;
    private ImageView videoCheckPrintDislike;

    private checkVideo curVideo;
    /**
     * Must match curVideo's uploader at the moment a verdict is sent, so it is updated each time
     * curVideo changes.
     */
    private String hosterId; //存取发布视频的选手ID

    /**
     * Thumbnail size requested for screenshots; the height is the screen height less
     * UIHelper.dip2px(124).
     */
    private int screenWidth;
    private int screenHeight;
    private RelativeLayout videoScreenLayout;

    /**
     * Placeholder bitmaps set before each ImageLoader request, so the previous video's images are
     * not left showing while the new ones load.
     */
    private Bitmap _defaultAvatarBitmap;
    private Bitmap _defaultScreenshotBitmap;

    /**
     * Shared request queue taken from App in onCreate; all three request methods add to it.
     */
    private RequestQueue mQueue;
    /**
     * Static, so it outlives this fragment instance: a reopened review page resumes from leftover
     * videos instead of refetching.
     */
    private static ArrayList<checkVideo> checkVideoList;    //定义从API取回来的视频列表

    /**
     * Rebuilt on each play press, anchored to videoScreenLayout.
     */
    private MediaController mMediaController;

    private int avatarWidth = 50;
    private int avatarHeight = 50;

    /**
     * Binds the views, reports entry to the server, shows the next queued video or starts a fetch,
     * and wires the avatar, report, like, dislike and play listeners.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_video_check, container, false);
        context = getActivity();
        //初始化Fragment各种视图控件
        mVideoView = (VideoView)view.findViewById(R.id.check_video_surface_view);
        mVideoLayout = (RelativeLayout)view.findViewById(R.id.video_layout);
        mRelativeLayout = (RelativeLayout)view.findViewById(R.id.check_video_screen);
        mAvatar = (ImageView)view.findViewById(R.id.check_video_avatar);
        mNickname = (TextView)view.findViewById(R.id.check_video_nickname);
        mUserLink = (RelativeLayout)view.findViewById(R.id.check_video_user);
        mReport = (Button)view.findViewById(R.id.button_report);
        mLoadingView = (LinearLayout)view.findViewById(R.id.check_video_loading);
        likeButton = (Button)view.findViewById(R.id.button_like);
        dislikeButton = (Button)view.findViewById(R.id.button_dislike);
        playButton = (Button)view.findViewById(R.id.check_video_play_button);
        playButton.setAlpha(0.7f);   //将播放按钮设置为半透明

        videoScreenShot = (ImageView)view.findViewById(R.id.check_video_screenshots);
        videoCheckPrintLike = (ImageView)view.findViewById(R.id.check_video_like_print);
        videoCheckPrintDislike = (ImageView)view.findViewById(R.id.check_video_dislike_print);

        videoScreenLayout = (RelativeLayout)view.findViewById(R.id.check_video_screen);

        // Both values feed only the thumbnail URL built for each screenshot.
        screenWidth = Globals.getInstance().getScreenWidth();
        screenHeight = Globals.getInstance().getScreenHeight() - UIHelper.dip2px(124);


        //发送用户进入小秘书新视频模式的通知
        sendEntryNumber();


        //初始化加载头像
        Drawable avatarshotDrawable= App.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.default_head);
        // Decoded once here and reused as the avatar placeholder for every video shown later.
        _defaultAvatarBitmap = ((BitmapDrawable)avatarshotDrawable).getBitmap();

        /**
         * 如果该页面对应的视频List为空，需要重新加载新视频，反之，加载List的第一个视频
         *
         */

        if((checkVideoList != null) && !checkVideoList.isEmpty()) {

            // Takes the head of the leftover queue; with three leftovers, curVideo becomes the
            // first one and two stay queued.
            curVideo = checkVideoList.get(0);
            hosterId = curVideo.getUser();
            checkVideoList.remove(0);
            // If that was the last leftover, fetch now. The like and dislike handlers need a
            // successor in the queue. curVideo is already set, so the response only refills the
            // list and does not replace the video on screen.
            if (checkVideoList.isEmpty()) {
                loadImageAndVideo();
            }
            Drawable screenshotDrawable = App.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.misanix_common_icon_home_loading);


            // The loading icon stays in place until ImageLoader delivers the thumbnail from the
            // URL below.
            _defaultScreenshotBitmap = ((BitmapDrawable) screenshotDrawable).getBitmap();
            String url = ImageUtils.getThumbnailScreenshotUrl(curVideo.getPoster(),
                    "c",
                    screenWidth,
                    screenHeight,
                    true);
            //加载视频截图
            videoScreenShot.setImageBitmap(_defaultScreenshotBitmap);
            videoScreenShot.setVisibility(View.VISIBLE);
            // Loads the image asynchronously; the placeholder set above shows until it arrives.
            ImageLoader.getInstance().displayImage(url, videoScreenShot, ImageLoadOptions.getOptions());

            //加载视频所属选手的昵称
            mNickname.setText(curVideo.getNickname());
            //加载视频所属选手的头像
            mAvatar.setImageBitmap(_defaultAvatarBitmap);
            // The avatar request is skipped when the profile image is the empty string, leaving
            // the default head in place.
            if (!"".equals(curVideo.getProfile_img())) {
                ImageLoader.getInstance().displayImage(curVideo.getProfile_img(), mAvatar, ImageLoadOptions.getOptions());
            }
        }else {
            // With no leftovers, a fresh fragment still has curVideo null, so the fetch's response
            // handler fills the screen with the first fetched video.
            loadImageAndVideo();
        }


        //点击视频所属选手头像进入其空间的事件监听器
        mUserLink.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Does nothing until a video is loaded and its user id is non-empty; otherwise it
                // opens the uploader's page via the container manager with view code 12.
                if(curVideo != null && !"".equals(curVideo.getUser())){
                    Bundle data = new Bundle();
                    data.putString("user_id", curVideo.getUser()); //key = user_id
                    FragmentContainerManager.getInstance().addView(
                            _containerFragment,
                            12,
                            data);
                }
            }
        });
        //点击视频举报按钮的事件监听器
        mReport.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Passes report_type "video" and the video id to view code 20; it is ignored while
                // no video or an empty id is loaded.
                if(curVideo != null && !"".equals(curVideo.getId())){
                    Bundle data = new Bundle();
                    data.putString("report_type", "video");
                    data.putString("report_id", curVideo.getId());
                    FragmentContainerManager.getInstance().addView(
                            _containerFragment,
                            20,
                            data);
                }
            }
        });
        //点击视频“好”按钮的事件监听器
        likeButton.setOnClickListener(new View.OnClickListener() {
            // Like flow: send verdict, disable both buttons, fade the stamp for one second, then
            // swap in the next queued video from the Handler.
            @SuppressLint("HandlerLeak")
            @Override
            public void onClick(View v) {
                // Clicks are silently ignored unless a successor is queued, because the swap below
                // reads checkVideoList.get(0); while a fetch is in flight the queue is empty and
                // the buttons do nothing.
                if(curVideo != null && checkVideoList != null && !checkVideoList.isEmpty()) {
                    // Sent before the swap, while curVideo and hosterId still refer to the video
                    // being judged.
                    sendLikeOrDislikeMessage("click","yes");

                    if (mVideoView != null) {
                        playButton.setVisibility(View.INVISIBLE);
                        // Both buttons stay disabled for the one-second transition, so a second
                        // click can't send another verdict or schedule a second swap.
                        likeButton.setEnabled(false);
                        dislikeButton.setEnabled(false);
                        videoCheckPrintLike.setVisibility(View.VISIBLE);
                        videoCheckPrintLike.bringToFront();
                        // Fades the stamp from fully opaque to transparent over 1000 ms, and the
                        // end callback hides it.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                        alphaAnimation.setDuration(1 * 1000);
                        alphaAnimation.setAnimationListener(new AlphaAnimation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                videoCheckPrintLike.setVisibility(View.INVISIBLE);
                            }
                        });
                        videoCheckPrintLike.startAnimation(alphaAnimation);

                        //手动设置一个Handler，提前更换新的视频
                        @SuppressLint("HandlerLeak") final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // Matches the code the TimerTask sends.
                                if (msg.what == 0x111) {
                                    videoCheckPrintLike.setVisibility(View.INVISIBLE);
                                    // Stops playback of the judged video before the new one is
                                    // shown, and puts the play button back.
                                    mVideoView.setVisibility(View.INVISIBLE);
                                    mVideoView.stopPlayback();
                                    mLoadingView.setVisibility(View.INVISIBLE);
                                    playButton.setVisibility(View.VISIBLE);
                                    likeButton.setEnabled(true);
                                    dislikeButton.setEnabled(true);

                                    // Advances the queue; the head is present because the click
                                    // was only accepted with a non-empty list.
                                    curVideo = checkVideoList.get(0);
                                    hosterId = curVideo.getUser();

                                    checkVideoList.remove(0);


                                    Drawable screenshotDrawable = App.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.misanix_common_icon_home_loading);
                                    _defaultScreenshotBitmap = ((BitmapDrawable) screenshotDrawable).getBitmap();
                                    String url = ImageUtils.getThumbnailScreenshotUrl(curVideo.getPoster(),
                                            "c",
                                            screenWidth,
                                            screenHeight,
                                            true);
                                    //加载视频截图
                                    videoScreenShot.setImageBitmap(_defaultScreenshotBitmap);
                                    videoScreenShot.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(url, videoScreenShot, ImageLoadOptions.getOptions());

                                    //加载视频所属选手的昵称
                                    mNickname.setText(curVideo.getNickname());
                                    //加载视频所属选手的头像
                                    mAvatar.setImageBitmap(_defaultAvatarBitmap);
                                    if (!"".equals(curVideo.getProfile_img())) {
                                        ImageLoader.getInstance().displayImage(curVideo.getProfile_img(), mAvatar, ImageLoadOptions.getOptions());
                                    }
                                    // When this swap empties the queue, the next batch is fetched
                                    // at once. curVideo is non-null, so the response only refills
                                    // the list.
                                    if (checkVideoList.isEmpty()) {
                                        loadImageAndVideo();
                                    }
                                }
                            }
                        };
                        // Fires once after 1000 ms, matching the fade length; cancel ends the
                        // timer's thread after that single run.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(0x111);
                                timer.cancel();
                            }
                        }, 1000);
                    }else {
                        //隐藏视频截图
                        videoScreenShot.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // Mirrors the like listener, but sends op "no" and fades the dislike stamp instead.
        dislikeButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onClick(View v) {
                // Same guard as for like: a queued successor is required because the delayed swap
                // reads the queue's head.
                if(curVideo != null && checkVideoList != null && !checkVideoList.isEmpty()) {
                    // Sent before the swap so vid and author name the video being rejected.
                    sendLikeOrDislikeMessage("click","no");

                    if (mVideoView != null) {
                        playButton.setVisibility(View.INVISIBLE);
                        // Disabled for the one-second transition to block duplicate verdicts and
                        // duplicate swaps.
                        likeButton.setEnabled(false);
                        dislikeButton.setEnabled(false);
                        videoCheckPrintDislike.setVisibility(View.VISIBLE);
                        videoCheckPrintDislike.bringToFront();
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                        alphaAnimation.setDuration(1 * 1000);
                        alphaAnimation.setAnimationListener(new AlphaAnimation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                videoCheckPrintDislike.setVisibility(View.INVISIBLE);
                            }
                        });
                        videoCheckPrintDislike.startAnimation(alphaAnimation);

                        //手动设置一个Handler，提前更换新的视频
                        @SuppressLint("HandlerLeak") final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                if (msg.what == 0x111) {
                                    videoCheckPrintDislike.setVisibility(View.INVISIBLE);
                                    mVideoView.setVisibility(View.INVISIBLE);
                                    mVideoView.stopPlayback();
                                    mLoadingView.setVisibility(View.INVISIBLE);
                                    playButton.setVisibility(View.VISIBLE);
                                    likeButton.setEnabled(true);
                                    dislikeButton.setEnabled(true);

                                    // Takes the next queued video, relying on the non-empty check
                                    // made at click time.
                                    curVideo = checkVideoList.get(0);
                                    hosterId = curVideo.getUser();

                                    checkVideoList.remove(0);


                                    Drawable screenshotDrawable = App.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.misanix_common_icon_home_loading);
                                    _defaultScreenshotBitmap = ((BitmapDrawable) screenshotDrawable).getBitmap();
                                    String url = ImageUtils.getThumbnailScreenshotUrl(curVideo.getPoster(),
                                            "c",
                                            screenWidth,
                                            screenHeight,
                                            true);
                                    //加载视频截图
                                    videoScreenShot.setImageBitmap(_defaultScreenshotBitmap);
                                    videoScreenShot.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().displayImage(url, videoScreenShot, ImageLoadOptions.getOptions());

                                    //加载视频所属选手的昵称
                                    mNickname.setText(curVideo.getNickname());
                                    //加载视频所属选手的头像
                                    mAvatar.setImageBitmap(_defaultAvatarBitmap);
                                    if (!"".equals(curVideo.getProfile_img())) {
                                        ImageLoader.getInstance().displayImage(curVideo.getProfile_img(), mAvatar, ImageLoadOptions.getOptions());
                                    }
                                    // Refetches when this swap leaves the queue empty, so the next
                                    // verdict has a successor.
                                    if (checkVideoList.isEmpty()) {
                                        loadImageAndVideo();
                                    }
                                }
                            }
                        };
                        // One-shot delay of 1000 ms, the same as the dislike fade.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(0x111);
                                timer.cancel();
                            }
                        }, 1000);
                    }else {
                        //隐藏视频截图
                        videoScreenShot.setVisibility(View.INVISIBLE);
                    }

                }
            }
        });
        //点击播放按钮开始播放视频
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first fetch's response arrives there is nothing to play, so only a
                // toast is shown.
                if(curVideo == null){
                    Toast.makeText(App.getInstance().getApplicationContext(),
                            "小秘书提醒您：\n视频还未加载成功，请耐心等待或试试下一条视频",
                            Toast.LENGTH_SHORT).show();
                }else {

                    // Analytics event counted on each play press.
                    MobclickAgent.onEvent(_containerFragment.getActivity(), "check_video_play");

                    //发送审核操作信息
                    sendLikeOrDislikeMessage("play",null);

                    // The play button hides and the loading view shows until onPrepared fires.
                    playButton.setVisibility(View.INVISIBLE);
                    mVideoView.setVisibility(View.VISIBLE);
                    mLoadingView.setVisibility(View.VISIBLE);

                    mVideoView.setVideoPath(curVideo.getUrl());
                    // A new controller is built for each play, anchored to the screen layout, with
                    // the full screen width and a height of UIHelper.dip2px(45).
                    mMediaController = new MediaController(
                            _containerFragment.getActivity(),
                            true,
                            videoScreenLayout,
                            screenWidth,
                            UIHelper.dip2px(45)
                    );
                    mVideoView.setMediaController(mMediaController);
                    mVideoView.requestFocus();
                    mMediaController.setVisibility(View.GONE); //隐藏进度条和暂停按钮
                    mVideoView.start();
                    // Set on top while loading and reset to false in onPrepared.
                    mVideoView.setZOrderOnTop(true);

                    //视频播放前的监听器
                    mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            // Fits the video inside mRelativeLayout by aspect ratio. With a
                            // 1080x1548 area (ratio ≈0.698), a 16:9 video (1.778) is wider, so it
                            // gets width 1080 and height 1080/1.778 ≈ 607. A 9:16 video (0.5625)
                            // gets height 1548 and width 1548×0.5625 ≈ 870.
                            RelativeLayout.LayoutParams lp_video = (RelativeLayout.LayoutParams) mVideoLayout.getLayoutParams();

                            videoScreenShot.setVisibility(View.INVISIBLE);
                            mLoadingView.setVisibility(View.INVISIBLE);
                            mVideoView.setZOrderOnTop(false);
                            int surface_height = mRelativeLayout.getHeight();
                            int surface_width = mRelativeLayout.getWidth();
                            float layoutWH = (float)surface_width / (float)surface_height;
                            float videoWH = mediaPlayer.getVideoAspectRatio();
                            if( layoutWH < videoWH){
                                lp_video.width = surface_width;
                                lp_video.height = (int)(surface_width / videoWH);
                            }else{
                                lp_video.width = (int)(surface_height * videoWH);
                                lp_video.height = surface_height;
                            }
                            mVideoLayout.setLayoutParams(lp_video);
                            // Applies the scaled layout to the resized container.
                            mVideoView.setVideoLayout(VideoView.VIDEO_LAYOUT_SCALE, 0);

                        }
                    });

                    //视频播放过程中事件监听器
                    mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        // A new listener is attached on each play, so this flag starts false for
                        // every playback.
                        boolean needResume;

                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            switch (what) {
                                // Pauses only if playing, and remembers that, so buffering end
                                // resumes playback only when it was running before.
                                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                                    if (isPlaying()) {
                                        stopPlayer();
                                        needResume = true;
                                    }
                                    mLoadingView.setVisibility(View.VISIBLE);
                                    break;
                                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                                    if (needResume)
                                        startPlayer();
                                    mLoadingView.setVisibility(View.INVISIBLE);
                                    break;
                            }
                            // Returning true reports every info event as handled.
                            return true;
                        }
                    });

                    //视频播放完后的事件监听器
                    mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // Stops the finished video and restores the screenshot and the play
                            // button, so it can be replayed.
                            mVideoView.setVisibility(View.INVISIBLE);
                            mVideoView.stopPlayback();

                            videoScreenShot.setVisibility(View.VISIBLE);
                            playButton.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });

        // Sets up the shared title bar from BaseFragment with this page's title.
        initTitleBar(view);
        addTitle("审核新视频");

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQueue = App.getInstance().getQueue();
    }

    /**
     * 加载新的视频模块
     */
    public void loadImageAndVideo(){
        // GET /review/more for the current user. State 1 replaces the whole queue; state 101 shows
        // the non-VIP dialog; any other state is ignored.
        String userId = App.getInstance().getCurMisanixUser().getUserId();
        String url = Config.getHttpServer() + "/review/more?os=android&uid=" + userId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,  // 第二个parameter为null表示执行Get请求，不为空时为Post请求
                new Response.Listener<JSONObject>(){
                    @Override
                    public void onResponse(JSONObject response) {
                        // 解析返回的json对象
                        CheckVideoResponse mResponse = new CheckVideoResponse();
                        mResponse.parse(response);

                        // The new list replaces checkVideoList and is not appended. In this code
                        // the fetch is started only when the queue is empty, so no queued item is
                        // dropped.
                        if(mResponse.getState() == 1){
                            checkVideoList = mResponse.getVideoList();
                            // The screen is filled only if nothing is shown yet, so a prefetch
                            // during review never replaces the video being judged.
                            if(curVideo == null && !checkVideoList.isEmpty()){
                                curVideo = checkVideoList.get(0);
                                hosterId = curVideo.getUser();

                                checkVideoList.remove(0);

                                Drawable screenshotDrawable = App.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.misanix_common_icon_home_loading);

                                String url = ImageUtils.getThumbnailScreenshotUrl(curVideo.getPoster(),
                                        "c",
                                        screenWidth,
                                        screenHeight,
                                        true);

                                // Same display steps as in onCreateView: the placeholder first,
                                // then the asynchronous thumbnail, nickname and avatar.
                                _defaultScreenshotBitmap = ((BitmapDrawable) screenshotDrawable).getBitmap();
                                videoScreenShot.setImageBitmap(_defaultScreenshotBitmap);
                                ImageLoader.getInstance().displayImage(url, videoScreenShot, ImageLoadOptions.getOptions());


                                mNickname.setText(curVideo.getNickname());
                                mAvatar.setImageBitmap(_defaultAvatarBitmap);
                                if (!"".equals(curVideo.getProfile_img())) {
                                    ImageLoader.getInstance().displayImage(curVideo.getProfile_img(), mAvatar, ImageLoadOptions.getOptions());
                                }
                            }
                        }else if(mResponse.getState() == 101){  //非VIP提示充值模块
                            DialogTips dialog = new DialogTips(_containerFragment.getActivity(), "",
                                    "非VIP会员只能审核100条新视频，快来VIP中心办理VIP会员享受更多特权！",
                                    "去看看呗", true, false);
                            // 设置成功事件
                            dialog.setOutsideTounch(false);
                            dialog.SetOnSuccessListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialogInterface, int i) {
                                            // Opens the pay activity, then closes this page.
                                            Intent intent = new Intent(context, UserPayActivity.class);
                                            context.startActivity(intent);
                                            onClickTitleReturnButton(); // the review page closes, as its 返回 does: home stays behind
                                        }
                            });
                            // Cancel also closes the page, so the review page is never left open
                            // with nothing to review.
                            dialog.SetOnCancelListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //取消后关闭页面 (as its 返回 does: popped from its container, home stays)
                                    onClickTitleReturnButton();

                                }
                            });
                            dialog.show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only an error triggers dismissHUD here; the toast is shown when Volley supplies
                // an error object.
                dismissHUD();
                if (error != null) {
                    Toast.makeText(context, "小秘书提醒您：\n网络不太好，重试看看~", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error: %s", error.getMessage());
                }
            }
        });

        //容错机制：链接超时初始值为20秒，若20秒内未成功，重试一次（2倍超时初始值）。
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
        // Volley's DefaultRetryPolicy adds timeout × multiplier on retry, so the single retry
        // waits 20000 + 40000 = 60000 ms.
        mQueue.add(jsonObjectRequest);
    }

    /**
     * Null-guarded pause and start wrappers used by the buffering listener.
     */
    private void stopPlayer(){
        if(mVideoView != null){
            mVideoView.pause();
        }
    }
    private void startPlayer(){
        if(mVideoView != null){
            mVideoView.start();
        }
    }
    /**
     * False when the view is absent, so the buffering logic then skips the pause.
     */
    private boolean isPlaying(){
        return mVideoView != null && mVideoView.isPlaying();
    }



    /**
     * 向服务器发出审核
     */
    private void sendLikeOrDislikeMessage(String action, String type){

        // Fire-and-forget verdict or play report. The response is ignored and errors are only
        // logged, so the UI never waits on it or rolls back.
        String userId = App.getInstance().getCurMisanixUser().getUserId();

        // For a like this yields action=click&op=yes; dislike gives op=no; play gives
        // action=play&op=null. curVideo must be non-null, which every caller checks first.
        String url = Config.getHttpServer() + "/review/process?vid=" + curVideo.getId() + "&action=" + action
                + "&op=" + type + "&uid=" + userId + "&author="+hosterId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,  // 第二个parameter为null表示执行Get请求，不为空时为Post请求
                new Response.Listener<JSONObject>(){
                    @Override
                    public void onResponse(JSONObject response) {
                        //不需要任何操作
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    VolleyLog.e("Error: %s", error.getMessage());
                }
            }
        });

        //容错机制：链接超时初始值为20秒，若20秒内未成功，重试一次（2倍超时初始值）。
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
        // Same 20 s timeout and single 60 s retry as the other requests.
        mQueue.add(jsonObjectRequest);
    }

    /**
     * 进入小秘书新视频模块通知
     */
    private void sendEntryNumber(){
        // Entry notice to /user/intoNewWp. The response is ignored and failures are only logged,
        // so entering the page never depends on it.
        String userId = App.getInstance().getCurMisanixUser().getUserId();

        String url = Config.getHttpServer() + "/user/intoNewWp?uid=" + userId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,  // 第二个parameter为null表示执行Get请求，不为空时为Post请求
                new Response.Listener<JSONObject>(){
                    @Override
                    public void onResponse(JSONObject response) {
                        //不需要任何操作
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    VolleyLog.e("Error: %s", error.getMessage());
                }
            }
        });

        //容错机制：链接超时初始值为20秒，若20秒内未成功，重试一次（2倍超时初始值）。
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 2f));
        // Queued with the same retry policy as the other requests.
        mQueue.add(jsonObjectRequest);
    }

}
