/*
 * Screen for publishing a recorded video. It reads the video key and the screenshot path from the
 * launching intent, loads the matching Blog record, and shows the screenshot as a thumbnail and as
 * a tap-to-open preview. The user writes a caption, can append @friends picked in FriendActivity,
 * and can choose one share platform through ShareSDK authorization. Publishing stays blocked until
 * a server authority reply arrives. On publish, the record is stamped and saved with its share
 * list, UploadService is bound and given the task, and a handler message then moves to the user
 * center.
 */
package com.misanix.weipaipro.activity.record;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.FriendActivity;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.activity.UserCenterActivity;
import com.misanix.weipaipro.activity.MisaNixBaseActivity;
import com.misanix.weipaipro.bean.upload.Blog;
import com.misanix.weipaipro.bean.upload.UploadService;
import com.misanix.weipaipro.db.VideoDataSource;
import com.misanix.weipaipro.service.LocationServer;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.FileUtils;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.SharePreUtil;
import com.misanix.weipaipro.util.ToastUtil;
import com.misanix.weipaipro.widget.XsDialog;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 发布视频页面
 */
public class PublishActivity extends MisaNixBaseActivity implements PlatformActionListener {

    private static final String TAG = "PublishFragment";

    /**
     * Request code put in the bundle for FriendActivity; onActivityResult matches results carrying
     * it and appends the chosen friend to the caption.
     */
    public static final int ATE_FRIEND_REQUEST_CODE = 5501;

    private ImageView publish_back_iv;
    private ImageView publish_screen_shot_iv;
    private ImageView preview_screen_shot_iv;
    private EditText publish_video_intr_et1;
    private Button publish_bt;
    private TextView publish_video_intr_news;
    private TextView publish_video_ate;
    private TextView publish_video_intr_count;
    private CheckBox publish_weixin_circle;
    private CheckBox publish_sina_weibo;
    private CheckBox publish_qq_circle;
    private CheckBox publish_weixin_friend;

    /**
     * Image path from the "screen_shot_path" extra, decoded once in findViewByIds.
     */
    private String screen_shot_path;
    /**
     * Record key from the "video_uuid" extra, used in initData to look up _blog.
     */
    private String _videoUuid;
    /**
     * Record loaded for _videoUuid, or null when the lookup finds none; in that case
     * parseAuthorityContent never enables publish_bt, so the publish click can dereference it.
     */
    private Blog _blog;
    private VideoDataSource _videoDataSource;
    /**
     * Names of chosen share platforms as ShareSDK NAME constants; setPlatformList clears and
     * rebuilds it with at most one entry, and the toggle-off clicks only remove entries.
     */
    private List<String> shareList = new ArrayList<String>();

    /**
     * One flag per share target. onComplete sets the authorized platform's flag and clears the
     * other three, so at most one is true; a toggle-off click clears only its own flag.
     */
    private boolean weixinCircle, weixinFriend, sinaWeibo, qqCircle;
    /**
     * Decoded screenshot, kept so onDestroy can recycle it.
     */
    private Bitmap mBitmap;
    /**
     * User id from the "misanix_userid" preference, defaulting to empty; an empty id skips the
     * authority request, so the publish button is never enabled.
     */
    private String mUserId;

    /**
     * True only after a reply with state 1 and authorityState 1; while false, the publish click
     * shows the refusal dialog instead of uploading.
     */
    private boolean authority_update;

    /**
     * Caption budget used by the counter: it shows MAX_INPUT_NUM minus the current length, so 30
     * characters typed shows 90.
     */
    private static final int MAX_INPUT_NUM = 120;


    @Override
    protected void settingInfo() {
        // Sets the base class's full-screen flag; initCustomView also sets the window's own
        // full-screen flag before the layout is applied.
        this.supportFullScreen = true;
    }

    @Override
    protected void initCustomView(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // init runs after the layout is set because its view lookups go through contentLayout.
        setXsContentView(R.layout.publish_video_layout);
        init();
    }

    @Override
    protected void initCustomData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // recycle releases the pixel memory, and nulling the field keeps it from being recycled
        // twice.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        System.gc();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same confirmation as the back icon, so leaving
        // without publishing always asks first.
        cancelPublishDialog("确定取消发布？");
    }


    /**
     * Order matters: initData must come first because findViewByIds reads screen_shot_path and
     * _blog. Views and listeners must exist before the authority request, since its reply enables
     * publish_bt.
     */
    protected void init() {
        initTitle();
        initData();
        findViewByIds();
        setListeners();
        getUserAuthorityStateRequest();
    }

    /**
     * 初始化标题
     */
    protected void initTitle() {

    }

    protected void initData() {
        mUserId = new SharePreUtil(MainApplication.context).getValue("misanix_userid", "");
        // Precondition: the activity must be started with extras holding video_uuid and
        // screen_shot_path; getExtras() is dereferenced directly.
        _videoUuid = getIntent().getExtras().getString("video_uuid");
        // May return null when no record matches; findViewByIds reports that with a toast.
        _blog = VideoDataSource.getInstance(mContext).getBlog(_videoUuid);
        screen_shot_path = getIntent().getExtras().getString("screen_shot_path");
    }

    protected void findViewByIds() {
        publish_back_iv = (ImageView) contentLayout.findViewById(R.id.publish_back_iv);
        publish_bt = (Button) contentLayout.findViewById(R.id.publish_bt);
        publish_screen_shot_iv = (ImageView) contentLayout.findViewById(R.id.publish_screen_shot_iv);
        preview_screen_shot_iv = (ImageView) contentLayout.findViewById(R.id.preview_screen_shot_iv);
        publish_video_intr_et1 = (EditText) contentLayout.findViewById(R.id.publish_video_intr_et1);
        publish_video_intr_news = (TextView) contentLayout.findViewById(R.id.publish_video_intr_news);
        publish_video_ate = (TextView) contentLayout.findViewById(R.id.publish_video_ate);
        publish_video_intr_count = (TextView) contentLayout.findViewById(R.id.publish_video_intr_count);
        publish_weixin_circle = (CheckBox) contentLayout.findViewById(R.id.publish_weixin_circle);
        publish_weixin_friend = (CheckBox) contentLayout.findViewById(R.id.publish_weixin_friend);
        publish_sina_weibo = (CheckBox) contentLayout.findViewById(R.id.publish_sina_weibo);
        publish_qq_circle = (CheckBox) contentLayout.findViewById(R.id.publish_qq_circle);
        // 加载截屏预览图
        BitmapFactory.Options options;
        try {
            options = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha. A 720x1280
            // screenshot takes 1,843,200 bytes instead of 3,686,400.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            FileInputStream fis = new FileInputStream(screen_shot_path);
            // The finally block closes the stream even when decoding throws.
            try {
                mBitmap = BitmapFactory.decodeStream(fis, null, options);
            } finally {
                fis.close();
            }
            // decodeStream returns null for data it cannot decode, so the preview is only set for
            // a real bitmap.
            if (mBitmap != null) {
                preview_screen_shot_iv.setImageBitmap(mBitmap);
            }
            publish_screen_shot_iv.setImageBitmap(mBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The publish button stays disabled until the authority reply arrives with state 1, and
        // for a missing record even then.
        publish_bt.setEnabled(false);
        if (_blog == null) {
            Toast.makeText(mContext, "未找到指定记录", Toast.LENGTH_SHORT).show();
            publish_bt.setEnabled(false);
        } else {
            // Seconds since the epoch, from integer division of milliseconds: 12,345 ms becomes
            // 12.
            _blog.setPublishStartTime(new Date().getTime() / 1000);// 设置发布时间
        }
    }

    protected void setListeners() {
        // The thumbnail hides the soft keyboard and shows the full-size overlay; tapping the
        // overlay hides it again.
        publish_screen_shot_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏软键盘
                closeInput();
                preview_screen_shot_iv.setVisibility(View.VISIBLE);
            }
        });
        preview_screen_shot_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview_screen_shot_iv.setVisibility(View.GONE);
            }
        });
        publish_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPublishDialog("确定取消发布？");
            }
        });
        publish_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微拍编辑框未输入时默认一句话后台传给服务器
                if ((publish_video_intr_et1.getText() == null || TextUtils.isEmpty(publish_video_intr_et1.getText().toString()))) {
                    publish_video_intr_et1.setText("我上传新视频了，快来关注哦！");
                }
                // 这里还需要验证用户能否发布视频，若无权限则无法上传
                if (authority_update == false) {
                    authorityNoDialog("很遗憾，您被禁止发布视频，请联系微拍小秘书帮您解除限制～");
                } else {
                    MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_PUBLISH_VIDEO);
                    // The stop location and time are taken at the moment of the click; the time
                    // uses the same seconds conversion as the start time.
                    _blog.setPublishStopLatitude(LocationServer.getInstance().getLatitude());
                    _blog.setPublishStopLongitude(LocationServer.getInstance().getLontitude());
                    _blog.setPublishStopTime(new Date().getTime() / 1000);
                    _blog.setContent(publish_video_intr_et1.getText().toString());
                    _blog.setShowGps(true);
                    // Audio is requested only when the record has a non-empty audio key;
                    // TextUtils.isEmpty treats null as empty.
                    _blog.setNeedAudio(!(TextUtils.isEmpty(_blog.getAudioUuid())));
                    _blog.setState(3);

                    // The record is saved before its share row is written and before the upload
                    // service is bound.
                    VideoDataSource.getInstance(mContext).insertOrUpdateBlogToLocalDB(_blog);
                    //友盟统计
                    if (shareList.size() > 0) {
                        final String sharePlat = shareList.get(0);
                        if (sharePlat.equals(WechatFavorite.NAME)) {
                            MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_UPLOAD_VIDEO_SHARE_WECHAT_CIRCLE);
                        } else if (sharePlat.equals(Wechat.NAME)) {
                            MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_UPLOAD_VIDEO_SHARE_WECHAT);
                        } else if (sharePlat.equals(SinaWeibo.NAME)) {
                            MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_UPLOAD_VIDEO_SHARE_SINA);
                        } else if (sharePlat.equals(QZone.NAME)) {
                            MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_UPLOAD_VIDEO_SHARE_QZONE);
                        }
                    }
                    //将视频分享状态保存至数据库
                    VideoDataSource.getInstance(mContext).insertOrUpdateBlogShareToLocalDB(_blog.getVideoUuid(), shareList.toArray(new String[shareList.size()]));
                    Intent intent = new Intent(mContext, UploadService.class);
                    // BIND_AUTO_CREATE creates the service if needed. The task is handed over in
                    // onServiceConnected, which also unbinds and triggers the move to the user
                    // center.
                    bindService(intent, _serviceConnection, Context.BIND_AUTO_CREATE);
                }
            }
        });
        publish_video_intr_et1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!(TextUtils.isEmpty(s))) {
                    int number = s.length();

                }
                // Runs on every change, including programmatic setText calls for the default
                // caption and the @friend append.
                publish_video_intr_count.setText(String.valueOf(MAX_INPUT_NUM - s.length()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        publish_video_intr_news.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        publish_video_ate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request code and the source tag travel in the bundle given to
                // FriendActivity.
                MobclickAgent.onEvent(mContext, EventUtil.RECORD_VIDEO.RECORD_VIDEO_UPLOAD_VIDEO_ATE);
                Bundle bundle = new Bundle();
                bundle.putInt("request_code", ATE_FRIEND_REQUEST_CODE);
                bundle.putString("from", "publish_activity");
                PageRedirectUtil.redirectTo(mContext, FriendActivity.class, bundle, true);
            }
        });
        publish_weixin_circle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Requires the com.tencent.mm package. A CheckBox toggles itself before its click
                // listener runs, so without the app the box is forced back to unchecked.
                if ((FileUtils.isApkInstalled(mContext,
                        "com.tencent.mm"))) {
                    // If this target is already on, the click turns it off and removes it from the
                    // list. Otherwise it starts authorization, and the ShareSDK callbacks then
                    // decide the box state.
                    if (weixinCircle) {
                        weixinCircle = false;
                        publish_weixin_circle.setChecked(false);
                        shareList.remove(WechatFavorite.NAME);
                    } else {
                        wechatFavoritePlat();
                    }
                } else {
                    publish_weixin_circle.setChecked(false);
                    ToastUtil.showToast(mContext,
                            "目前您的微信版本过低或未安装微信，需要安装微信才能使用");
                }
            }
        });
        publish_weixin_friend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ((FileUtils.isApkInstalled(mContext,
                        "com.tencent.mm"))) {
                    if (weixinFriend) {
                        weixinFriend = false;
                        publish_weixin_friend.setChecked(false);
                        shareList.remove(Wechat.NAME);
                    } else {
                        weChatPlat();
                    }
                } else {
                    publish_weixin_friend.setChecked(false);
                    ToastUtil.showToast(mContext,
                            "目前您的微信版本过低或未安装微信，需要安装微信才能使用");
                }
            }
        });
        publish_sina_weibo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No installed-app check here, unlike the other three targets; the click goes
                // straight to the toggle or to authorization.
                if (sinaWeibo) {
                    sinaWeibo = false;
                    publish_sina_weibo.setChecked(false);
                    shareList.remove(SinaWeibo.NAME);
                } else {
                    sinaPlat();
                }
            }
        });
        publish_qq_circle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pattern as the WeChat boxes, but it checks for the com.tencent.mobileqq
                // package.
                if ((FileUtils.isApkInstalled(mContext,
                        "com.tencent.mobileqq"))) {
                    if (qqCircle) {
                        qqCircle = false;
                        publish_qq_circle.setChecked(false);
                        shareList.remove(QZone.NAME);
                    } else {
                        qZonePlat();
                    }
                } else {
                    publish_qq_circle.setChecked(false);
                    ToastUtil.showToast(mContext,
                            "目前您的QQ版本过低或未安装QQ，需要安装QQ才能使用");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            //at朋友
            case ATE_FRIEND_REQUEST_CODE:
                // Appends "@" plus the returned name with no separator, so caption "hi" and name
                // "abc" give "hi@abc". A null or empty name appends nothing.
                if (data != null && data.getExtras() != null) {
                    String publishContent = publish_video_intr_et1.getText().toString();
                    String ateFriend = data.getStringExtra("ate_friend");
                    String ateFriendText = null;
                    if (ateFriend == null) {
                        ateFriendText = "";
                    } else {
                        ateFriendText = ateFriend.toString();
                    }
                    if (TextUtils.isEmpty(ateFriendText)) {
                        ateFriend = "";
                    } else {
                        ateFriend = "@" + ateFriend.toString();
                    }
                    publish_video_intr_et1.setText(publishContent + ateFriend);
                }
                break;
            default:
                break;
        }
    }

    //传入分享平台
    protected void setPlatformList() {
        // Resyncs all four boxes to the flags and rebuilds the list. The else-if chain adds only
        // the first true flag, checked in the order circle, friend, weibo, qzone.
        shareList.clear();
        publish_weixin_circle.setChecked(weixinCircle);
        publish_sina_weibo.setChecked(sinaWeibo);
        publish_qq_circle.setChecked(qqCircle);
        publish_weixin_friend.setChecked(weixinFriend);
        if (weixinCircle) {
            shareList.add(WechatFavorite.NAME);
        } else if (weixinFriend) {
            shareList.add(Wechat.NAME);
        } else if (sinaWeibo) {
            shareList.add(SinaWeibo.NAME);
        } else if (qqCircle) {
            shareList.add(QZone.NAME);
        }
    }

    //微信收藏第三方登录分享
    public void wechatFavoritePlat() {
        // removeCookieOnAuthorize(true) clears stored web cookies during authorization. A valid
        // session is removed first so the user always logs in again. showUser(null) starts the
        // flow, and its outcome arrives in onComplete, onError or onCancel of this activity.
        ShareSDK.initSDK(mContext);
        ShareSDK.removeCookieOnAuthorize(true);
        Platform wechatFavorite = ShareSDK.getPlatform(mContext, WechatFavorite.NAME);
        if (wechatFavorite != null) {
            if (wechatFavorite.isValid()) {
                //若要更新登录，则先删除之前登录帐号，然后重新登录
                wechatFavorite.removeAccount();
                wechatFavorite.setPlatformActionListener(this);
                wechatFavorite.showUser(null);
            } else {
                wechatFavorite.setPlatformActionListener(this);
                wechatFavorite.showUser(null);
            }
        }
    }

    //微信第三方登录分享
    public void weChatPlat() {
        // Same flow as wechatFavoritePlat, for the Wechat platform.
        ShareSDK.initSDK(mContext);
        ShareSDK.removeCookieOnAuthorize(true);
        Platform wechat = ShareSDK.getPlatform(mContext, Wechat.NAME);
        if (wechat != null) {
            if (wechat.isValid()) {
                //若要更新登录，则先删除之前登录帐号，然后重新登录
                wechat.removeAccount();
                wechat.setPlatformActionListener(this);
                wechat.showUser(null);
            } else {
                wechat.setPlatformActionListener(this);
                wechat.showUser(null);
            }
        }
    }

    //新浪微博第三方登录分享
    public void sinaPlat() {
        // Same flow as wechatFavoritePlat, for SinaWeibo.
        ShareSDK.initSDK(mContext);
        ShareSDK.removeCookieOnAuthorize(true);
        Platform sina = ShareSDK.getPlatform(mContext, SinaWeibo.NAME);
        if (sina != null) {
            if (sina.isValid()) {//若要更新登录，则先在此删除之前登录帐号，然后重新登录
                sina.removeAccount();
                sina.setPlatformActionListener(this);
                sina.showUser(null);
            } else {
                sina.setPlatformActionListener(this);
                sina.showUser(null);
            }
        }
    }

    //QZone第三方登录分享
    public void qZonePlat() {
        // Same flow as wechatFavoritePlat, for QZone.
        ShareSDK.initSDK(mContext);
        ShareSDK.removeCookieOnAuthorize(true);
        Platform qZone = ShareSDK.getPlatform(mContext, QZone.NAME);
        if (qZone != null) {
            if (qZone.isValid()) {
                //若要更新登录，则先删除之前登录帐号，然后重新登录
                qZone.removeAccount();
                qZone.setPlatformActionListener(this);
                qZone.showUser(null);
            } else {
                qZone.setPlatformActionListener(this);
                qZone.showUser(null);
            }
        }
    }

    public void setVideoUuid(String videoUuid) {
        // Only replaces the key; _blog was already loaded in initData, so a later call does not
        // reload the record.
        _videoUuid = videoUuid;
    }

    /**
     * 获取用户发布状态
     */
    protected void getUserAuthorityStateRequest() {
        // An empty user id sends no request, leaving the publish button disabled.
        if (!TextUtils.isEmpty(mUserId)) {
            RequestService.Request req = RequestBuilderUtil.getUserAuthorityStateReq();
            // A network reply and a cached reply are parsed the same way, so whichever is parsed
            // last decides the button and the flag.
            RequestService.getInstance(mContext).requestData(req,
                    new RequestService.XsCallBackListener() {
                        @Override
                        public void onSuccess(String content) {
                            parseAuthorityContent(content);
                        }

                        @Override
                        public void onFailure(Throwable error, String errMsg) {
                            // A failure only shows a toast; the button keeps whatever state an
                            // earlier cached reply left.
                            Toast.makeText(mContext, "网络不给力，无法发布", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCacheLoaded(String content) {
                            parseAuthorityContent(content);
                        }
                    }, 502);
        }
    }

    /**
     * 解析用户发布权限
     */
    protected void parseAuthorityContent(String authorityContent) {
        try {
            // The expected reply has state, reason and authorityState. optInt returns 0 for a
            // missing key, so a missing state counts as failure and shows the reason, which is an
            // empty string if absent.
            JSONObject jsonObject = new JSONObject(authorityContent);
            int state = jsonObject.optInt("state");
            String reason = jsonObject.optString("reason");
            if (state == 1) {
                // Enables the button only when a record was loaded, whatever authorityState says.
                publish_bt.setEnabled(_blog != null);
                int authorityState = jsonObject.optInt("authorityState");
                if (authorityState == 1) {//可以发布
                    authority_update = true;
                } else {//不可以发布
                    authority_update = false;
                }
            } else {
                ToastUtil.showToast(mContext, reason);
            }
        } catch (Exception e) {
            // Content that is not JSON is only logged; the button and the flag keep their previous
            // values.
            e.printStackTrace();
        }
    }

    /**
     * OK reuses the launching intent, extras included, retargeted to CameraActivity with
     * CLEAR_TOP: if that activity is lower in the back stack, the ones above it are cleared. This
     * screen then finishes. Cancel only dismisses the dialog.
     */
    private void cancelPublishDialog(String text) {
        final XsDialog mDialog = new XsDialog(mContext, "系统提示", text, true, true, true);
        mDialog.setBtnOklistener(new XsDialog.BtnOKListener() {

            @Override
            public void clickOk() {
                mDialog.dismiss();
                Intent intent = getIntent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(mContext, CameraActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mDialog.setBtnCancelListener(new XsDialog.BtnCancelListener() {
            @Override
            public void clickCancel() {
                mDialog.dismiss();
            }
        });
        // Skips showing the dialog while the activity is finishing, so it is never attached to a
        // window that is going away.
        if (!mContext.isFinishing()) {
            mDialog.show();
        }
    }

    private void authorityNoDialog(String text) {
        // Single-button refusal labelled "返回"; OK closes the dialog and this screen without going
        // back to the camera.
        final XsDialog mDialog = new XsDialog(mContext, "系统提示", text, true, false, true);
        mDialog.setBtnOkText("返回");
        mDialog.setBtnOklistener(new XsDialog.BtnOKListener() {

            @Override
            public void clickOk() {
                mDialog.dismiss();
                finish();
            }
        });
        if (!mContext.isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * On connection, queues the upload with the video key, the audio key, the stop time and the
     * caption. It unbinds at once and posts message 1 so navigation runs through mHandler.
     */
    private ServiceConnection _serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            UploadService.UploadBinder binder = (UploadService.UploadBinder) service;
            UploadService uploadService = binder.getService();
            uploadService.addTask(_blog.getVideoUuid(), _blog.getAudioUuid(),
                    _blog.getPublishStopTime(), _blog.getContent());
            unbindService(_serviceConnection);
            Message msg = mHandler.obtainMessage();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Built during field initialization on the activity's thread. Message 1 opens the user center
     * for mUserId and finishes. Message 31 from onError and message 32 from onCancel resync the
     * four boxes to the flags, undoing the check a click made.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", mUserId);
                PageRedirectUtil.redirectTo(mContext, UserCenterActivity.class, bundle, false);
                finish();
            } else if (msg.what == 31) {
                publish_weixin_circle.setChecked(weixinCircle);
                publish_sina_weibo.setChecked(sinaWeibo);
                publish_qq_circle.setChecked(qqCircle);
                publish_weixin_friend.setChecked(weixinFriend);
            } else if (msg.what == 32) {
                publish_weixin_circle.setChecked(weixinCircle);
                publish_sina_weibo.setChecked(sinaWeibo);
                publish_qq_circle.setChecked(qqCircle);
                publish_weixin_friend.setChecked(weixinFriend);
            }
            // Returning false lets the Handler's own handleMessage run too; the default one does
            // nothing.
            return false;
        }
    });

    @Override
    public void onCancel(Platform platform, int action) {
        // Posts a message instead of touching the boxes here, so the resync runs on the handler's
        // thread.
        mHandler.sendEmptyMessage(32);
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> result) {
        // Each recognized platform sets its own flag and clears the rest; an unrecognized name
        // leaves all flags unchanged. For example, authorizing SinaWeibo while circle is on leaves
        // only sinaWeibo true and the list as [SinaWeibo.NAME].
        if (platform.getName().equals(WechatFavorite.NAME)) {
            weixinCircle = true;
            weixinFriend = false;
            sinaWeibo = false;
            qqCircle = false;
        } else if (platform.getName().equals(Wechat.NAME)) {
            weixinCircle = false;
            weixinFriend = true;
            sinaWeibo = false;
            qqCircle = false;
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            weixinCircle = false;
            weixinFriend = false;
            sinaWeibo = true;
            qqCircle = false;
        } else if (platform.getName().equals(QZone.NAME)) {
            weixinCircle = false;
            weixinFriend = false;
            sinaWeibo = false;
            qqCircle = true;
        }
        setPlatformList();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The flags still hold the last successful choice, so the resync reverts the box the
        // failed click had checked.
        mHandler.sendEmptyMessage(31);
    }
}
