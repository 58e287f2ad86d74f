/*
 * Runs a swipe-card screen for reviewing videos. The activity fetches a page of videos from the
 * server into a list that it shares with the card adapter. It shows the top card's screenshot and
 * can play that card's video in an overlay. Each verdict, whether from a swipe or from the like
 * and unlike buttons, is sent for the top card. Every tenth counted verdict fetches another page.
 * The page numbers already requested are saved to preferences so a later visit can avoid them.
 */
package com.misanix.weipaipro.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.adapter.VideoAdapter;
import com.misanix.weipaipro.bean.VerifyVideoBean;
import com.misanix.weipaipro.bean.MisaNixUserBean;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.FastBlur;
import com.misanix.weipaipro.util.NetworkUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.view.VipProfileDialog;
import com.misanix.weipaipro.widget.RationFrameLayout;
import com.misanix.weipaipro.widget.XsDialog;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerifyVideoActivity extends MisaNixBaseActivity {

    private ImageView mBackIv;
    private ImageView mCheckVideoScreenshots;
    private RelativeLayout mVerifyVideoRl;
    private SwipeFlingAdapterView mVideoFrame;
    private ImageView mLikeVideoIv;
    private ImageView mUnlikeVideoIv;
    private RationFrameLayout verify_svv_rfl;
    private VideoView mVerifyVideoView;
    private MediaController mVerifyMc;
    private TextView mTotalTimeTv;

    /**
     * Shared with the adapter through setList, so index 0 is always the card on top; removing from
     * it removes the card.
     */
    private List<VerifyVideoBean> mVerifyVideoBeanList = new ArrayList<VerifyVideoBean>();
    private VideoAdapter mVideoAdapter;

    private String mUserId;
    public static final String CLICK_VIDEO_TYPE_YES = "yes";
    public static final String CLICK_VIDEO_TYPE_NO = "no";
    public static final String CLICK_VIDEO_ACTION = "click";
    public static final String PLAY_VIDEO_ACTION = "play";

    private View mCurrentView;
    private MisaNixUserBean mMisaNixUserBean;

    /**
     * Running count of verdicts; each time it reaches a multiple of mRequestCount (10, 20, …)
     * another page is requested.
     */
    private int mVerifyCount;
    private int mRequestCount = 10;
    /**
     * Page number, kept as a string, sent with the next list request; it starts at "0" and is
     * replaced from each response's "page" value.
     */
    private String mPage = "0";
    /**
     * Page numbers already requested, as strings; they are sorted lexically, so "10" sorts before
     * "9".
     */
    private List<String> mPageList = new ArrayList<String>();

    /**
     * The order matters: initData must create mVideoAdapter before findViewByIds hands it to the
     * card view, and setListeners needs the views already found. The progress dialog shown here is
     * dismissed by either response handler.
     */
    @Override
    protected void initCustomView(Bundle savedInstanceState) {
        setXsContentView(R.layout.activity_verify_video);
        initTitle();
        initData();
        findViewByIds();
        setListeners();
        getProgressDialog().show();
        getVerifyVideoListRequest();
    }

    @Override
    protected void initCustomData() {

    }

    @Override
    protected void settingInfo() {
        titleName = "审核视频";
        supportFullScreen = true;
    }

    protected void findViewByIds() {
        RelativeLayout titleRl = (RelativeLayout) contentLayout.findViewById(R.id.verify_title_rl);
        // On API 19 and above the title bar gets a top padding of title_padding; below that it
        // gets none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            titleRl.setPadding(0, (int) getResources().getDimension(R.dimen.title_padding), 0, 0);
        } else {
            titleRl.setPadding(0, 0, 0, 0);
        }
        mBackIv = (ImageView) contentLayout.findViewById(R.id.profile_back_iv);
        mCheckVideoScreenshots = (ImageView) contentLayout.findViewById(R.id.check_video_screenshots);

        mVerifyVideoRl = (RelativeLayout) contentLayout.findViewById(R.id.verify_video_rl);
        mVideoFrame = (SwipeFlingAdapterView) contentLayout.findViewById(R.id.video_frame);

        mLikeVideoIv = (ImageView) contentLayout.findViewById(R.id.like_video_iv);
        mUnlikeVideoIv = (ImageView) contentLayout.findViewById(R.id.unlike_video_iv);

        // Binds the adapter to the activity's own list before attaching it, so later changes to
        // mVerifyVideoBeanList show up after notifyDataSetChanged.
        mVideoAdapter.setList(mVerifyVideoBeanList);
        mVideoFrame.setAdapter(mVideoAdapter);

        verify_svv_rfl = (RationFrameLayout) contentLayout.findViewById(R.id.verify_svv_rfl);
        mVerifyVideoView = (VideoView) contentLayout.findViewById(R.id.verify_svv);
        mVerifyMc = (MediaController) contentLayout.findViewById(R.id.verify_video_mc);
        // The video view is driven by the controller from the layout, and that layout's total-time
        // text is looked up separately below.
        mVerifyVideoView.setMediaController(mVerifyMc);
        mTotalTimeTv = (TextView) contentLayout.findViewById(R.id.mediacontroller_time_total);

    }

    protected void initTitle() {

    }

    protected void initData() {
        // Assumes the intent carries extras with a "user_id"; this id is sent with every list and
        // verdict request.
        mUserId =  getIntent().getExtras().getString("user_id");
        Serializable userBean = getIntent().getSerializableExtra("user_base_bean");
        mMisaNixUserBean = (userBean == null) ? null : (MisaNixUserBean)userBean;

        mVideoAdapter = new VideoAdapter(mContext);

        // Restores the saved page list. If nothing is saved, splitting "" yields one empty string,
        // so mPageList then holds a single "" entry.
        String[] pages = sp.getValue("verify_video_pages", "").split(",");
        for (int i = 0; i < pages.length; i++) {
            String page = pages[i];
            mPageList.add(page);
        }
        Collections.sort(mPageList);

    }

    protected void setListeners() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VerifyVideoActivity.this.finish();
            }
        });

        mVideoFrame.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                mVerifyVideoBeanList.remove(0);
                resetVideoView();
                mVideoAdapter.notifyDataSetChanged();

                //加载截图
                if (mVerifyVideoBeanList != null && mVerifyVideoBeanList.size() > 0) {
                    MainApplication.mImageLoader.displayImage(mVerifyVideoBeanList.get(0).getScreenShot(), mCheckVideoScreenshots, new DisplayImageOptions.Builder()
                            .showImageOnLoading(MainApplication.LOADING_BITMAP_BLOCK_ARRAY[(int)(Math.random()*9)])
                            .showImageForEmptyUri(MainApplication.LOADING_BITMAP_BLOCK_ARRAY[(int)(Math.random()*9)])
                            .showImageOnFail(MainApplication.LOADING_BITMAP_BLOCK_ARRAY[(int)(Math.random()*9)])
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .cacheInMemory(true)
                            .considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build());
                } else {
                    getVerifyVideoListRequest();
                }

            }

            @Override
            public void onLeftCardExit(Object dataObject) {
                // A swipe counts toward the refetch threshold just like a button press. The same
                // modulo test is used, so the 10th, 20th and later counts trigger a request.
                mVerifyCount++;
                if (mVerifyCount  % mRequestCount == 0) {
                    getVerifyVideoListRequest();
                }

            }

            @Override
            public void onRightCardExit(Object dataObject) {
                mVerifyCount++;
                if (mVerifyCount  % mRequestCount == 0) {
                    getVerifyVideoListRequest();
                }

            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {

            }

            @Override
            public void onScroll(float scrollProgressPercent) {

            }
        });

        mVideoFrame.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
            }
        });

        mVideoAdapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(VerifyVideoBean verifyVideoBean) {
                // Opens the overlay above the cards and gives it focus. It is also passed to the
                // fling card listener, so the card view knows about the overlay while it plays.
                if (verifyVideoBean == null) return;
                verify_svv_rfl.setVisibility(View.VISIBLE);
                verify_svv_rfl.requestFocus();
                verify_svv_rfl.bringToFront();
                if (mVerifyVideoView != null) {
                    mVideoFrame.getFlingCardListener().setmRationFrameLayout(mContext, verify_svv_rfl);
                    String videourl = verifyVideoBean.getVideouUrl();
                    // Only URLs beginning with "http:" go through setVideoURI; any other string,
                    // including "https:" URLs, is handed to setVideoPath.
                    if (videourl.startsWith("http:")) {
                        mVerifyVideoView.setVideoURI(Uri.parse(videourl));
                    } else {
                        mVerifyVideoView.setVideoPath(videourl);
                    }
                    startPlayer();
                }
            }
        });

        mLikeVideoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The verdict is sent before selectRight or selectLeft moves the card, because
                // handlerVerifyVideoRequest reads the item at index 0; if the order were swapped,
                // it would read the card underneath.
                resetVideoView();
                handlerVerifyVideoRequest(CLICK_VIDEO_ACTION, CLICK_VIDEO_TYPE_YES);
                if (mVideoFrame.getTopCardListener() != null) {
                    mVideoFrame.getTopCardListener().selectRight();
                }
            }
        });

        mUnlikeVideoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetVideoView();
                handlerVerifyVideoRequest(CLICK_VIDEO_ACTION, CLICK_VIDEO_TYPE_NO);
                if (mVideoFrame.getTopCardListener() != null) {
                    mVideoFrame.getTopCardListener().selectLeft();
                }
            }
        });

        mVerifyVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the video seeks back to the start, so play can be pressed again
                // without reloading.
                if (mp != null) mp.seekTo(0);
            }
        });

        mVerifyVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Later checks override earlier ones. With no network, the message becomes the
                // network one, but an error code of 200 replaces it even when the network is down.
                String errorInfo = "对不起，该视频无法播放";
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    errorInfo = "对不起，请检查网络连接";
                }
                if (what == 200) {
                    errorInfo = "对不起，无效的视频";
                }
                videoDialog(errorInfo);

                return false;
            }
        });

    }


    private void startPlayer() {
        if (mVerifyVideoView != null) mVerifyVideoView.start();
    }

    /**
     * Hides the overlay and puts it back at 40dp by 84dp with no rotation, so the next video opens
     * in the same place. Playback is paused, not stopped, so the loaded source stays until another
     * is set.
     */
    protected void resetVideoView() {
        verify_svv_rfl.setVisibility(View.GONE);
        verify_svv_rfl.setX(DeviceUtil.dip2px(mContext, 40));
        verify_svv_rfl.setY(DeviceUtil.dip2px(mContext, 84));
        verify_svv_rfl.setRotation(0);
        verify_svv_rfl.invalidate();
        if (mVerifyVideoView != null) mVerifyVideoView.pause();
    }

    /**
     * Before sending, the current page is added to mPageList if it is missing. The list is then
     * sorted and written back to preferences as a comma-joined string such as "0,1,2". Cached and
     * live responses go through the same parser, so a cached copy and the fresh one may both add
     * videos.
     */
    public void getVerifyVideoListRequest() {
        if (!mPageList.contains(mPage)) {
            mPageList.add(mPage);
        }

        StringBuffer pageSb = new StringBuffer();
        Collections.sort(mPageList);
        for (int i = 0; i < mPageList.size(); i++) {
            pageSb.append(mPageList.get(i));
            if (i != mPageList.size() - 1) pageSb.append(",");
        }

        sp.setValue("verify_video_pages", pageSb.toString());

        RequestService.Request request = RequestBuilderUtil.getVefityVideoListReq("android", mUserId, mPage);
        RequestService.getInstance(mContext).requestData(request, new RequestService.XsCallBackListener() {
            @Override
            public void onCacheLoaded(String content) {
                initSuccessVerifyVideoReuslt(content);
            }

            @Override
            public void onSuccess(String content) {
                initSuccessVerifyVideoReuslt(content);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A failure only dismisses the progress dialog and shows the server's text; mPage
                // and the list are left as they were.
                dismissDialog();
                ToastUtil.showToast(mContext, content);
            }
        }, 502);
    }

    /**
     * State 1 adds the returned videos and state 101 shows the VIP limit dialog; other states only
     * close the progress dialog. Any parse error is caught and printed, leaving the list as it
     * was.
     */
    public void initSuccessVerifyVideoReuslt(String content) {
        dismissDialog();
        try {
            JSONObject jsonObject = new JSONObject(content);
            int state = jsonObject.optInt("state");
            String userBase = jsonObject.optString("reason");
            if (1 == state) {
                JSONArray videos = jsonObject.optJSONArray("videos");

                String page = jsonObject.optString("page");
                // The next page is one below the returned page, stepped down again for each match
                // while the list is scanned once. For example, page "5" with "4" already saved
                // gives "4", which then becomes "3". A missing or non-numeric "page" throws here,
                // so that response adds no videos.
                mPage = String.valueOf(Integer.parseInt(page) -1);
                for (int j = 0; j < mPageList.size(); j++) {
                    if (mPageList.get(j).equals(mPage)) {
                        mPage = String.valueOf(Integer.parseInt(mPage) - 1);
                    }
                }

                if (videos != null && videos.length() > 0) {
                    int jsonArrayLength = videos.length();
                    List<VerifyVideoBean> temp = new ArrayList<VerifyVideoBean>();
                    for (int i = 0; i < jsonArrayLength; i++) {
                        VerifyVideoBean verifyVideoBean = VerifyVideoBean.createFromJSON(videos.getJSONObject(i));
                        temp.add(verifyVideoBean);
                    }

                    if (temp != null && temp.size() > 0) {
                        mVideoAdapter.addMoreData(temp); // the adapter's rows are mVerifyVideoBeanList (setList): added once

                        // The buttons are made clickable again only once cards exist. The
                        // screenshot shown is always the head of the list, which may be an older
                        // card rather than one just added.
                        mLikeVideoIv.setClickable(true);
                        mUnlikeVideoIv.setClickable(true);
                        //加载截图
                        MainApplication.mImageLoader.displayImage(mVerifyVideoBeanList.get(0).getScreenShot(), mCheckVideoScreenshots, MainApplication.mImg1Options);
                    }
                }
            } else if (state == 101) {
                showVipDialog("非VIP会员只能审核100条新视频，快来VIP中心办理VIP会员享受更多特权！", "去看看呗");
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    private void showVipDialog(String info, String okInfo) {
        // Tapping the button closes this dialog. If there is no user bean, the activity simply
        // finishes. Otherwise the VIP profile dialog is filled with the user and an empty price
        // list, shown if the activity is still alive, and the activity finishes either way.
        final XsDialog mDialog = new XsDialog(mContext, mContext.getString(R.string.confirm_title), info, true, false, true);
        mDialog.setBtnOkText(okInfo);
        mDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
            @Override
            public void clickOk() {
                mDialog.dismiss();

                if (mMisaNixUserBean == null) {
                    finish();
                    return;
                }
                VipProfileDialog vipProfileDialog =  VipProfileDialog.getInstance(mContext, mMisaNixUserBean.getMisanix_userid());
                vipProfileDialog.setmVipPriceList(new ArrayList<>());
                // The dialog is dismissed just before show, so it starts from a closed state if it
                // was reused.
                if(vipProfileDialog != null && !vipProfileDialog.isShowing()){
                    vipProfileDialog.setmUserBaseBean(mMisaNixUserBean);
                    vipProfileDialog.dismiss();

                    if (!mContext.isFinishing()) {
                        vipProfileDialog.show();
                    }
                }
                finish();
            }
        });
        if (!mContext.isFinishing()) {
            mDialog.show();
        }
    }


    /**
     * Counts the verdict toward the refetch threshold and then posts it for the top card. The
     * poster's id is taken from the bean's user id. Cards without a video id are counted but
     * nothing is sent for them.
     */
    public void handlerVerifyVideoRequest(String action, String verification) {
        mVerifyCount++;
        if (mVerifyCount  % mRequestCount == 0) {
            getVerifyVideoListRequest();
        }

        if (mVerifyVideoBeanList != null && mVerifyVideoBeanList.size() > 0) {
            VerifyVideoBean verifyVideoBean = mVerifyVideoBeanList.get(0);
            String videoId = verifyVideoBean.getVideoId();
            String hosterId = verifyVideoBean.getUserId();
            if (!TextUtils.isEmpty(videoId)) {
                RequestService.Request request = RequestBuilderUtil.handlerVerifyVideoReq(videoId, action, verification, mUserId, hosterId);
                RequestService.getInstance(mContext).requestData(request, new RequestService.XsCallBackListener() {
                    @Override
                    public void onCacheLoaded(String content) {

                    }

                    @Override
                    public void onSuccess(String content) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            int state = jsonObject.optInt("state");
                            String userBase = jsonObject.optString("reason");

                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // A failed verdict only shows a toast; the card has already been counted
                        // and will still leave the stack.
                        ToastUtil.showToast(mContext, content);
                    }
                }, 502);
            }
        }

    }


    /**
     * The pre-draw listener removes itself on its first call, so the blur is computed once. It
     * runs after layout, when the image's drawing cache and the target view's measured size are
     * available.
     */
    private void applyBlur(final ImageView image, final View text) {
        image.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                image.getViewTreeObserver().removeOnPreDrawListener(this);
                image.buildDrawingCache();
                image.setDrawingCacheEnabled(true);
                Bitmap bmp = image.getDrawingCache();
                blur(bmp, text);
                return true;
            }
        });
    }

    private void blur(Bitmap bkg, View view) {
        float scaleFactor = 1;
        float radius = 30;
        // The overlay is the target view's measured size; scaleFactor 1 means no downscaling, so a
        // 300×100 view gets a 300×100 bitmap.
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor), (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // The canvas is shifted by minus the view's left and top, so only the part of the
        // background lying behind the view is drawn into the overlay before it is blurred with
        // radius 30.
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);

        overlay = FastBlur.doBlurJniArray(overlay, (int)radius, true);
        view.setBackground(new BitmapDrawable(getResources(), overlay));
    }

    private void videoDialog(String userBase) {
        final XsDialog mDialog = new XsDialog(mContext, "系统提示", userBase, true, false, true);
        mDialog.setBtnOkText("确定");
        mDialog.setBtnOklistener(new XsDialog.BtnOKListener() {
            @Override
            public void clickOk() {
                mDialog.dismiss();
            }
        });
        // The dialog is shown only while the activity is not finishing, so an error that arrives
        // during shutdown shows nothing.
        if (!isFinishing()) {
            mDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the player and drops the reference; startPlayer and resetVideoView check this
        // field for null before using it.
        if (mVerifyVideoView != null) {
            mVerifyVideoView.reset();
            mVerifyVideoView = null;
        }
    }
}
