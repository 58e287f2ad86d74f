/*
 * Performs one ShareSDK share per subscription and reports the outcome as a single item followed
 * by completion. The five share fields are fixed at construction. call looks up the platform by
 * name, fills ShareParams, attaches a listener and starts the share, and the listener's callbacks
 * feed the subscriber.
 */
package com.misanix.weipaipro.Model.api;

import java.util.HashMap;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.misanix.weipaipro.util.ToastUtils;
import rx.Observable;
import rx.Subscriber;

final class ShareParamsAction implements Observable.OnSubscribe<String> {
    private final String platformName;
    private final String text;
    private final String imageUrl;
    private final String title;
    private final String url;

    private ShareParamsAction(String platformName, String text, String imageUrl, String title,
            String url) {
        this.platformName = platformName;
        this.text = text;
        this.imageUrl = imageUrl;
        this.title = title;
        this.url = url;
    }

    public static Observable.OnSubscribe<String> of(String platformName,
            String text, String imageUrl, String title, String url) {
        return new ShareParamsAction(platformName, text, imageUrl, title, url);
    }

    @Override
    public void call(final Subscriber<? super String> o) {

        Platform platform = ShareSDK.getPlatform(platformName);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(text);
        sp.setImageUrl(imageUrl);
        sp.setShareType(4);
        sp.setTitle(title);
        // The url serves both as the link and as the title link.
        sp.setUrl(url);
        sp.setTitleUrl(url);

        // Without a platform of that name, the subscriber gets null and completion at once, the
        // same as a failure.
        if (platform != null) {
            ToastUtils.showToast("分享中", Toast.LENGTH_LONG);
            // Only success emits non-null text. Errors and cancels emit null and still complete
            // instead of calling onError, so downstream map steps see every outcome as an item.
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    o.onNext("分享成功");
                    o.onCompleted();
                    ToastUtils.showToast("分享成功");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    o.onNext(null);
                    o.onCompleted();
                    ToastUtils.showToast("分享失败");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    o.onNext(null);
                    o.onCompleted();
                    ToastUtils.showToast("取消分享");
                }
            });
            // The result arrives later through the listener, so this call returns before the
            // subscriber is notified.
            platform.share(sp);
        } else {
            o.onNext(null);
            o.onCompleted();
        }
    }
}
