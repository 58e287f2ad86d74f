/*
 * Displays share buttons for one video. On a tap, it builds share parameters from that video and
 * the current share titles in ConfigEntity, then hands them to the ShareSDK platform the button
 * maps to. Text, cover image and share type are set for every button, and title and platform are
 * then chosen per button. Every link carries the video id and a type tag naming the button. The
 * copy-link button picks no platform, so it builds the parameters but starts no share.
 */
package com.misanix.weipaipro.Module.Video.View;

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

import com.misanix.weipaipro.Model.Entities.ConfigEntity;
import com.misanix.weipaipro.Application;
import com.misanix.weipaipro.Model.Entities.VideoEntity;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.Utils.ToastUtils;

import java.util.HashMap;

public class ShareView extends FrameLayout {

    /**
     * The video whose nickname, description, cover and id fill the share. It is fixed at
     * construction, since the view offers no setter.
     */
    private VideoEntity videoEntity;

    /**
     * The video is stored before inflating and binding, so it is already set when any click
     * reaches onShare.
     */
    public ShareView(Context context, VideoEntity videoEntity) {
        super(context);
        this.videoEntity = videoEntity;
        inflate(context, R.layout.view_share_view, this);
        ButterKnife.bind(this);
    }

    @OnClick({ R.id.share_wechat, R.id.share_timeline, R.id.share_sina, R.id.share_qq, R.id.share_qzone, R.id.share_link })
    public void onShare(View v) {
        Platform.ShareParams sp = new Platform.ShareParams();
        // The text is nickname and description joined by a colon; for example, nickname A and
        // description B give "A:B".
        sp.setText(String.format("%s:%s", videoEntity.userNickname, videoEntity.videoDesc));
        sp.setImageUrl(videoEntity.coverUrl);
        // share as a web page
        sp.setShareType(4);
        // Default title, which each platform case replaces below. The copy-link case keeps it.
        sp.setTitle(ConfigEntity.current().shareSina);

        Platform platform = null;
        // The type stays empty only when the id matches no case. The links then end in "type=".
        String type = "";
        switch (v.getId()) {
            case R.id.share_wechat:
                type = "third_share_weixin_session";
                sp.setTitle(ConfigEntity.current().shareWx);
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case R.id.share_timeline:
                type = "third_share_weixin_timeline";
                sp.setTitle(ConfigEntity.current().shareWxTimeLine);
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            case R.id.share_qq:
                type = "third_publish_qq";
                sp.setTitle(ConfigEntity.current().shareQQ);
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case R.id.share_qzone:
                type = "third_publish_qqzone";
                sp.setTitle(ConfigEntity.current().shareQQZone);
                platform = ShareSDK.getPlatform(QZone.NAME);
                break;
            case R.id.share_sina:
                type = "third_share_sina";
                sp.setTitle(ConfigEntity.current().shareSina);
                sp.setImagePath("");
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
            case R.id.share_link:
                type = "third_share_copy";
                break;
        }
        // Both link fields use the same address, built from the video id plus the type tag, so the
        // link records which button was used.
        sp.setTitleUrl(String.format("http://share.video-app.example/video/%s?type=%s", videoEntity.videoID, type));
        sp.setUrl(String.format("http://share.video-app.example/video/%s?type=%s", videoEntity.videoID, type));
        // Copy-link and unmatched ids leave platform null, so nothing is shared and no toast is
        // shown.
        if (platform != null) {
            ToastUtils.showToast("分享中", Toast.LENGTH_LONG);
            // The listener is set on the platform object before share is called. Only completion
            // shows a success toast; errors and cancellation show nothing.
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    ToastUtils.showToast("分享成功");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
            platform.share(sp);
        }
    }
}
