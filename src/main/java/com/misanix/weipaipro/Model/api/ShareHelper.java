/*
 * Builds share content for a video, a red packet or a live stream, and returns an observable of
 * the outcome. Each method first maps the ShareSDK platform name to a type string that goes into
 * the share link. An unknown platform or missing data short-circuits to an observable that emits a
 * single null. The Copy case writes the link to the clipboard and emits at once. Other platforms
 * go through shareObservable, whose ShareParamsAction starts sharing only when subscribed and
 * emits a success text or null.
 */
package com.misanix.weipaipro.Model.api;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.misanix.weipaipro.Model.Entities.Config;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Model.api.network.ApiClient;
import com.misanix.weipaipro.util.ToastUtils;

import org.json.JSONObject;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

public class ShareHelper extends ApiClient {
    public static Observable<String> shareVideo(String platformName, Media mediaObj, final Context context) {
        // Stays null for any platform name not matched below, which later selects the null result.
        String type = null;

        if (QQ.NAME.equals(platformName)) {
            type = "third_publish_qq";
        } else if (QZone.NAME.equals(platformName)) {
            type = "third_publish_qqzone";
        } else if (Wechat.NAME.equals(platformName)) {
            type = "third_share_weixin_session";
        } else if (WechatMoments.NAME.equals(platformName)) {
            type = "third_share_weixin_timeline";
        } else if (SinaWeibo.NAME.equals(platformName)) {
            type = "third_share_sina";
        } else if ("Copy".equals(platformName)) {
            type = "third_share_copy";
        }

        Observable o = null;
        // The user supplies the title and description, so a media object without one is not
        // shared.
        if (type == null || mediaObj == null || mediaObj.realmGet$user() == null) {
            // Emits one null item, the same value a failed or cancelled share gives, so callers
            // can treat all three cases alike.
            o = Observable.just((Object) null);
        } else {
            // Video shares point at the video page keyed by media id, with the type as a query
            // parameter. For example, id 42 on QQ gives a link ending in
            // /video/42?type=third_publish_qq.
            String shareUrl = String.format("http://share.starclip.example/video/%s?type=%s", mediaObj.realmGet$id(), type);
            String title = String.format("分享%s的星影", mediaObj.realmGet$user().realmGet$name());

            // Micro-blog media use a picture detail link and a different title instead.
            if (mediaObj.getType() == Media.MediaType.microBlog) {
                shareUrl = String.format("http://share.starclip.example/picture/detail?id=%s&platform=%s", mediaObj.realmGet$id(), type);
                title = String.format("分享%s的星影动态",
                        mediaObj.realmGet$user().realmGet$name());
            }

            // The description is the user name followed by the media text, or by a fixed
            // invitation when that text is null or empty.
            String descText = String.format("%s：%s", mediaObj.realmGet$user().realmGet$name(),
                    TextUtils.isEmpty(mediaObj.realmGet$desc()) ? "我发布了星影，快来关注我！"
                            : mediaObj.realmGet$desc());

            String imageUrl = mediaObj.realmGet$cover();
            // Copy never calls ShareSDK. The clipboard is written and the toast is shown when
            // shareVideo is called, not on subscription, and the observable then emits a fixed
            // confirmation text.
            if ("Copy".equals(platformName)) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("星影分享链接", shareUrl));
                ToastUtils.showToast("复制链接成功");
                o = Observable.just("复制成功");
            } else {
                o = shareObservable(platformName, title, descText, shareUrl, imageUrl);
            }
        }

        return o;
    }

    /**
     * Shares a red packet link for the sending user. Only QZone, WechatMoments and SinaWeibo yield
     * a type; any other name shows a toast and ends in the null result.
     */
    public static Observable<String> shareRedPacket(String platform, User from, int giftIndex, final Context context) {
        String type = null;
        String title = "红包来了，抢抢抢不停！";

        if (QZone.NAME.equals(platform)) {
            type = "qzone";
        } else if (WechatMoments.NAME.equals(platform)) {
            type = "timeline";
        } else if (SinaWeibo.NAME.equals(platform)) {
            type = "sina";
        } else {
            ToastUtils.showToast("只能分享到QQ空间,朋友圈和新浪微博");
        }

        Observable o = null;
        if (type == null || from == null) {
            o = Observable.just((Object) null);
        } else {
            String url = String.format("http://www.starclip.example/live/by_user_id.do?user_id=%s&platform=%s",
                    from.realmGet$id(), type);
            // giftIndex is inserted into the description as decimal text.
            String descText = String.format("星影土豪送出%s钻石,惊喜多多一起来抢!", "" + giftIndex);
            // The image comes from the shared Config value rather than from the user.
            String imageUrl = Config.redPacketUrl;

            if ("Copy".equals(platform)) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("星影分享链接", url));
                ToastUtils.showToast("复制链接成功");
                o = Observable.just(type);
            } else {
                // On success the emitted text is replaced by the type key, such as timeline, so
                // subscribers learn which platform was used. A null result stays null.
                o = shareObservable(platform, title, descText, url, imageUrl).map(ShareTypeMapper.of(type));
            }
        }

        return o;
    }

    /**
     * Shares a live stream of the given user. Here Copy gets its own type, link, and the user's
     * avatar serves as the share image.
     */
    public static Observable<String> shareLive(String platform, User from, String desc, final Context context) {
        String type = null;
        if (QQ.NAME.equals(platform)) {
            type = "qq";
        } else if (QZone.NAME.equals(platform)) {
            type = "qzone";
        } else if (Wechat.NAME.equals(platform)) {
            type = "wechat";
        } else if (WechatMoments.NAME.equals(platform)) {
            type = "timeline";
        } else if (SinaWeibo.NAME.equals(platform)) {
            type = "sina";
        } else if ("Copy".equals(platform)) {
            type = "link";
        }

        Observable o = null;
        if (type == null || from == null) {
            o = Observable.just((Object) null);
        } else {
            String url = String.format("http://www.starclip.example/live/by_user_id.do?user_id=%s&platform=%s",
                    from.realmGet$id(), type);
            String title = String.format("星影%s正在直播（召唤小伙伴们“燥”起来）", from.realmGet$name());
            // desc falls back to a fixed invitation when it is null or empty.
            String descText = String.format("%s：%s", from.realmGet$name(),
                    TextUtils.isEmpty(desc) ? "我正在星影直播，快来关注我！" : desc);
            String imageUrl = from.realmGet$avatar();

            if ("Copy".equals(platform)) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("星影分享链接", url));
                ToastUtils.showToast("复制链接成功");
                o = Observable.just(type);
            } else {
                // ShareSourceMapper turns a success into the type key, the same way
                // ShareTypeMapper does for red packets.
                o = shareObservable(platform, title, descText, url, imageUrl).map(ShareSourceMapper.of(type));
            }
        }
        return o;
    }

    /**
     * Reports a share to the server. Results are observed on the Android main thread, so
     * subscriber callbacks run there.
     */
    public static Observable<JSONObject> reportShare(String url, String platform) {
        return api.reportShare(url, platform).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JSONObject> reportShare(String url, String id, String platform) {
        return api.reportShare(url, id, platform).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Creates a cold observable: ShareParamsAction runs once per subscription, so each subscriber
     * starts a new share and nothing is shared until someone subscribes. Note that of takes the
     * text before the image URL, unlike this method's parameter order.
     */
    public static Observable<String> shareObservable(String platformName, String title,
            String text, String url, String imageUrl) {
        return Observable.create(ShareParamsAction.of(platformName, text, imageUrl, title, url));
    }
}
