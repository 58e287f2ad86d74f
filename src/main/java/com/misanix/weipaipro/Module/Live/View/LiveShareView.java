/*
 * A share panel for one video: each of six buttons runs onShare. It builds ShareSDK web-page
 * parameters from the uploader's nickname, the cover image and a per-platform title from
 * ConfigEntity. Every button logs an analytics event labelled by platform and builds a link
 * carrying the user id and platform. The link button copies that link to the clipboard; the others
 * set it as the title link and page url and hand the parameters to the chosen platform. Only a
 * completed share is reported to the server, through reportShare.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.Model.Entities.ConfigEntity;
import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.Model.ApiClient;
import com.misanix.weipaipro.Model.Entities.VideoEntity;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.util.ToastUtils;

import java.util.HashMap;

public class LiveShareView extends FrameLayout {

    VideoEntity video;

    public LiveShareView(Context context, VideoEntity video) {
        super(context);
        this.video = video;
        inflate(context, R.layout.view_share_view, this);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.share_wechat, R.id.share_sina, R.id.share_timeline,
            R.id.share_qzone, R.id.share_link, R.id.share_qq})
    public void onShare(View v) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(String.format("%s: 我正在星映直播，快来关注我！", video.userNickname));
        sp.setImageUrl(video.coverUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // Default title, replaced in each platform case; the link case never shares, so it does
        // not use it.
        sp.setTitle(ConfigEntity.current().shareSina);
        Platform p = null;
        // Label reused in the analytics event, the link's query and the share report.
        String platform = "";
        switch (v.getId()) {
            case R.id.share_wechat:
                platform = "wechat";
                sp.setTitle(ConfigEntity.current().shareWx);
                p = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case R.id.share_sina:
                platform = "sina";
                sp.setTitle(ConfigEntity.current().shareSina);
                sp.setImagePath("");
                p = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
            case R.id.share_timeline:
                platform = "timeline";
                sp.setTitle(ConfigEntity.current().shareWxTimeLine);
                p = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            case R.id.share_qzone:
                platform = "qzone";
                sp.setTitle(ConfigEntity.current().shareQQZone);
                p = ShareSDK.getPlatform(QZone.NAME);
                break;
            case R.id.share_qq:
                platform = "qq";
                sp.setTitle(ConfigEntity.current().shareQQ);
                p = ShareSDK.getPlatform(QQ.NAME);
                break;
            case R.id.share_link:
                platform = "link";
                break;
        }
        MobclickAgent.onEvent(getContext(), "wpi_video_share", platform);
        // The link is built for every button, including the link button, which only copies it.
        String url = String.format("http://www.stream-app.example/live/by_user_id.do?user_id=%s&&platform=%s",
                video.userID, platform);
        if (v.getId() == R.id.share_link) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("星映分享链接", url));
            ToastUtils.showToast("复制链接成功");
        } else {
            sp.setTitleUrl(url); // 标题的超链接
            sp.setUrl(url);
            // Every non-link button sets p in its case.
            if (p != null) {
                ToastUtils.showToast("分享中", Toast.LENGTH_LONG);
                // Copied to a final local because the listener's own parameter is also named
                // platform and the anonymous class needs an effectively final value.
                final String shareType = platform;
                p.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtils.showToast("分享成功");
                        // Both the result and any error of the report are ignored, so a failed
                        // report leaves the user's success toast unchanged.
                        ApiClient.instance.liveService().reportShare(video.videoID, shareType)
                                .subscribe(result -> {
                                }, throwable -> {
                                });
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                    }
                });
                // 执行图文分享
                p.share(sp);
            }
        }
    }
}
